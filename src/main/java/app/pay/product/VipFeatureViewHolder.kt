package app.pay.product

import androidx.recyclerview.widget.RecyclerView
import app.pay.databinding.SubProductItemBinding

/** A row of VipFeatureAdapter: one VIP feature. */
class VipFeatureViewHolder(val binding: SubProductItemBinding) : RecyclerView.ViewHolder(binding.root)
