/*
 * Reloads a SingleProductFragment. It shows the progress dialog only if it is hidden, so it is
 * never shown twice, then launches ProductDataLoader with argument 2 in the fragment's lifecycle
 * scope.
 */
package app.model

import androidx.lifecycle.lifecycleScope
import subscribe.ui.SingleProductFragment

class SingleProductDataLoader(private val fragment: SingleProductFragment) : Function0<Unit> {
    override fun invoke() {
        if (!fragment.progressDialog.isShowing) {
            fragment.progressDialog.show()
        }
        SkuActionUtil.launchWithInit(fragment.lifecycleScope, ProductDataLoader(fragment, 2))
    }
}
