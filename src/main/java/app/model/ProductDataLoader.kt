package app.model

import subscribe.ui.SingleProductFragment
import subscribe.ui.querySingleSku

/**
 * The single-product page's product load, run by SkuActionUtil.launchWithInit: the page's SKUs are
 * queried, the product found is bound to the page (ProductBinder), a failure offers a retry
 * (BranchLambda). [kind] is 2 from both callers, the page's one load.
 */
class ProductDataLoader(private val fragment: SingleProductFragment, private val kind: Int) : (LambdaRefs) -> Unit {
    override fun invoke(refs: LambdaRefs) {
        refs.continuation = { querySingleSku(fragment) }
        refs.onSuccess = ProductBinder(fragment)
        refs.onFailure = BranchLambda(1, fragment)
    }
}
