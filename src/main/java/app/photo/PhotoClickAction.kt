/*
 * Passes a tapped index and the photo list of the record at position to the adapter's selection
 * listener, if one is set.
 */
package app.photo

/**
 * Click action for team photo list.
 */
class PhotoClickAction(
    val adapter: PhotoRecordAdapter,
    val position: Int
) : Function1<Int, Unit> {
    override fun invoke(index: Int) {
        adapter.photoSelectionListener
            ?.invoke(
                index,
                adapter.photos.get(position).photoList
            )
    }

}
