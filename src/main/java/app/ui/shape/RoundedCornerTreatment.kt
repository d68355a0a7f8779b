/*
 * Draws each corner as a quarter circle centred on the corner point, from (0, r) to (r, 0), where
 * r is radius times interpolation. For example, radius 16 at interpolation 0.5 gives r = 8, and
 * interpolation 0 gives a square corner.
 */
package app.ui.shape

import com.google.android.material.shape.CornerTreatment
import com.google.android.material.shape.ShapePath

class RoundedCornerTreatment(private val radius: Float) : CornerTreatment() {
    override fun getCornerPath(
        shapePath: ShapePath,
        angle: Float,
        interpolation: Float,
        size: Float
    ) {
        val radiusWithInterpolation = radius * interpolation
        shapePath.reset(0f, radiusWithInterpolation)
        shapePath.addArc(
            -radiusWithInterpolation,
            -radiusWithInterpolation,
            radiusWithInterpolation,
            radiusWithInterpolation,
            90f,
            -90f
        )
    }
}
