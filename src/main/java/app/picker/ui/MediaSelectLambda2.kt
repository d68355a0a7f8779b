/*
 * Invoked with a media item and a position, it deselects that media in SelectionManager.
 */
package app.picker.ui

import app.media.SelectionManager
import com.media.picker.bean.ImageMedia

object MediaSelectLambda2 : (ImageMedia, Int) -> Unit {
    override fun invoke(mediaLocalInfo: ImageMedia, position: Int) {
        SelectionManager.deselectMedia(mediaLocalInfo)
    }
}
