/*
 * A title bar view that inflates its layout into itself, then finds the back arrow and the title.
 * The optional toolbar_bg attribute replaces its background. The back arrow's click reads
 * onBackClick at tap time, so a handler set later through onBackClick or setBackListener still
 * takes effect. With no handler, the bar finishes the hosting activity when its context is one;
 * otherwise a tap does nothing.
 */
package com.product.base.ui

import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.product.base.R

/**
 * Title bar of the base library (layout app_toolbar_layout): a back arrow and a centred title.
 */
class AppToolBar(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    /**
     * Back handler. When it is null the back arrow finishes the hosting activity.
     */
    var onBackClick: ((View) -> Unit)? = null

    /**
     * This is the view's own context. The default back action finishes it only when it is an
     * Activity, so a bar inflated with a wrapping or application context does nothing on back by
     * default.
     */
    val hostContext: Context
        get() = context

    private val backView: ImageView
    private val titleView: TextView

    init {
        LayoutInflater.from(context).inflate(R.layout.app_toolbar_layout, this, true)
        backView = findViewById(R.id.title_bar_back)
        titleView = findViewById(R.id.title_bar_title)
        val array = context.obtainStyledAttributes(attrs, R.styleable.AppToolBar)
        if (array.hasValue(R.styleable.AppToolBar_toolbar_bg)) {
            background = array.getDrawable(R.styleable.AppToolBar_toolbar_bg)
        }
        // The styled attributes are released only after the background has been read, since a
        // TypedArray must not be used after recycle.
        array.recycle()
        // Same handling as app.dialog.DialogClickListener type 2.
        backView.setOnClickListener { view ->
            val listener = onBackClick
            if (listener != null) {
                listener.invoke(view)
            } else {
                (hostContext as? Activity)?.finish()
            }
        }
    }

    /**
     * The default style: black back arrow and black title.
     */
    fun setup() {
        backView.setImageResource(R.drawable.app_black_back)
        backView.visibility = View.VISIBLE
        titleView.setTextColor(ContextCompat.getColor(context, R.color.colorBlack))
    }

    fun setTitle(@StringRes resId: Int) {
        titleView.setText(resId)
    }

    fun setTitle(title: String?) {
        // A null title clears the text rather than leaving the previous title shown.
        titleView.text = title ?: ""
    }

    fun setTitleColor(color: Int) {
        titleView.setTextColor(color)
    }

    fun setTitleTypeFace(typeface: Typeface?) {
        titleView.typeface = typeface
    }

    fun setBackListener(listener: ((View) -> Unit)?) {
        onBackClick = listener
    }
}
