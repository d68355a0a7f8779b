/*
 * Lists subscription records in a vertical RecyclerView backed by RecordAdapter, with a back
 * button that calls onBackPressed. onCreate launches SubRecordLoadAction once for the first load.
 * The lambda passed to RecordAdapter launches it again each time the adapter invokes it.
 */
package com.tools.pay.ui

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tools.pay.R
import com.tools.pay.RecordAdapter
import com.tools.pay.SubRecordLoadAction
import kotlinx.coroutines.launch

class SubRecordActivity : AppCompatActivity() {
    private companion object {
        fun goBack(scope: SubRecordActivity, v: View) {
            scope.onBackPressed()
        }
    }

    /**
     * Assigned in onCreate before any load is launched. Reading it earlier throws.
     */
    lateinit var adapter: RecordAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.statusBarColor = ContextCompat.getColor(this, R.color.pay_page_bg)
        window.decorView.systemUiVisibility =
            window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR

        setContentView(R.layout.pay_sdk_sub_list)
        findViewById<View>(R.id.back).setOnClickListener {
            SubRecordActivity.goBack(this@SubRecordActivity, it)
        }

        val rv = findViewById<RecyclerView>(R.id.recycler_view)
        rv.layoutManager = LinearLayoutManager(this)
        // Each call of this lambda starts a separate coroutine in lifecycleScope, so repeated
        // calls can run loads side by side.
        adapter = RecordAdapter(this, lifecycleScope) {
            lifecycleScope.launch { SubRecordLoadAction(this@SubRecordActivity) }
        }
        rv.adapter = adapter

        // The initial load. It is tied to lifecycleScope, so it is cancelled if the activity is
        // destroyed.
        lifecycleScope.launch { SubRecordLoadAction(this@SubRecordActivity) }
    }
}
