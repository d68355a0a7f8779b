/*
 * Builds the about screen. createContentView inflates the layout, requires every listed child view
 * to exist, and keeps some of them in an AboutBinding. initView then sets up the toolbar and click
 * handlers, and builds two texts whose clickable spans open web pages in WebViewActivity. Only
 * createContentView fills the lateinit binding, so initView must run after it. All three
 * ClickableSpan objects draw the same way: the main color with any shadow cleared.
 */
package com.quarolia.truetimecamera

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.text.toSpannable
import androidx.viewbinding.ViewBindings
import app.base.BaseActivity
import bindings.AboutBinding
import com.google.android.material.imageview.ShapeableImageView
import com.product.base.ui.AppToolBar
import com.product.base.ui.FontTextView
import com.product.base.ui.WebViewActivity
import app.subscribe.ui.ActionClickHandler
import app.subscribe.ui.ViewClickHandler
import app.pay2.SettingsClickListener

class AboutActivity : BaseActivity() {
    /**
     * Set only in createContentView; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: AboutBinding
    var counter = 0

    companion object {
        const val defaultValue = 0
    }

    override fun createContentView(): View {
        // Inflated with no parent, so the root is not attached here; the returned view is what the
        // activity shows.
        val view = layoutInflater.inflate(R.layout.about, null, false)
        // Each lookup is a presence check. A missing ID throws NullPointerException naming the
        // resource, so a layout edit that drops or renames one of these views fails when the
        // screen is created rather than later.
        val appRelateUrl =
            ViewBindings.findChildViewById<FontTextView>(view, R.id.appRelateUrl)
        if (appRelateUrl == null) {
            val resourceName = view.resources.getResourceName(R.id.appRelateUrl)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        val appRelateUrlDesc =
            ViewBindings.findChildViewById<FontTextView>(view, R.id.appRelateUrlDesc)
        if (appRelateUrlDesc == null) {
            val resourceName = view.resources.getResourceName(R.id.appRelateUrlDesc)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        val appRelateUrlTitle =
            ViewBindings.findChildViewById<FontTextView>(view, R.id.appRelateUrlTitle)
        if (appRelateUrlTitle == null) {
            val resourceName = view.resources.getResourceName(R.id.appRelateUrlTitle)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        // From here through logo, the views are only checked and are not passed on to
        // AboutBinding.
        val appUrlTitle =
            ViewBindings.findChildViewById<FontTextView>(view, R.id.appUrlTitle)
        if (appUrlTitle == null) {
            val resourceName = view.resources.getResourceName(R.id.appUrlTitle)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        val appVersionTitle =
            ViewBindings.findChildViewById<FontTextView>(view, R.id.appVersionTitle)
        if (appVersionTitle == null) {
            val resourceName = view.resources.getResourceName(R.id.appVersionTitle)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        val cardView =
            ViewBindings.findChildViewById<CardView>(view, R.id.cardView)
        if (cardView == null) {
            val resourceName = view.resources.getResourceName(R.id.cardView)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        val logo =
            ViewBindings.findChildViewById<ShapeableImageView>(view, R.id.logo)
        if (logo == null) {
            val resourceName = view.resources.getResourceName(R.id.logo)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        val toolbar =
            ViewBindings.findChildViewById<AppToolBar>(view, R.id.toolbar)
        if (toolbar == null) {
            val resourceName = view.resources.getResourceName(R.id.toolbar)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        val versionText =
            ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.versionText)
        if (versionText == null) {
            val resourceName = view.resources.getResourceName(R.id.versionText)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        val wxText =
            ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.wxText)
        // Unlike the checks above, the success path sits inside this branch; a missing wxText
        // falls through to the throw after it.
        if (wxText != null) {
            // The cast throws ClassCastException if the layout root is not a ConstraintLayout, and
            // the argument order must match AboutBinding's constructor.
            binding = AboutBinding(
                view as ConstraintLayout,
                appRelateUrlDesc,
                appRelateUrlTitle,
                appVersionTitle,
                toolbar,
                versionText,
                wxText
            )
            return view
        }
        val resourceName = view.resources.getResourceName(R.id.wxText)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun initView() {
        binding.toolbar.apply {
            setup()
            setTitle(getString(R.string.about_app))
            setTitleTypeFace(Typeface.DEFAULT_BOLD)
        }
        binding.wxText.setOnClickListener(SettingsClickListener(this, 1))
        binding.versionText.setOnClickListener(ViewClickHandler(2, this))
        binding.appVersionTitle.apply {
            // The version label is a literal, not read from the package.
            text = "V1.2.0"
            setOnClickListener(ActionClickHandler(this@AboutActivity, 1))
        }
        val privacyText = getString(R.string.mzsyxj_app_w_p_p_u)
        val termUserText = getString(R.string.mzsyxj_app_w_u_a_u)
        // The format string takes privacyText and termUserText as its two arguments, and the span
        // offsets below depend on where they land.
        val agreement = getString(R.string.mzsyx_privacy_desc, privacyText, termUserText)
        val spannable = agreement.toSpannable()
        // Covers characters 0 until privacyText.length, so it lines up with the first link text
        // only when the formatted string starts with that argument; for example, a 6-character
        // privacyText gives the span [0, 6).
        spannable.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                WebViewActivity.WebViewLauncher.start(
                    this@AboutActivity,
                    R.string.mzsyxj_app_w_p_p_u,
                    "https://static.vendor.example/camera/camera_policy.html"
                )
            }

            // Not calling super skips the default link styling, so the text gets the main color
            // with no underline, and any shadow is cleared.
            override fun updateDrawState(ds: TextPaint) {
                ds.color = this@AboutActivity.resources.getColor(R.color.main)
                ds.clearShadowLayer()
            }
        }, 0, privacyText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Finds the first occurrence of termUserText. If it is absent, indexOf gives -1 and the
        // setSpan below throws IndexOutOfBoundsException. For example, index 20 with length 8
        // gives the span [20, 28).
        val lastIndex = agreement.indexOf(termUserText)
        spannable.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                WebViewActivity.WebViewLauncher.start(
                    this@AboutActivity,
                    R.string.mzsyxj_app_w_u_a_u,
                    "https://static.vendor.example/camera/camera_agreement.html"
                )
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = this@AboutActivity.resources.getColor(R.color.main)
                ds.clearShadowLayer()
            }
        }, lastIndex, termUserText.length + lastIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.appRelateUrlTitle.text = spannable
        // Without LinkMovementMethod the TextView does not route touches to a ClickableSpan, so
        // the links would not respond.
        binding.appRelateUrlTitle.movementMethod = LinkMovementMethod.getInstance()
        val title = getString(R.string.mzsyxj_app_f_n)
        val spannableString = SpannableString(title)
        // The whole title text is one link; launch gets the address and an empty second argument.
        spannableString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                WebViewActivity.WebViewLauncher.launch(this@AboutActivity, "https://beian.miit.gov.cn", "")
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = this@AboutActivity.resources.getColor(R.color.main)
                ds.clearShadowLayer()
            }
        }, 0, title.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.appRelateUrlDesc.text = spannableString
        // Needed for the same reason as above, so this span's onClick fires.
        binding.appRelateUrlDesc.movementMethod = LinkMovementMethod.getInstance()
    }
}
