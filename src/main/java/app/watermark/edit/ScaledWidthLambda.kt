/*
 * Returns a fifth of DpUtils.screenWidth, truncated toward zero. For example, 1080 gives 216.
 */
package app.watermark.edit

import android.content.Context
import app.util5.DpUtils

class ScaledWidthLambda(private val context: Context) : () -> Int {
    override fun invoke(): Int {
        return (DpUtils.screenWidth(context) * 0.2f).toInt()
    }
}
