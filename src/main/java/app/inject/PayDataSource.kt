package app.inject

import app.config2.NetworkService
import app.network.NetworkApi
import app.network.PayApi
import dagger.internal.DoubleCheck
import javax.inject.Provider

class PayDataSource : ApplicationComponentBase() {
  val self: PayDataSource = this@PayDataSource

  var networkApi: Provider<NetworkApi>

  var payApi: Provider<PayApi>

  override fun createDelegate(): AppModuleHolder {
    return AppModuleHolder(
      self
    )
  }

  override fun getRootBinding(): NetworkApi {
    return networkApi.get()
  }

  override fun getFooterBinding(): PayApi {
    return payApi.get()
  }

  override fun reset() {
  }

  override fun vipFlags(): Set<Boolean> {
    return emptySet<Boolean>()
  }

  init {
    // DoubleCheck memoizes each provider, so each API is created on the first get() and then
    // shared. Ids 0 and 1 must match the branches in ApiProvider.
    networkApi = DoubleCheck.provider(ApiProvider<NetworkApi>(0))
    payApi = DoubleCheck.provider(ApiProvider<PayApi>(1))
  }

  class ApiProvider<T>(val id: Int) : Provider<T> {
    override fun get(): T {
      // An id other than 0 or 1 throws AssertionError. A null from NetworkService becomes an NPE
      // here, so callers never receive null.
      when (id) {
        0 -> {
          val api: NetworkApi? = NetworkService.instance().create(NetworkApi::class.java)
          return (api ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")) as T
        }
        1 -> {
          val api: PayApi? = NetworkService.instance().create(PayApi::class.java)
          return (api ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")) as T
        }
        else -> throw AssertionError(id)
      }
    }
  }
}
