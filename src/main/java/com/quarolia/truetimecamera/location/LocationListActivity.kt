/*
 * Shows a list of places and returns the tapped place's name to the caller as the "poi" extra with
 * RESULT_OK, then closes. initView sets up the toolbar and the list, then asks for the location
 * permission group. It runs RequestLocationAction on grant and HideRecyclerAction on deny.
 */
package com.quarolia.truetimecamera.location

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.base.BaseActivity
import com.product.base.ui.AppToolBar
import app.ui.binding.ToolbarRecyclerScreenBinding
import app.location.BuildDialogStrings
import app.location.HideRecyclerAction
import app.location.LocationAdapter
import app.location.RequestLocationAction
import app.permission.PermissionRequest
import app.permission.PermissionGroups

class LocationListActivity : BaseActivity() {
    /**
     * Binds views by hand. missingId always holds the id being looked up, so the thrown message
     * names the first view not found, checking the list before the toolbar.
     */
    private val bindingLazy = lazy<ToolbarRecyclerScreenBinding> {
        val view = layoutInflater.inflate(2131558438, null, false)
        var missingId = 2131362682
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, 2131362682)
        if (recyclerView != null) {
            missingId = 2131362949
            val toolBar = ViewBindings.findChildViewById<AppToolBar>(view, 2131362949)
            if (toolBar != null) {
                return@lazy ToolbarRecyclerScreenBinding(view as ConstraintLayout, recyclerView, toolBar)
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
    /**
     * The first read, in createContentView, inflates the layout; later reads reuse the same
     * binding.
     */
    internal val binding get() = bindingLazy.value

    private val adapterLazy = lazy {
        LocationAdapter()
    }

    companion object {
        const val defaultCode = 0
    }

    override fun createContentView(): View {
        return binding.root
    }

    override fun initView() {
        binding.toolBar.apply {
            setup()
            setTitleTypeFace(Typeface.defaultFromStyle(Typeface.BOLD))
            setTitle(2132017530)
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        // Only the place's name goes back to the caller, not the item itself.
        adapter.onItemClick = { poi ->
            setResult(Activity.RESULT_OK, Intent().putExtra("poi", poi.name))
            finish()
        }
        binding.recyclerView.adapter = adapter
        PermissionGroups.request(
            this,
            PermissionRequest(
                permissions = PermissionGroups.location,
                onGrant = RequestLocationAction(this),
                onDeny = HideRecyclerAction(this)
            ),
            BuildDialogStrings(this)
        )
    }

    /**
     * Delegates to adapterLazy, so one LocationAdapter serves the whole screen.
     */
    internal val adapter by adapterLazy
}
