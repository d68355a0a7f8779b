/*
 * Supplies the system bold typeface for every font family Lottie asks for.
 */
package subscribe.ui

import android.graphics.Typeface
import com.airbnb.lottie.FontAssetDelegate

/**
 * 所有字体统一使用系统粗体。
 */
public class BoldTypefaceDelegate : FontAssetDelegate() {
    override fun fetchFont(fontFamily: String?): Typeface = Typeface.DEFAULT_BOLD
}
