/*
 * Shows the guide screen. createContentView inflates the layout, checks that four views exist, and
 * keeps the root and skipText in a GuideBinding. initView uses that binding to attach a
 * MainClickListener to skipText. Each time the screen resumes, it sends a "show" report for the
 * guide page.
 */
package com.quarolia.truetimecamera

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.base.BaseActivity
import bindings.GuideBinding
import com.product.base.ui.FontTextView
import app.pay2.MainClickListener
import app.report.ReportManager

class GuideActivity : BaseActivity() {
    lateinit var binding: GuideBinding

    companion object {
        const val defaultValue = 0
    }

    override fun createContentView(): View {
        val view = layoutInflater.inflate(R.layout.guide, null, false)
        // A missing ID for any of the four views throws NullPointerException naming the resource;
        // textView15 to textView17 are only checked, not kept.
        val skipText =
            ViewBindings.findChildViewById<FontTextView>(view, R.id.skipText)
        if (skipText == null) {
            val resourceName = view.resources.getResourceName(R.id.skipText)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        val textView15 =
            ViewBindings.findChildViewById<FontTextView>(view, R.id.textView15)
        if (textView15 == null) {
            val resourceName = view.resources.getResourceName(R.id.textView15)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        val textView16 =
            ViewBindings.findChildViewById<FontTextView>(view, R.id.textView16)
        if (textView16 == null) {
            val resourceName = view.resources.getResourceName(R.id.textView16)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        val textView17 =
            ViewBindings.findChildViewById<FontTextView>(view, R.id.textView17)
        if (textView17 != null) {
            // Throws ClassCastException if the layout root is not a ConstraintLayout.
            binding = GuideBinding(view as ConstraintLayout, skipText)
            return view
        }
        val resourceName = view.resources.getResourceName(R.id.textView17)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so each return to this screen reports again.
        ReportManager.reportWithParam(2, "show", "page", "guide_page")
    }

    override fun initView() {
        binding.skipText.setOnClickListener(MainClickListener(1, this))
    }
}
