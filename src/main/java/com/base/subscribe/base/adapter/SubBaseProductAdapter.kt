/*
 * Shows a product page's products and keeps one of them selected, redrawing every item whenever
 * the selection or the list changes. Each bind fills the item's views, then starts a countdown for
 * a timed product, keyed by page and SKU id in a timer map and in a record of which key each
 * holder last showed. The remaining time comes from ProductDownTimeManager's saved start time, so
 * rebinding continues the same countdown. A finished countdown can remove its product, move the
 * selection and notify both listeners. Timers run until they finish or cancelTimer stops them.
 */
package com.base.subscribe.base.adapter

import android.annotation.SuppressLint
import android.graphics.Paint
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.base.subscribe.R
import com.base.subscribe.bean.ProductEntity
import com.base.subscribe.manager.ProductDownTimeManager
import com.base.subscribe.utils.MyCountDownTimer
import java.math.BigDecimal

/**
 * The product list of a product page ([page] names the page's products). A tap selects a product;
 * countdown products show their remaining time and, when the page asks for it, leave the list
 * once it ran out. The subclass creates the item views (a [BaseViewHolder]).
 */
abstract class SubBaseProductAdapter(private val page: String) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Item positions index this list, so changing it from outside without notifying the adapter
     * leaves the list view out of step.
     */
    val products: MutableList<ProductEntity> = ArrayList()

    /**
     * Null before setProductData and whenever the list is empty; otherwise it is one of the listed
     * products.
     */
    var mSelectProduct: ProductEntity? = null
        private set

    /**
     * By default a finished countdown removes its product from the list.
     */
    private var removeCountDownProduct = true
    private var onSelectProductListener: ((ProductEntity, Int) -> Unit)? = null
    private var countDownRemoveItemListener: (() -> Unit)? = null
    /**
     * Holds at most one running timer per page_id key, because bindCountdown cancels the old timer
     * before starting a new one.
     */
    private val timers = HashMap<String, MyCountDownTimer>()
    /**
     * Lets a timer update the text only while its holder still shows that timer's product.
     */
    private val boundTags = HashMap<BaseViewHolder, String>()

    /** Takes the page's products; the one marked selected (else the first) becomes the selection. */
    @SuppressLint("NotifyDataSetChanged")
    fun setProductData(list: List<ProductEntity>) {
        products.clear()
        products.addAll(list)
        // If the second of three products is marked, it stays selected; if none is marked, the
        // first becomes the selection.
        mSelectProduct = products.firstOrNull { it.isCurrentSelected } ?: products.firstOrNull()
        // Clears the flag on every product except the selection, so exactly one item is drawn as
        // selected.
        products.forEach { it.isCurrentSelected = it === mSelectProduct }
        notifyDataSetChanged()
    }

    fun setRemoveCountDownProduct(remove: Boolean) {
        removeCountDownProduct = remove
    }

    fun setOnSelectProductListener(listener: (ProductEntity, Int) -> Unit) {
        onSelectProductListener = listener
    }

    fun setCountDownRemoveItemListener(listener: () -> Unit) {
        countDownRemoveItemListener = listener
    }

    fun cancelTimer() {
        timers.values.forEach { it.cancel() }
        timers.clear()
    }

    override fun getItemCount(): Int = products.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val product = products[position]
        (holder as? BaseViewHolder)?.let {
            it.bind(product)
            bindCountdown(it, product)
            it.onProductBound(product)
        }
        holder.itemView.setOnClickListener {
            // Reads the position at tap time rather than the bound position, because removals
            // shift items; NO_POSITION means the item is on its way out.
            val pos = holder.bindingAdapterPosition
            if (pos == RecyclerView.NO_POSITION) return@setOnClickListener
            select(products[pos], pos)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun select(product: ProductEntity, position: Int) {
        // A tap on the item already selected changes nothing and does not call the listener.
        if (product === mSelectProduct) return
        products.forEach { it.isCurrentSelected = it === product }
        mSelectProduct = product
        // Rebinding every item restarts every countdown timer, which stays correct because the
        // remaining time is read from the saved start time.
        notifyDataSetChanged()
        onSelectProductListener?.invoke(product, position)
    }

    private fun bindCountdown(holder: BaseViewHolder, product: ProductEntity) {
        val countDown = holder.tvCountDown ?: return
        val external = product.external
        // Uses the same page_id key as PaySdkManager.getTimerTag, so both read the same saved
        // start time.
        val tag = "${page}_${product.sku.id}"
        boundTags[holder] = tag
        // Stops the timer an earlier bind started for this product, so one product never ticks
        // twice.
        timers.remove(tag)?.cancel()
        if (external == null || external.isNotTimerSku) {
            countDown.visibility = View.GONE
            return
        }
        countDown.visibility = View.VISIBLE
        // With an interval of 24 hours, a first showing gives 86,400,000 ms; shown again 23 hours
        // later, it gives 3,600,000 ms.
        val timer = MyCountDownTimer(ProductDownTimeManager.getAllRemainderTime(tag, external.interval), 1000L)
        timers[tag] = timer
        timer.start(object : MyCountDownTimer.DefaultTimerCallBack() {
            override fun onTick(times: Long) {
                // The holder may show another product by now; this product's timer runs on.
                if (boundTags[holder] != tag) return
                val s = times / 1000
                // For 3,725,000 ms, s is 3725, shown as 01:02:05. Hours do not wrap, so 100 hours
                // show as 100:00:00.
                countDown.text = String.format("%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60)
            }

            override fun onFinish() {
                // Only the in-memory timer is dropped; the saved start time stays, so later binds
                // of this product start at 0.
                timers.remove(tag)
                if (removeCountDownProduct) removeProduct(product)
            }
        })
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun removeProduct(product: ProductEntity) {
        // Returns false when the product is no longer listed, for example after setProductData
        // replaced the list, so a late finish changes nothing.
        if (!products.remove(product)) return
        if (product === mSelectProduct) {
            // The new first product becomes the selection and is reported at position 0; on an
            // empty list the selection becomes null and no selection callback runs.
            mSelectProduct = products.firstOrNull()?.also { it.isCurrentSelected = true }
            mSelectProduct?.let { onSelectProductListener?.invoke(it, 0) }
        }
        notifyDataSetChanged()
        // Runs after every removal, whether or not the removed product was selected.
        countDownRemoveItemListener?.invoke()
    }

    /** An item: name, price ("￥19.9/月" for a subscription), struck-out original price, details. */
    open class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val itemBox: View? = view.findViewById(R.id.sub_item_box)
        val tvProductName: TextView? = view.findViewById(R.id.sub_name)
        val tvProductPrice: TextView? = view.findViewById(R.id.sub_price)
        val tvOriginPrice: TextView? = view.findViewById(R.id.sub_origin_price)
        val tvDescribe: TextView? = view.findViewById(R.id.sub_describe)
        val tvCountDown: TextView? = view.findViewById(R.id.sub_countDown)

        internal fun bind(product: ProductEntity) {
            val context = itemView.context
            val sku = product.sku
            itemBox?.isSelected = product.isCurrentSelected
            tvProductName?.text = sku.name
            val symbol = context.getString(R.string.pay_str_sub_money_symbol)
            val price = symbol + yuan(sku.showPrice)
            // A showPrice of 1990 gives "19.9"; subscriptions then add "/" and the renewal period.
            tvProductPrice?.text = if (product.isSubProduct()) "$price/${product.renewalPeriod}" else price
            tvOriginPrice?.apply {
                // The original price shows only when it is above the shown price; an equal price
                // hides it.
                if (sku.originalPrice > sku.showPrice) {
                    visibility = View.VISIBLE
                    text = symbol + yuan(sku.originalPrice)
                    paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                } else {
                    visibility = View.GONE
                }
            }
            tvDescribe?.apply {
                visibility = if (sku.detail.isNullOrEmpty()) View.GONE else View.VISIBLE
                text = sku.detail
            }
        }

        /** Runs after the item is bound, for the subclass's own touches. */
        open fun onProductBound(product: ProductEntity) {}

        /**
         * 1990 fen becomes 19.90, then 19.9; 2000 becomes 2E+1 after stripping, which
         * toPlainString prints as "20".
         */
        private fun yuan(fen: Long): String = BigDecimal.valueOf(fen).movePointLeft(2).stripTrailingZeros().toPlainString()
    }
}
