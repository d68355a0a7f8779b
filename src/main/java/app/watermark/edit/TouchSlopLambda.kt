/*
 * Returns the scaled touch slop, the pixels a touch may move before it counts as a drag.
 */
package app.watermark.edit

import android.content.Context
import android.view.ViewConfiguration

class TouchSlopLambda(private val context: Context) : () -> Int {
    override fun invoke(): Int {
        return ViewConfiguration.get(context).scaledTouchSlop
    }
}
