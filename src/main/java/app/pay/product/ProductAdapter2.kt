/*
 * Supplies product item views for the page1 product list. Each item's width or offset is fixed
 * when its view holder is created, using the product count at that moment. The holder restyles the
 * price text and resets spacing every time a product is bound. The base adapter supplies products,
 * tvProductPrice and itemBox.
 */
package app.pay.product

import android.content.Context
import android.content.res.Resources
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.recyclerview.widget.RecyclerView
import app.util5.DpUtils
import com.base.subscribe.base.adapter.SubBaseProductAdapter
import com.base.subscribe.bean.ProductEntity
import com.common.pay.R

/**
 * [ProductAdapter2]
 *
 * - 基于 [SubBaseProductAdapter]，使用 `layout_sub_product_item` 作为每个 Item 的布局。
 * - 商品多于 3 个时按屏幕宽度的 1/3.5 设置 Item 宽度（不小于 `pay_dp_104`）；只有 1 个商品时对 Item 做水平平移。
 * - 价格文本以货币符号开头时，对货币符号、金额与“/”之后的部分分别设置字号。
 */
class ProductAdapter2 : SubBaseProductAdapter("page1") {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.layout_sub_product_item, parent, false
        )
        // The count is read only here, so holders already created keep their sizing if the list
        // later grows or shrinks. With 2 or 3 products nothing is adjusted.
        val count = products.size
        if (count > 3) {
            val context = parent.context
            val metrics = DisplayMetrics()
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            wm.defaultDisplay.getMetrics(metrics)
            // Example: a 1080 px wide display gives 1080 / 3.5 = 308.57, which is truncated to 308
            // and then raised to pay_dp_104 if that is larger.
            val itemW = (metrics.widthPixels / 3.5).toInt()
                .coerceAtLeast(context.resources.getDimensionPixelSize(R.dimen.pay_dp_104))
            val lp = view.layoutParams
            lp.width = itemW
        } else if (count == 1) {
            // Example at density 3 on a 1080 px screen: contentWidth = 540 - 48 = 492 and the
            // separation is 24, so singleItemWidth = (492 - 24) / 2 = 234. Adding 4 dp (12 px)
            // gives translationX 246.
            val metrics = Resources.getSystem().displayMetrics
            val fullWidth = metrics.widthPixels
            val contentWidth = fullWidth / 2 - DpUtils.dpToPx(parent.context, 16f)
            val desiredSeparation = DpUtils.dpToPx(parent.context, 8f)
            val singleItemWidth = (contentWidth - desiredSeparation) / 2
            // translationX 只改变绘制位置，不影响布局测量
            val extraRightShift = DpUtils.dpToPx(parent.context, 4f)
            view.translationX = (singleItemWidth + extraRightShift).toFloat()
        }
        return ProductViewHolder(view)
    }

    class ProductViewHolder(view: View) : BaseViewHolder(view) {
        private val rootView: View = view
        /**
         * 顶部占位视图，绑定商品时隐藏。
         */
        private val topPlacer: View? = view.findViewById(R.id.subItemTopPlacer)
        /**
         * 底部占位视图，绑定商品时隐藏。
         */
        private val bottomPlacer: View? = view.findViewById(R.id.subItemBottomPlacer)

        override fun onProductBound(product: ProductEntity) {
            // 根据父类提供的 tvProductPrice 完成价格文本的分段字号处理。
            val priceResult = tvProductPrice?.text.toString()
            var symbolToFind = itemView.context.getString(R.string.pay_str_sub_money_symbol)
            val symbolStartIndex = priceResult.indexOf(symbolToFind)
            val dollarStartIndex = priceResult.indexOf("/")
            // Spans are applied only when the price text begins with the currency symbol resource.
            // Otherwise the text stays as the base class bound it.
            if (symbolStartIndex == 0) {
                val sb = SpannableString(priceResult)
                // The second argument, true, makes these sizes dp rather than pixels.
                val abs16 = AbsoluteSizeSpan(16, true)
                val abs30 = AbsoluteSizeSpan(30, true)
                val abs12 = AbsoluteSizeSpan(12, true)
                // 存在“/”时，“/”及其后的部分单独使用小字号
                if (dollarStartIndex > -1) {
                    // For example, with a one-character symbol X and the text X9.99/mo, X gets 16,
                    // 9.99 gets 30 and /mo gets 12. The split uses the first slash found.
                    sb.setSpan(
                        abs16,
                        symbolStartIndex,
                        (symbolStartIndex + symbolToFind.length),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    sb.setSpan(
                        abs30,
                        (symbolStartIndex + symbolToFind.length),
                        dollarStartIndex,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    sb.setSpan(
                        abs12,
                        dollarStartIndex,
                        priceResult.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                } else {
                    // Without a slash, everything after the symbol is the 30 dp amount.
                    sb.setSpan(
                        abs16,
                        symbolStartIndex,
                        symbolStartIndex + symbolToFind.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    sb.setSpan(
                        abs30,
                        symbolStartIndex + symbolToFind.length,
                        priceResult.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }

                tvProductPrice?.text = sb
            }

            // Placeholders and padding are reset on every bind, whatever the price format: 20 dp
            // top, 10 dp bottom and no horizontal padding.
            topPlacer?.visibility = View.GONE
            bottomPlacer?.visibility = View.GONE

            itemBox?.setPadding(0, DpUtils.dpToPx(rootView.context, 20f),0, DpUtils.dpToPx(rootView.context, 10f))
        }
    }
}
