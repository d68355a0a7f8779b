// Stand-in for the in-house GL camera library's watermark filter (package filter), which can't be
// had: a bitmap the renderer draws over each recorded frame, at positionX/positionY in
// drawWidth x drawHeight (0: the whole frame). matrix is the GL texture matrix; the stand-in draws
// without it.
package filter

import android.content.Context
import android.graphics.Bitmap
import android.opengl.Matrix

class WatermarkFilter(val context: Context) {
    var bitmap: Bitmap? = null
    var cachedBitmap: Bitmap? = null
    var positionX = 0
    var positionY = 0
    var drawWidth = 0
    var drawHeight = 0
    val matrix = FloatArray(16).also { Matrix.setIdentityM(it, 0) }
}
