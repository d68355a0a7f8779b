package com.base.subscribe.widget

import android.content.Context
import android.util.AttributeSet
import com.airbnb.lottie.LottieAnimationView

/** The animated subscribe button of the product pages. */
class SubLottieView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LottieAnimationView(context, attrs)
