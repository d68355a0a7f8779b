package subscribe.ui

import android.view.View

/** The agreement tick of the single-product page: each tap flips the icon's selected state. */
class AgreeClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        v.isSelected = !v.isSelected
    }
}
