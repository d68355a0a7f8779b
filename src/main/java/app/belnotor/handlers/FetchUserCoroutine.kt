/*
 * Sends the logout request through the view model's lazily resolved team API.
 */
package app.belnotor.handlers

import com.product.base.network.BaseResponse

internal suspend fun AccountViewModel.fetchUserCoroutine(): BaseResponse<*> =
    serviceLazy.value.logout()
