/*
 * Publishes a SKU query result. A list is appended to products, then announced as loading-off
 * followed by ProductsLoaded, with 10 ms pauses around each. A null result ends loading with
 * LoadingState(true).
 */
package subscribe.ui

import app.model.LoadingState
import app.model.LogUtil
import app.model.ProductsLoaded
import com.base.subscribe.bean.ProductEntity
import kotlinx.coroutines.delay

suspend fun MultProductViewModel.skuResult(skuList: List<ProductEntity>?) {
    if (skuList != null) {
        products.addAll(skuList)

        delay(10)
        LogUtil.debug("MultProductViewModel", "onResult() skuList = " + skuList.size)
        state.value = LoadingState(false)
        finishLoading()
        delay(10)
        state.value = ProductsLoaded(products)
    } else {
        finishLoading()

        state.value = LoadingState(true)
    }
}
