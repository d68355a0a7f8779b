/*
 * Lists subscription records in a RecyclerView and shows an empty-state view when there are none.
 * The adapter is built in onViewCreated, and records are reloaded both on each resume and whenever
 * the adapter calls its callback. Both paths clear the adapter's items, add the new list and
 * refresh the whole list.
 */
package com.tools.pay

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.launch

class SubRecordFragment : Fragment() {
    /**
     * Null until onViewCreated builds it; reloads skip the list update while it is null.
     */
    var adapter: RecordAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.pay_sdk_fragment_sub_record, container, false)
    }

    override fun onResume() {
        super.onResume()
        view?.run { 
            lifecycleScope.launch {
                // A null result counts as no records, which shows the empty view.
                val list = PaySdk.querySubscribeRecord() ?: emptyList()
                adapter?.apply { 
                    items.clear()
                    items.addAll(list)
                    notifyDataSetChanged()
                }
                findViewById<View>(com.tools.pay.R.id.record_empty).visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        view.findViewById<RecyclerView>(com.tools.pay.R.id.recycler_view).run { 
            layoutManager = LinearLayoutManager(requireContext())
            // The adapter asks for a reload of the records through this callback
            this@SubRecordFragment.adapter = RecordAdapter(requireActivity() as AppCompatActivity, lifecycleScope, {
                // Reads the fragment's current view, so a callback after the view is destroyed
                // does nothing.
                this@SubRecordFragment.view?.run { 
                    lifecycleScope.launch {
                        val list = PaySdk.querySubscribeRecord() ?: emptyList()
                        this@SubRecordFragment.adapter?.apply { 
                            items.clear()
                            items.addAll(list)
                            notifyDataSetChanged()
                        }
                        findViewById<View>(com.tools.pay.R.id.record_empty).visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
                    }
                }
            })
            // Inside run, adapter is the RecyclerView's property, so this attaches the fragment's
            // adapter.
            adapter = this@SubRecordFragment.adapter
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
