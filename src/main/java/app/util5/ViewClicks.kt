package app.util5

import android.view.View
import androidx.constraintlayout.widget.Group
import kotlin.jvm.internal.Ref

/**
 * A click on this view runs [action] at most once in 500 ms; taps inside the window are dropped.
 */
fun View.bindClick(action: (View) -> Unit) {
    setOnClickListener(DebouncedClickListener(Ref.LongRef(), 500L, action))
}

/**
 * The same throttled click on every view the group references. The views share one window, so a
 * tap on one of them also holds back the others for 500 ms.
 */
fun Group.bindGroupClick(action: (View) -> Unit) {
    val lastClickTime = Ref.LongRef()
    val root = rootView
    for (id in referencedIds) {
        root.findViewById<View>(id)?.setOnClickListener(DebouncedClickListener(lastClickTime, 500L, action))
    }
}
