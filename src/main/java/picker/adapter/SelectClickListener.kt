/*
 * Forwards a tap on a thumbnail's delete icon to SelectAdapter's onItemClickListener with the
 * media and bind-time position.
 */
package picker.adapter

import android.view.View
import com.media.picker.bean.ImageMedia

class SelectClickListener(
    private val adapter: SelectAdapter,
    private val media: ImageMedia,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        adapter.onItemClickListener?.invoke(media, position)
    }

}
