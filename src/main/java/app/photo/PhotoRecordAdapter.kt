/*
 * Turns each Photos record into a row that shows a nickname, a location, a time label relative to
 * today, a horizontal nested list of its photos and a circle-cropped avatar. Every bind builds a
 * new layout manager and a new nested adapter. Each ViewHolder creates one binding and one spacing
 * decoration and reuses them for all later binds. The photos list is public and mutable, and the
 * adapter never notifies itself when that list changes.
 */
package app.photo

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.helper.GridSpacingDecorationBuilder
import app.ui.binding.ItemRecordBinding
import ui.divider.GridDividerSize
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.quarolia.truetimecamera.R
import com.quarolia.truetimecamera.team.PhotoList
import com.quarolia.truetimecamera.team.Photos
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.math.roundToInt

/**
 * 照片记录适配器
 */
class PhotoRecordAdapter : RecyclerView.Adapter<PhotoRecordAdapter.ViewHolder>() {

    val photos = mutableListOf<Photos>()

    // 点击照片的回调
    var photoSelectionListener: ((Int, List<PhotoList>) -> Unit)? = null

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val photo = photos[position]
        // Each bind creates one click action from this adapter and the row position, and the
        // nested adapter uses it as its item click.
        val clickListener = PhotoClickAction(this, position)

        holder.binding.apply {

            nickname.text = photo.memberInfo?.teamNickname

            location.text = photo.location

            // An empty location hides both the text and its icon; the else branch shows them again
            // because a recycled holder may still have them hidden.
            if (photo.location.isEmpty()) {
                location.visibility = View.GONE
                locationIcon.visibility = View.GONE
            } else {
                location.visibility = View.VISIBLE
                locationIcon.visibility = View.VISIBLE
            }

            // 时间显示规则
            val sdf = SimpleDateFormat("yyyy/MM/dd")
            // A date from today shows only the time, a date from this year shows the date without
            // its year, and any other date shows the full date and time. These matches only work
            // if getFormattedDate uses sdf's year/month/day slash layout.
            val currentDate = sdf.format(Date(System.currentTimeMillis()))
            var formattedDate = "${photo.getFormattedDate()} ${photo.time}"
            if (currentDate == photo.getFormattedDate()) {
                formattedDate = photo.time
            } else if (currentDate.split("/")[0] == photo.getFormattedDate().split("/")[0]) {
                // Keeps the text after the first slash, so a year/month/day date becomes
                // month/day.
                formattedDate = "${photo.getFormattedDate().substring(photo.getFormattedDate().indexOf('/') + 1)} ${photo.time}"
            }
            time.text = formattedDate

            photos.apply {
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                // The holder's decoration is removed before it is added, so a rebound holder does
                // not get the spacing twice.
                removeItemDecoration(holder.decoration)
                removeItemDecoration(holder.decoration)
                addItemDecoration(holder.decoration)
                // The nested adapter gets a copy of the record's photo list, so later changes to
                // the record's list do not reach it.
                val photoListAdapter = PhotoListAdapter().apply {
                    this.photos = photo.photoList.toMutableList()
                    notifyDataSetChanged()
                    this.onItemClick = clickListener
                }
                adapter = photoListAdapter
            }

            Glide.with(avatar)
                .load(photo.memberInfo?.avatar)
                .apply(RequestOptions().transform(CircleCrop()))
                .into(avatar)
        }
    }

    override fun getItemCount() = photos.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_record, parent, false)
        return ViewHolder(view)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val binding: ItemRecordBinding by lazy { ItemRecordBinding.bind(itemView) }

        /**
         * Built once per holder, so the same instance can be removed and added again on every
         * bind; the spacing also covers the edges.
         */
        val decoration: RecyclerView.ItemDecoration by lazy {
            GridSpacingDecorationBuilder(itemView.context).apply {
                includeEdge = true
                // 10dp spacing in pixels
                val spacing = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 10f, itemView.context.resources.displayMetrics
                ).roundToInt()
                divider = GridDividerSize(itemView.context, spacing)
            }.build()
        }
    }
}
