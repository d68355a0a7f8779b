/*
 * Forwards a grid item tap to the adapter's onItemClickListener with the media and bind-time
 * position; does nothing if unset.
 */
package picker.adapter

import android.view.View
import com.media.picker.bean.ImageMedia

class MediaClickListener(
    private val adapter: MediaAdapter,
    private val media: ImageMedia,
    private val position: Int
) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.onItemClickListener?.invoke(media, position)
    }

}
