/*
 * Turns every kind of adapter change, whole or ranged, into one call of the same callback,
 * dropping positions, counts and payloads. A single moved item triggers the same redraw as a full
 * reset.
 */
package dots

import androidx.recyclerview.widget.RecyclerView

/** Runs [onChange] on every change of the adapter it observes. */
class DotsObserver(private val onChange: () -> Unit) : RecyclerView.AdapterDataObserver() {
    override fun onChanged() = onChange()
    override fun onItemRangeChanged(positionStart: Int, itemCount: Int) = onChange()
    override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) = onChange()
    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = onChange()
    override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = onChange()
    override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) = onChange()
}
