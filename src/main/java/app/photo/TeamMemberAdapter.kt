/*
 * Drives a team management list whose row kind depends only on position: row 0 is a header with
 * the team and expiry, row 1 a named option row, and every later row a member. getItemViewType
 * returns the type code, onCreateViewHolder maps it back to ItemType to pick the layout and holder
 * class, and onBindViewHolder fills each holder from the BaseClickListener at that position. It
 * also attaches click listeners that report through the shared optionListener. The item list is
 * held by reference, and updateName edits row 1 in place before notifying.
 */
package app.photo

import com.quarolia.truetimecamera.R
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.dialog.DialogClickListener
import app.subscribe.DialogClickListener as AvatarClickListener
import com.bumptech.glide.Glide
import subscribe.ui.ClickListener
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * isOwner is handed to the name and member holders at creation; items needs at least two entries,
 * since updateName indexes row 1.
 */
class TeamMemberAdapter(
    private val optionListener: OptionListener,
    private val isOwner: Boolean,
    private val items: List<BaseClickListener>,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is TeamViewHolder -> {
                val item = items[position]
                holder.binding.extra.text = item.team?.name
                // A missing option gives 0, not -1, so it takes the dated branch and shows "--" as
                // the date.
                val expiredTimestamp = item.option?.timestamp ?: 0L

                val ctx = holder.itemView
                //到期日
                if (expiredTimestamp == -1L) {
                    holder.binding.title.text = ctx.context.getString(R.string.hint_expired_forever)
                } else {
                    val date = item.option?.let { option ->
                        val sdf = SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())
                        sdf.format(Date(option.timestamp))
                    } ?: "--"
                    val title = ctx.context.getString(R.string.hint_expired_date, date)
                    val ss: SpannableStringBuilder =
                        SpannableStringBuilder(title)
                    // Colours only the date within the formatted string; e.g. a 10-character date
                    // found at index 8 spans 8 to 18. If the resource text does not contain it,
                    // indexOf gives -1 and no span is set.
                    val expiredStart: Int = title.indexOf(date, 0)
                    val expiredEnd: Int = expiredStart + date.length
                    if (expiredStart >= 0) {
                        ss.setSpan(
                            ForegroundColorSpan(ctx.context.resources.getColor(R.color.orange)),
                            expiredStart,
                            expiredEnd,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                    holder.binding.title.text = ss
                }

                //頭像
                val headerUrl = item.team?.headerUrl ?: ""

                Glide.with(ctx)
                    .load(headerUrl)
                    .into(holder.binding.avatar)

                val team = item.team
                if (team != null && team.isOwner) {
                    // Owners see the renew button only for dated teams; -1 means no expiry, so it
                    // is hidden.
                    holder.binding.detail.visibility =
                        if (expiredTimestamp == -1L) View.GONE else View.VISIBLE
                    holder.binding.subtitle.text = ctx.context.getText(R.string.text_owner)
                    holder.binding.detail.text = ctx.context.getText(R.string.hint_renew_pay)
                    holder.binding.detail.setTextColor(ctx.context.getColor(R.color.orange))
                    holder.binding.detail.background = ctx.context.getDrawable(R.drawable.bg_btn_orange_border)
                } else {
                    holder.binding.subtitle.text = ctx.context.getText(R.string.text_management)
                    holder.binding.detail.text = ctx.context.getText(R.string.text_leave)
                    holder.binding.detail.setTextColor(ctx.context.getColor(R.color.gray))
                    holder.binding.detail.background = ctx.context.getDrawable(R.drawable.bg_btn_gray_border)
                }
                // The listener reads item.team on click to choose between rename and leave.
                holder.binding.detail.setOnClickListener(OptionClickListener(item, holder))

                holder.binding.icon.setOnClickListener(DialogClickListener(5, holder))
                holder.binding.avatar.setOnClickListener(AvatarClickListener(3, holder))
            }
            is ImageViewHolder -> {
                val item = items[position]
                holder.binding.text.text = item.option?.name
                // INVISIBLE keeps the icon's space in the layout, unlike GONE.
                holder.binding.icon.visibility =
                    if (!holder.selectable) View.INVISIBLE else View.VISIBLE
                holder.binding.icon.setOnClickListener(ClickListener(4, holder))
            }

            is PhotoViewHolder -> {
                val item = items[position]

                // The badge shows only when showBadge is true; a null team hides it.
                holder.binding.detail.visibility =
                    if (item.team?.showBadge == true) View.VISIBLE else View.GONE

                val ctx = holder.itemView
                // Null sortOrder or iconRes fall back to "0" before formatting.
                holder.binding.detail.text = ctx.context.getString(
                    R.string.hint_setting_source,
                    item.option?.sortOrder?.toString() ?: "0",
                    item.option?.iconRes?.toString() ?: "0"
                )

                holder.binding.title.text = item.team?.name
                val headerUrl = item.team?.headerUrl ?: ""
                Glide.with(ctx)
                    .load(headerUrl)
                    .into(holder.binding.avatar)

                if (item.team != null && item.team.isOwner) {
                    holder.binding.subtitle.text = ctx.context.getText(R.string.text_owner)
                } else {
                    holder.binding.subtitle.text = ctx.context.getText(R.string.text_management)
                }

                //要是default 或 管理者， 都不能編輯; 其他都可-
                if (holder.editable && item.team?.isOwner != true) {
                    // A null team counts as non-owner, so the caption shows whenever the holder is
                    // editable.
                    holder.binding.caption.visibility = View.VISIBLE
                } else {
                    holder.binding.caption.visibility = View.GONE
                }
                // The listener is attached even when the caption is hidden.
                holder.binding.caption.setOnClickListener(ShowDialogClickListener(item, holder))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // An unknown code maps to NONE, which inflates the member layout and builds a
        // PhotoViewHolder.
        val values = ItemType.values()
        val viewTypeEnum =
            values.firstOrNull { it.viewTypeCode == viewType } ?: ItemType.NONE

        val infoView = when (viewTypeEnum) {
            ItemType.HEADER -> {
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_team_member_info, parent, false)
            }
            ItemType.NAME -> {
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_team_member_social_icon, parent, false)
            }
            else -> {
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_team_member, parent, false)
            }
        }
        // The intermediate holder carries the resolved type and owner flag that choose and
        // configure the returned holder.
        val itemViewHolder = ItemViewHolder(viewTypeEnum, isOwner, infoView, optionListener)
        // HEADER yields TeamViewHolder; NAME and every other type pass the owner flag on to their
        // holders.
        return when (itemViewHolder.viewType) {
            ItemType.HEADER -> {
                TeamViewHolder(infoView, optionListener)
            }
            ItemType.NAME -> {
                ImageViewHolder(itemViewHolder.isOwner, infoView, optionListener)
            }
            else -> {
                PhotoViewHolder(itemViewHolder.isOwner, infoView, optionListener)
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        // Positions past 1 are all members; e.g. with 5 items, positions 2 to 4 return code 2.
        return when (position) {
            0 -> {
                ItemType.HEADER.viewTypeCode
            }
            1 -> {
                ItemType.NAME.viewTypeCode
            }
            else -> {
                ItemType.MEMBER.viewTypeCode
            }
        }
    }

    /**
     * Codes must stay distinct and match getItemViewType; NONE (-1) is never returned by it and
     * only serves as the fallback in onCreateViewHolder.
     */
    enum class ItemType(val viewTypeCode: Int) {
        NONE(-1),
        HEADER(0),
        NAME(1),
        MEMBER(2);
    }

    /**
     * Changes the option name of row 1, the NAME row, which binds option.name into its text; if
     * that option is null nothing changes but the row is still redrawn.
     */
    fun updateName(name: String) {
        items[1].option?.name = name
        notifyItemChanged(1)
    }
}
