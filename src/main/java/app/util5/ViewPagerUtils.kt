package app.util5

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

/**
 * The view of the page at position, or null while the pager has not laid that page out.
 */
fun ViewPager2.findPageView(position: Int): View? =
    (getChildAt(0) as RecyclerView).layoutManager?.findViewByPosition(position)
