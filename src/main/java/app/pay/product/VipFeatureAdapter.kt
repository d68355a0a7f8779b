/*
 * Shows a fixed list of VIP features, one row per VipFeatureBean, with its text taken from a
 * string resource id and its icon loaded through Glide. Rows are bound by hand: onCreateViewHolder
 * looks up both child views and wraps them in SubProductItemBinding.
 */
package app.pay.product

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.pay.databinding.SubProductItemBinding
import com.bumptech.glide.Glide
import com.common.pay.R
import com.common.pay.bean.VipFeatureBean

class VipFeatureAdapter(private val list: List<VipFeatureBean>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever returns a VipFeatureViewHolder.
        val holder = holder as VipFeatureViewHolder
        val item = list[position]
        holder.binding.itemSubVipFeatureTv.text = holder.binding.root.context.getString(item.info)
        Glide.with(holder.itemView.context)
            .load(item.icon)
            .into(holder.binding.itemSubVipFeatureIv)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.item_sub_page_vip_feature_layout, parent, false
        )
        // missingId records the lookup that failed, so the exception names that view's id.
        var missingId = R.id.itemSubVipFeatureIv
        val iconView = ViewBindings.findChildViewById<ImageView>(view, missingId)
        if (iconView != null) {
            missingId = R.id.itemSubVipFeatureTv
            val textView = ViewBindings.findChildViewById<TextView>(view, missingId)
            if (textView != null) {
                // The inflated root must be a ConstraintLayout, or this cast throws.
                val binding = SubProductItemBinding(view as ConstraintLayout, iconView, textView)
                return VipFeatureViewHolder(binding)
            }
        }
        // Reached when either child view is absent.
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }

    override fun getItemCount(): Int {
        return list.size
    }
}
