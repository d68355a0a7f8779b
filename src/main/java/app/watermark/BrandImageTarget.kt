package app.watermark

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import app.ui.binding.BrandBinding
import app.base.BaseActivity
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import org.greenrobot.eventbus.EventBus

/**
 * Sizes the brand image from the bitmap against the host's initial size, then shows it in place of
 * the selection view.
 */
class BrandImageTarget(val host: BrandWatermarkView) : CustomTarget<Bitmap>() {

    override fun onLoadCleared(placeholder: Drawable?) {
        (host.context as? BaseActivity)?.postUpdate()
    }

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        with(host.binding as BrandBinding) {
            brandIm.visibility = View.VISIBLE
            var w: Float
            var h: Float
            // Shrink the image when it is larger than the view's initial size
            if (host.initWidth < resource.width || host.initHeight < resource.height) {
                // Square bitmaps take the height branch.
                if (resource.width > resource.height) {
                    w = host.initWidth
                    // Wide bitmaps shrink to at most half the initial width and are never enlarged,
                    // keeping aspect ratio. With initWidth 1000 and a 2000x1000 bitmap, scale is
                    // 0.25, giving 500x250.
                    var scale = (w * 0.5f / resource.width).coerceAtMost(1f)
                    brandIm.layoutParams.also {
                        it.width = (resource.width * scale).toInt()
                        it.height = (resource.height * scale).toInt()
                    }
                } else {
                    h = host.initHeight
                    // Tall bitmaps shrink to at most 80% of the initial height, never enlarged. With
                    // initHeight 1000 and an 800x1600 bitmap, scale is 0.5, giving 400x800.
                    var scale = (h * 0.8f / resource.height).coerceAtMost(1f)
                    brandIm.layoutParams.also {
                        it.height = (resource.height * scale).toInt()
                        it.width = (resource.width * scale).toInt()
                    }
                }
            } else {
                // A bitmap that fits is shown at its own pixel size, never enlarged.
                brandIm.layoutParams.also {
                    it.height = resource.height
                    it.width = resource.width
                }
            }
            selectIm.visibility = View.GONE
            brandIm.setImageBitmap(resource)
            EventBus.getDefault().post(TimeUpdateEvent().apply { refresh = true })
            (host.context as? BaseActivity)?.postRefresh()
        }
    }
}
