/*
 * Fills an inflated watermark layout with time, date, weekday, a location text and an altitude
 * marker. getViewBinding inflates the layout and checks each required child. buildWatermarkInfo
 * snapshots the time and the stored location and altitude into three properties in a fixed order
 * (time, location, altitude), which updateViews later reads back by index. setAltitude picks a
 * terrain image and slides the altitude label vertically by changing its constraint bias. The
 * label and decoration overrides decide how each property is written out as text.
 */
package app.watermark

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Group
import androidx.viewbinding.ViewBindings
import app.prefs.PreferenceStore
import app.ui.binding.WatermarkBinding
import com.quarolia.truetimecamera.R
import java.text.SimpleDateFormat
import java.util.Date

class AltitudeWatermarkView(context: Context, time: Long) : BaseWatermarkView<WatermarkBinding>(context, null, time) {
    override fun getViewBinding(): WatermarkBinding {
        // The layout is inflated without attaching it, then added by hand so it becomes a direct
        // child of this view.
        val itemView = LayoutInflater.from(context).inflate(R.layout.watermark, this, false)
        addView(itemView);
        // Every child below is required; the first missing one is reported by its resource name
        var missingId = 2131361887
        val ivAltitude = ViewBindings.findChildViewById<ImageView>(itemView, 2131361887)
        if (ivAltitude != null) {
            missingId = 2131361888
            if (ViewBindings.findChildViewById<TextView>(itemView, 2131361888) != null) {
                missingId = 2131361889
                if (ViewBindings.findChildViewById<TextView>(itemView, 2131361889) != null) {
                    missingId = 2131361890
                    if (ViewBindings.findChildViewById<TextView>(itemView, 2131361890) != null) {
                        missingId = 2131361891
                        if (ViewBindings.findChildViewById<TextView>(itemView, 2131361891) != null) {
                            missingId = 2131361892
                            if (ViewBindings.findChildViewById<TextView>(itemView, 2131361892) != null) {
                                missingId = R.id.f_cur_altitude
                                val fCurAltitude = ViewBindings.findChildViewById<TextView>(itemView, R.id.f_cur_altitude)
                                if (fCurAltitude != null) {
                                    missingId = 2131362216
                                    val groupAltitude = ViewBindings.findChildViewById<Group>(itemView, 2131362216)
                                    if (groupAltitude != null) {
                                        missingId = 2131362434
                                        if (ViewBindings.findChildViewById<LinearLayoutCompat>(itemView, 2131362434) != null) {
                                            // The layout root must be a ConstraintLayout or this
                                            // cast throws. It is passed as both the first and the
                                            // fifth binding argument, and setCurAltitude reads it
                                            // as rootLayout.
                                            val rootLayout = itemView as ConstraintLayout
                                            missingId = 2131363014
                                            val tvLocation = ViewBindings.findChildViewById<AppCompatTextView>(itemView, 2131363014)
                                            if (tvLocation != null) {
                                                missingId = 2131363027
                                                val tvDate = ViewBindings.findChildViewById<AppCompatTextView>(itemView, 2131363027)
                                                if (tvDate != null) {
                                                    missingId = 2131363104
                                                    val tvTime = ViewBindings.findChildViewById<AppCompatTextView>(itemView, 2131363104)
                                                    if (tvTime != null) {
                                                        missingId = 2131363125
                                                        val tvWeek = ViewBindings.findChildViewById<AppCompatTextView>(itemView, 2131363125)
                                                        if (tvWeek != null) {
                                                            missingId = 2131363155
                                                            if (ViewBindings.findChildViewById<TextView>(itemView, 2131363155) != null) {
                                                                missingId = 2131363180
                                                                val bottomView = ViewBindings.findChildViewById<View>(itemView, 2131363180)
                                                                if (bottomView != null) {
                                                                    return WatermarkBinding(
                                                                        rootLayout, ivAltitude, fCurAltitude, groupAltitude,
                                                                        rootLayout, tvLocation, tvDate, tvTime, tvWeek, bottomView
                                                                    )
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = itemView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun buildWatermarkInfo(time: Long): WatermarkInfo {
        // Placeholder text used as the value when a stored field is missing; updateViews compares
        // against the same string to skip parsing it as an altitude.
        val NA = context.getString(R.string.mzsyxj_app_n_l_p)
        val localLocation = PreferenceStore.holder.getInstance(context)?.getLocalLocation()
        val locationName = localLocation ?: NA
        val altitudeValue = PreferenceStore.holder.getInstance(context)?.getAltitude()
        val altitude = altitudeValue ?: NA
        // Order matters: updateViews reads parts[0], [1] and [2] as time, location and altitude,
        // and isShow is true only when a real stored value existed.
        val propertyList = arrayListOf(
            WatermarkProperty(
                type = PropertyType.Time,
                value = time.toString()
            ),
            WatermarkProperty(
                type = PropertyType.Location,
                value = locationName,
                isShow = localLocation != null
            ),
            WatermarkProperty(
                type = PropertyType.Altitude,
                value = altitude,
                isShow = altitudeValue != null
            )
        )
        val watermarkInfo = WatermarkInfo(
            type = 5,
            parts = propertyList
        )
        return watermarkInfo
    }

    override fun getManualLocation(): String? {
        // The displayed location text counts as a user-entered value only while manual location is
        // enabled.
        if (manualLocationEnabled) {
            return binding.tvLocation.text.toString()
        }
        return null
    }

    override fun showAltitudeGroup() {
        binding.groupAltitude.visibility = View.VISIBLE
    }

    @SuppressLint("SetTextI18n")
    override fun setAltitude(value: Int) {
        // Bands: above 1000 shows the mountain image with the label high (bias 0.24), 0 to 999 the
        // flat image at 0.68, and negatives the sea image near the bottom at 0.91. Exactly 1000
        // falls to the else branch and is drawn as flat.
        if (value > 1000) {
            binding.ivAltitude.setImageResource(R.drawable.img_altitude_mountain)
            setCurAltitude(0.24f)
        } else if (value in 0..999) {
            binding.ivAltitude.setImageResource(R.drawable.img_altitude_flat)
            setCurAltitude(0.68f)
        } else if (value < 0) {
            binding.ivAltitude.setImageResource(R.drawable.img_altitude_sea)
            setCurAltitude(0.91f)
        } else {
            binding.ivAltitude.setImageResource(R.drawable.img_altitude_flat)
            setCurAltitude(0.68f)
        }
        binding.fCurAltitude.text = "${value}"
    }

    private fun setCurAltitude(bias: Float) {
        // Clones the root's current constraints so that only the altitude label's vertical bias
        // changes, then applies them back; bias 0 is the top of its constrained span and 1 the
        // bottom.
        val cs = ConstraintSet()
        cs.clone(binding.rootLayout)
        cs.setVerticalBias(R.id.f_cur_altitude, bias)
        cs.applyTo(binding.rootLayout)
    }

    override fun updateViews() {
        // The time part holds epoch milliseconds as text, as written by buildWatermarkInfo.
        val time = watermarkInfo.parts[0].value.toLong()
        binding.tvTime.text = SimpleDateFormat("HH:mm").format(Date(time))
        binding.tvDate.text = SimpleDateFormat("yyyy/MM/dd").format(Date(time))
        // EEEE gives the full weekday name in the default locale.
        binding.tvWeek.text = SimpleDateFormat("EEEE").format(Date(time))
        binding.tvLocation.text = watermarkInfo.parts[1].value
        val altitude = watermarkInfo.parts[2].value
        // The placeholder is skipped, so a stored altitude must be integer text for toInt to
        // succeed.
        if (altitude != context.getString(R.string.mzsyxj_app_n_l_p)&&altitude!=null) {
            setAltitude(altitude.toInt())
        }
        // Visibility follows isShow, so a missing stored altitude hides the altitude group even if
        // showAltitudeGroup made it visible earlier.
        binding.groupAltitude.visibility = if (watermarkInfo.parts[2].isShow) VISIBLE else GONE
    }

    override fun getTypeLabel(propertyType: PropertyType): String {
        return when (propertyType) {
            // Time and all other types get an empty label.
            PropertyType.Location -> context.getString(R.string.mzsyxj_app_w_a_p)
            PropertyType.Altitude -> context.getString(R.string.mzsyxj_app_w_r_p)
            else -> ""
        }
    }

    override fun decorateText(propertyType: PropertyType, text: String): String {
        when (propertyType) {
            // Time and Coordinate produce no text, and Location passes through unchanged. Every
            // other type, such as Altitude, is formatted through the txt_latitude string with the
            // altitude label and the raw text.
            PropertyType.Time, PropertyType.Coordinate -> return ""
            PropertyType.Location -> {
                return text
            }
            else -> return context.getString(R.string.txt_latitude, context.getString(R.string.mzsyxj_app_w_r_p),text)
        }
    }

    override fun setLocation(location: String) {
        // Runs the base handling first, then copies the value into the location text.
        super.setLocation(location)
        binding.tvLocation.text = location
    }

    override fun setTime(time: Long) {
        // Formats the same instant as updateViews does; SimpleDateFormat accepts the Long directly
        // as a Number.
        binding.tvTime.text = SimpleDateFormat("HH:mm").format(time)
        binding.tvDate.text = SimpleDateFormat("yyyy/MM/dd").format(time)
        binding.tvWeek.text = SimpleDateFormat("EEEE").format(Date(time))
    }
}
