/*
 * Hands the banner library the review list through dataList, inflates one review card per holder,
 * and binds each review's avatar, name and message by the position the banner passes in.
 */
package app.pay.product

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.common.pay.R
import com.common.pay.bean.VipGoodBean
import com.lib.banner.BannerAdapter

/** The VIP info page's looping banner of user reviews (item_sub_page_good_layout). */
class BannerPagerAdapter(private val list: List<VipGoodBean>) : BannerAdapter() {

    /**
     * Exposes list itself, so the positions the banner works with index the same list that
     * onBindBanner reads.
     */
    override val dataList: List<*>
        get() = list

    override fun onCreateBannerHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_sub_page_good_layout, parent, false)
        return GoodViewHolder(view)
    }

    /**
     * realPosition is used directly as an index into list; a position past its end throws
     * IndexOutOfBoundsException.
     */
    override fun onBindBanner(holder: RecyclerView.ViewHolder, realPosition: Int) {
        val item = list[realPosition]
        (holder as GoodViewHolder).apply {
            // header is a drawable resource id, not a loaded image.
            header.setImageResource(item.header)
            name.setText(item.name)
            msg.setText(item.msg)
        }
    }

    /**
     * Looks up the three views once when the holder is created, so each bind only sets their
     * content.
     */
    class GoodViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val header: ImageView = view.findViewById(R.id.itemSubPageGoodIvHeader)
        val name: TextView = view.findViewById(R.id.itemSubPageGoodTvName)
        val msg: TextView = view.findViewById(R.id.itemSubPageGoodTvMsg)
    }
}
