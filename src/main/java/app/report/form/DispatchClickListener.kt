/*
 * Routes a view click by its integer mode. Mode 0 casts owner to BaseReportLayout and payload to
 * ReportItem.ImageItem, makes that item the selected key, refreshes the selection and calls the
 * optional image-edit listener. Any other mode casts both values and passes them, with the view,
 * to MessageDialogBuilder.dispatchClick.
 */
package app.report.form

import android.view.View
import com.tools.pay.MessageDialogBuilder

// Mode 0 handles an image item click; any other mode forwards the click to MessageDialogBuilder
class DispatchClickListener (
    @JvmField val mode: Int,
    @JvmField val owner: Any,
    @JvmField val payload: Any,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            // A mismatch between the mode and the runtime types of owner or payload throws
            // ClassCastException here.
            0 -> {
                (owner as BaseReportLayout).apply {
                    selectedKey = (payload as ReportItem.ImageItem).id
                    updateImageSelection()
                    onExtraImageEditListener?.invoke(payload)
                }
            }

            else -> MessageDialogBuilder.dispatchClick(
                owner as View.OnClickListener, payload as MessageDialogBuilder, v
            )
        }
    }
}
