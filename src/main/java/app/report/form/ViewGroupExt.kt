package app.report.form

import android.view.View
import android.view.ViewGroup
import androidx.core.view.children

/** Hides the group when none of its children is visible, and shows it otherwise. */
fun ViewGroup.hideIfEmpty() {
    visibility = if (children.any { it.visibility == View.VISIBLE }) View.VISIBLE else View.GONE
}
