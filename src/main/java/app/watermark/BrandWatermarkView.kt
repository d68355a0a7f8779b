/*
 * Renders a brand-style watermark with a brand image, a labeled time, a contact line and a labeled
 * address. buildWatermarkInfo creates four parts in a fixed order: brand image, time, contact,
 * location. updateViews reads them back by index, so the two must stay in step. applyWatermarkInfo
 * stores the info and shows or hides each view by part type, loading the brand image through Glide
 * when a URI is set. setLocation and setTime add labels to the address and time texts as they are
 * written, and getManualLocation strips the location label when reading the address back.
 */
package app.watermark

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import app.R
import app.base.BaseActivity
import app.prefs.PreferenceStore
import app.ui.binding.BrandBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import java.text.SimpleDateFormat
import java.util.Date

class BrandWatermarkView(context: Context, time: Long) :
    BaseWatermarkView<BrandBinding>(context, time = time) {
    /**
     * Zero means the size is not yet set; initSizeIfUnset fills these in.
     */
    var initWidth = 0f
    var initHeight = 0f

    @SuppressLint("SimpleDateFormat")
    override fun updateViews() {
        // Part 1 holds the capture time as epoch milliseconds in text form, so toLong throws on
        // any non-numeric value. The EE in the pattern gives an abbreviated weekday in the default
        // locale.
        binding.tvTime.text = context.getString(
            R.string.format_remark,
            context.getString(R.string.time),
            SimpleDateFormat("yyyy/MM/dd EE HH:mm")
                .format(Date(watermarkInfo.parts[1].value.toLong()))
        )


        // Index 3 is the location part and index 2 the contact part, matching the order that
        // buildWatermarkInfo uses.
        binding.tvAddress.text = watermarkInfo.parts[3].value
        binding.tvAddress.visibility = if (watermarkInfo.parts[3].isShow) View.VISIBLE else View.GONE

        binding.tvContact.text = watermarkInfo.parts[2].value
        // Visibility is set on the separate contact view, while the text goes on tvContact.
        binding.contact.visibility =
            if (watermarkInfo.parts[2].isShow) View.VISIBLE else View.GONE
    }

    override fun getManualLocation(): String? {
        if (manualLocationEnabled) {
            // The address text starts with the location label and a full-width colon. removePrefix
            // strips exactly that prefix and leaves the text unchanged if it does not match.
            val str = context.getString(R.string.location) + "："
            return binding.tvAddress.text.toString().removePrefix(str)
        }
        return null
    }

    /**
     * Time, Location and ContactInformation each get their own label. Every other type, including
     * BrandImage and Remark, is labeled with the brand string.
     */
    override fun decorateText(propertyType: PropertyType, text: String): String =
        when (propertyType) {
            PropertyType.Time -> context.getString(
                R.string.format_remark,
                context.getString(R.string.time),
                text
            )
            PropertyType.Location -> context.getString(
                R.string.format_remark,
                context.getString(R.string.location),
                text
            )
            PropertyType.ContactInformation -> context.getString(
                R.string.format_remark,
                context.getString(R.string.contact),
                text
            )
            else -> context.getString(
                R.string.format_remark,
                context.getString(R.string.brand),
                text
            )
        }

    /**
     * Only Location and ContactInformation have a label here; any other type gets an empty string.
     */
    override fun getTypeLabel(propertyType: PropertyType): String =
        when (propertyType) {
            PropertyType.Location -> context.getString(R.string.location)
            PropertyType.ContactInformation -> context.getString(R.string.contact)
            else -> ""
        }

    override fun buildWatermarkInfo(time: Long): WatermarkInfo {
        val emptyLocation = context.getString(R.string.unknown_location)
        val location: String? = PreferenceStore.holder.getInstance(context)?.getLocalLocation()
        val list = arrayListOf(
            WatermarkProperty(
                type = PropertyType.BrandImage,
                value = context.getString(R.string.brand)
            ),
            WatermarkProperty(
                type = PropertyType.Time,
                value = time.toString()
            )
        )
        val contact = context.getString(R.string.contact)
        val locationLabel = context.getString(R.string.location)
        val contactProperty = WatermarkProperty(
            type = PropertyType.ContactInformation,
            value = context.getString(R.string.imagePreview_contactItemTitle, contact, contact)
        )
        list.add(contactProperty)
        // When no location is stored, the unknown-location text is still wrapped with the label,
        // but isShow marks the part hidden.
        list.add(
            WatermarkProperty(
                type = PropertyType.Location,
                value = context.getString(
                    R.string.format_remark,
                    locationLabel,
                    location ?: emptyLocation
                ),
                isShow = location != null
            )
        )
        return WatermarkInfo(
            9,
            list
        )
    }


    override fun getViewBinding(): BrandBinding {
        return BrandBinding.inflate(LayoutInflater.from(context), this, true)

    }

    /**
     * Each dimension is taken from the first call that passes a nonzero value. For example, calls
     * with (120, 40) and then (200, 60) keep 120 and 40, while a call with (0, 0) leaves both
     * unset.
     */
    override fun initSizeIfUnset(minWidth: Float, minHeight: Float) {
        if (initWidth == 0f) {
            initWidth = minWidth
        }

        if (initHeight == 0f) {
            initHeight = minHeight
        }
    }


    override fun setAddressVisible(visible: Boolean) {
        binding.tvAddress.visibility = if (visible) View.VISIBLE else View.GONE
    }



    override fun applyWatermarkInfo(watermarkInfo: WatermarkInfo) {
        this.watermarkInfo = watermarkInfo
        for (p in watermarkInfo.parts) {
            when (p.type) {
                PropertyType.BrandImage -> {
                    // The as? cast turns the postUpdate and postRefresh calls into no-ops when the
                    // context is not a BaseActivity.
                    if (p.isShow) {
                        (context as? BaseActivity)?.postUpdate()
                        if (p.uri != null) {
                            // The bitmap is cached on disk but skips the memory cache, and
                            // BrandImageTarget receives the result for this view.
                            val request = Glide.with(context)
                                .asBitmap()
                                .load(p.uri)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .skipMemoryCache(true)
                            request.into(BrandImageTarget(this))
                        } else {
                            // With no URI yet, the selection placeholder is shown in place of the
                            // brand image.
                            binding.selectIm.visibility = View.VISIBLE
                            binding.brandIm.visibility = View.GONE
                            (context as? BaseActivity)?.postRefresh()
                        }
                    } else {
                        // A hidden brand part hides both the placeholder and the image.
                        binding.selectIm.visibility = View.GONE
                        binding.brandIm.visibility = View.GONE
                    }
                }

                PropertyType.Location -> {
                    // Location display goes through the base class's updateLocation, using the
                    // part's text and flag.
                    updateLocation(p.value, p.isShow)
                }

                PropertyType.Time -> {
                    binding.tvTime.visibility = if (p.isShow) View.VISIBLE else View.GONE

                }

                PropertyType.ContactInformation -> {
                    binding.contact.visibility = if (p.isShow) View.VISIBLE else View.GONE
                    binding.tvContact.text = p.value
                }



                // These types have no view in this layout and are ignored.
                PropertyType.ContinuityMaker -> {}

                PropertyType.Coordinate -> {

                }

                PropertyType.Designated -> {

                }

                PropertyType.Remark -> {

                }

                else -> {}
            }
        }
    }

    override fun setLocation(location: String) {
        super.setLocation(location)
        // A location that already starts with the location label is used as is, so passing back
        // stored labeled text does not add the label twice.
        if (location.startsWith(context.getString(R.string.location))) {
            binding.tvAddress.text = location
        } else {
            binding.tvAddress.text =
                context.getString(
                    R.string.format_remark,
                    context.getString(R.string.location),
                    location
                )
        }
    }

    @SuppressLint("SimpleDateFormat")
    override fun setTime(time: Long) {
        // Uses the same pattern as updateViews, but takes the time directly instead of reading
        // part 1.
        binding.tvTime.text = context.getString(
            R.string.format_remark,
            context.getString(R.string.time),
            SimpleDateFormat("yyyy/MM/dd EE HH:mm").format(time)
        )
    }


}
