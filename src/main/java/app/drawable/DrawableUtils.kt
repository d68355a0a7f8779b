/*
 * Keeps shared drawing flags and an optional app context, plus two helpers: one sets a drawable's
 * bounds and then draws it onto a canvas, and the other turns an empty
 * ProcessUtils.getSystemProperty result into null.
 */
package app.drawable

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.text.TextUtils
import app.report2.ProcessUtils

object DrawableUtils {


  var drawingEnabled: Boolean = false
  var debugMode: Boolean = false

  var appContext: Context? = null


  fun Drawable.drawInBounds(canvas: Canvas, left:Int, top: Int, right: Int, bottom:Int){
    setBounds(left, top, right, bottom)
    draw(canvas)
  }



  /**
   * TextUtils.isEmpty is true for both null and zero-length text, so either outcome of the lookup
   * comes back as null.
   */
  fun trimToNull(s : String): String? {
    val trimmed = ProcessUtils.getSystemProperty(s)
    return if (TextUtils.isEmpty(trimmed)) null else trimmed
  }
}
