package com.base.subscribe.module.product.adapter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.base.subscribe.PaySdkManager
import com.base.subscribe.R
import com.base.subscribe.bean.ProductEntity
import com.base.subscribe.manager.ProductDownTimeManager
import com.base.subscribe.utils.MyCountDownTimer

/**
 * The product list of the multi-product page: a row ([mode] 0, [ProductViewHolder]) or a card
 * (other modes, [ProductTwoViewHolder]) a product, with its name, price and price label. A tap
 * selects the product. A card whose product has a countdown (external interval) shows the time
 * left and leaves the list when it runs out.
 */
class ProductAdapter(
    products: List<ProductEntity>,
    private val mode: Int,
    private val multiSelect: Boolean
) : BaseDiffAdapter<RecyclerView.ViewHolder>() {

    val products: MutableList<ProductEntity> = products.toMutableList()

    /** The selected product; setting it moves [mSelectPos] to its place and the other way round. */
    var mSelectProduct: ProductEntity? = null
        set(value) {
            field = value
            selectPos = this.products.indexOf(value)
        }

    private var selectPos = -1

    var mSelectPos: Int
        get() = selectPos
        set(value) {
            selectPos = value
            mSelectProduct = this.products.getOrNull(value)
        }

    init {
        mSelectProduct = products.firstOrNull { it.isXhDefaultSelected } ?: products.firstOrNull()
    }

    /** The running countdowns by product tag. */
    val mTimerMap = HashMap<String, MyCountDownTimer>()

    var onClickProductCallback: ((ProductEntity, Int) -> Unit)? = null

    var onSelectProductCallback: ((ProductEntity, Int, RecyclerView.ViewHolder) -> Unit)? = null

    var resetAdapterCallback: (() -> Unit)? = null

    /** The views of one product item (layout_sub_product_item). */
    class ItemBinding(val root: View) {
        val itemBox: View = root.findViewById(R.id.sub_item_box)
        val tvName: TextView = root.findViewById(R.id.sub_name)
        val tvPrice: TextView = root.findViewById(R.id.sub_price)
        val tvPriceLabel: TextView = root.findViewById(R.id.sub_describe)
        val tvCountDown: TextView = root.findViewById(R.id.sub_countDown)
    }

    class ProductViewHolder(val viewBinding: ItemBinding) : RecyclerView.ViewHolder(viewBinding.root)

    class ProductTwoViewHolder(val viewBinding: ItemBinding) : RecyclerView.ViewHolder(viewBinding.root) {
        companion object {
            /** A tap on a card: selects its product (with [multiSelect], a second tap clears it). */
            @JvmStatic
            fun handleClick(
                adapter: ProductAdapter,
                product: ProductEntity,
                position: Int,
                holder: ProductTwoViewHolder,
                v: View
            ) {
                adapter.select(product, position, holder)
            }
        }
    }

    override fun getItemViewType(position: Int): Int = if (mode == 0) 0 else 1

    override fun getItemCount(): Int = products.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemBinding(
            LayoutInflater.from(parent.context).inflate(R.layout.layout_sub_product_item, parent, false)
        )
        return if (viewType == 0) ProductViewHolder(binding) else ProductTwoViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val product = products[position]
        when (holder) {
            is ProductViewHolder -> {
                bindCommon(holder.viewBinding, product, position)
                PaySdkManager.getShowPrice(product.sku) { it?.let(ProductPriceTextSetter(holder)) }
                PaySdkManager.getOriginalPrice(product.sku) { it?.let(ProductPriceLabelSetter(holder)) }
                holder.itemView.setOnClickListener { select(product, holder.bindingAdapterPosition, holder) }
            }
            is ProductTwoViewHolder -> {
                bindCommon(holder.viewBinding, product, position)
                PaySdkManager.getShowPrice(product.sku) { it?.let(ProductTwoPriceTextSetter(holder)) }
                PaySdkManager.getOriginalPrice(product.sku) { it?.let(ProductTwoPriceLabelSetter(holder)) }
                holder.itemView.setOnClickListener { v ->
                    ImageSelectClickListener(this, product, holder.bindingAdapterPosition, holder, 0).onClick(v)
                }
                val interval = product.external?.interval ?: 0
                var tag = ""
                PaySdkManager.getSkuTag(product.sku) { tag = it ?: "" }
                if (product.external?.isNotTimerSku == false && !ProductDownTimeManager.isTimeEnd(tag, interval)) {
                    CountdownStartAction(this, product, holder).invoke(tag)
                } else {
                    holder.viewBinding.tvCountDown.visibility = View.GONE
                }
            }
        }
    }

    override fun onNotifyDiffViewHolder(holder: RecyclerView.ViewHolder, position: Int, data: Bundle?) {
        val binding = (holder as? ProductViewHolder)?.viewBinding ?: (holder as ProductTwoViewHolder).viewBinding
        binding.itemBox.isSelected = products.getOrNull(position) == mSelectProduct
    }

    private fun bindCommon(binding: ItemBinding, product: ProductEntity, position: Int) {
        binding.tvName.text = product.sku.name
        binding.itemBox.isSelected = product == mSelectProduct
    }

    /** Selects [product]; with [multiSelect] a tap on the selected one clears the selection. */
    fun select(product: ProductEntity, position: Int, holder: RecyclerView.ViewHolder) {
        mSelectProduct = if (multiSelect && product == mSelectProduct) null else product
        notifyDataDiffChanged()
        onClickProductCallback?.invoke(product, position)
        mSelectProduct?.let { onSelectProductCallback?.invoke(it, mSelectPos, holder) }
    }

    /**
     * Takes a product out of the list (its countdown ran out), then runs [onRemoved], which moves
     * the selection on (CountdownFinishedAction).
     */
    fun removeData(product: ProductEntity, onRemoved: () -> Unit) {
        val index = products.indexOf(product)
        if (index == -1) return
        products.removeAt(index)
        notifyItemRemoved(index)
        if (products.isEmpty()) resetAdapterCallback?.invoke()
        onRemoved()
    }

    /** Stops every countdown (the page is closing). */
    fun cancelTimer() {
        mTimerMap.values.forEach { it.cancel() }
        mTimerMap.clear()
    }
}
