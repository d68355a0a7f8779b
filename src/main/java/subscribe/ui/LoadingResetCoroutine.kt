/*
 * Ends the current load and publishes LoadingState(true), matching skuResult's null-list branch.
 */
package subscribe.ui

import app.model.LoadingState

suspend fun MultProductViewModel.loadingReset() {
    finishLoading()
    state.value = LoadingState(true)
}
