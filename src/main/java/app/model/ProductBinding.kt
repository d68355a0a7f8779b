package app.model

import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewbinding.ViewBinding
import com.base.subscribe.widget.SubLottieView

/**
 * View binding of fragment_single_product (the single-product page SingleProductFragment): the
 * views by their layout roles, read by the page's listeners and binder under their own names.
 */
class ProductBinding(
    private val rootView: FrameLayout,
    val agreeIcon: ImageView,
    val contentView: AppCompatTextView,
    val subscribeButton: SubLottieView,
    val rightHint: AppCompatTextView,
    val articleView: AppCompatTextView,
    val closeIcon: AppCompatImageView,
    val closeTimer: AppCompatTextView
) : ViewBinding {
    /** The agreement box. */
    val checkBox: ImageView get() = agreeIcon
    val icon: ImageView get() = agreeIcon
    val detail: AppCompatTextView get() = contentView
    val lottie: SubLottieView get() = subscribeButton
    val tag: AppCompatTextView get() = rightHint
    val protocol: AppCompatTextView get() = articleView
    val closeView: AppCompatImageView get() = closeIcon

    override fun getRoot(): FrameLayout = rootView
}
