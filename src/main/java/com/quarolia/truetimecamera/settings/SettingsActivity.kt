/*
 * Hosts the settings screen. createContentView inflates the layout, throws an exception naming the
 * fragment container if that child is missing, and wraps the ConstraintLayout root in a binding.
 * initView then puts a SettingFragment into that container.
 */
package com.quarolia.truetimecamera.settings

import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.ui.binding.EmptyRootBinding
import com.quarolia.truetimecamera.R
import app.base.BaseActivity
import app.settings.SettingFragment

class SettingsActivity : BaseActivity(){
    override fun createContentView(): View {
        val view = layoutInflater.inflate(2131558451, null, false)
        if (ViewBindings.findChildViewById<FrameLayout>(view, R.id.fl_setting_fragment) == null) {
            val resourceName = view.resources.getResourceName(R.id.fl_setting_fragment)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        // The cast assumes the inflated root is a ConstraintLayout; any other root type throws
        // ClassCastException here.
        val root = view as ConstraintLayout
        EmptyRootBinding(root)
        return root
    }

    override fun initView(){
        // Adds a SettingFragment into the container unless one is already there.
        if (supportFragmentManager.findFragmentById(R.id.fl_setting_fragment) == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.fl_setting_fragment, SettingFragment())
                .commit()
        }
    }
}
