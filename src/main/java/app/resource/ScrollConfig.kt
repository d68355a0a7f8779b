/*
 * Holds the RecyclerView and scroll speed that SmoothScrollerImpl reads.
 */
package app.resource

import androidx.recyclerview.widget.RecyclerView

class ScrollConfig(
    val recyclerView: RecyclerView
) {
    val speed = 5f //ms/inch
}
