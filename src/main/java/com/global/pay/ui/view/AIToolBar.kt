/*
 * A card-style toolbar that inflates pay_toolbar_layout into itself, binds its children lazily and
 * offers setters for the title, the back and right buttons and the status bar strip. The
 * constructor reads the binding, so the layout is inflated and checked when the view is built, and
 * a missing child fails right there. Back taps always go through backListener, so the handler can
 * be swapped later without registering a new click listener.
 */
package com.global.pay.ui.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.cardview.widget.CardView
import androidx.viewbinding.ViewBindings
import com.common.pay.R
import databinding.PayToolbarBinding

class AIToolBar : CardView {

    /**
     * Read at click time, so a replacement takes effect on the next tap; while null, back taps do
     * nothing.
     */
    var backListener: ((View) -> Unit)? = null
        private set

    /** The context the bar was inflated in: its page. */
    val ownerContext: Context
        get() = context

    /**
     * Runs once, on first access, which is in the constructor; each later setter reuses the same
     * binding.
     */
    private val binding: PayToolbarBinding by lazy {
        LayoutInflater.from(context).inflate(R.layout.pay_toolbar_layout, this)
        // The layout is merged into this view, so the children are looked up here;
        // title_bar must exist but is not kept in the binding.
        var id = R.id.space_statusbar
        // id always holds the last ID checked, so the error names the first missing view; for
        // example, if title_bar_back is absent, the message names title_bar_back.
        val spaceStatusbar = ViewBindings.findChildViewById<View>(this, id)
        if (spaceStatusbar != null) {
            id = R.id.title_bar
            if (ViewBindings.findChildViewById<FrameLayout>(this, id) != null) {
                id = R.id.title_bar_back
                val titleBarBack = ViewBindings.findChildViewById<ImageView>(this, id)
                if (titleBarBack != null) {
                    id = R.id.title_bar_btn
                    val titleBarBtn = ViewBindings.findChildViewById<ImageView>(this, id)
                    if (titleBarBtn != null) {
                        id = R.id.title_bar_title
                        val titleBarTitle = ViewBindings.findChildViewById<TextView>(this, id)
                        if (titleBarTitle != null) {
                            id = R.id.title_right_btn_container
                            val titleRightBtnContainer = ViewBindings.findChildViewById<FrameLayout>(this, id)
                            if (titleRightBtnContainer != null) {
                                return@lazy PayToolbarBinding(
                                    this,
                                    spaceStatusbar,
                                    titleBarBack,
                                    titleBarBtn,
                                    titleBarTitle,
                                    titleRightBtnContainer
                                )
                            }
                        }
                    }
                }
            }
        }
        val resourceName = resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Only this constructor exists, so the view needs an AttributeSet, as XML inflation supplies;
     * zero elevation drops the card shadow.
     */
    constructor(context: Context, attributes: AttributeSet) : super(context, attributes, 0) {
        cardElevation = 0f
        binding.titleBarBack.setOnClickListener {
            backListener?.invoke(it)
        }
    }

    /**
     * The button and its container share one listener, so taps on either act alike; null clears
     * both.
     */
    fun setRightButtonListener(clickListener: View.OnClickListener?) {
        binding.titleBarBtn.setOnClickListener(clickListener)
        binding.titleRightBtnContainer.setOnClickListener(clickListener)
    }

    fun setTitle(@StringRes resId: Int) {
        binding.titleBarTitle.setText(resId)
    }

    fun setTitleTypeFace(typeface: Typeface) {
        binding.titleBarTitle.typeface = typeface
    }

    /**
     * A null title shows empty text instead of the previous title.
     */
    fun setTitle(title: String?) {
        binding.titleBarTitle.text = title ?: ""
    }

    fun setBackBtnImage(res: Int) {
        binding.titleBarBack.setImageResource(res)
    }

    fun setBackBtnVisible(visible: Boolean) {
        // GONE rather than INVISIBLE, so the hidden button frees its layout space.
        binding.titleBarBack.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setBackListener(backClickListener: ((View) -> Unit)?) {
        this.backListener = backClickListener
    }

    /**
     * Only the image button is disabled; the container keeps its listener and still responds to
     * taps.
     */
    fun setRightButtonEnabled(enabled: Boolean) {
        binding.titleBarBtn.isEnabled = enabled
    }

    fun setRightButtonImage(res: Int) {
        binding.titleBarBtn.setImageResource(res)
    }

    fun setRightButtonVisible(visible: Boolean) {
        binding.titleBarBtn.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Takes a color int, not a resource ID, since setBackgroundColor expects an ARGB value.
     */
    fun setStatusBarColor(color: Int) {
        binding.spaceStatusbar.setBackgroundColor(color)
    }

    fun setTitleColor(color: Int) {
        binding.titleBarTitle.setTextColor(color)
    }
}
