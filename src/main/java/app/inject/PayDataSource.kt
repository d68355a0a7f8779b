/*
 * Supplies Retrofit-backed RootApi and TeamApi services to the application component. Each service
 * comes from a DoubleCheck-wrapped provider, so it is created on the first request and then
 * reused. ApiProvider uses its numeric id to build the matching interface from RetrofitProvider's
 * Retrofit instance. inject does nothing, and vipFlags is always empty.
 */
package app.inject

import app.config2.RetrofitProvider
import app.network.RootApi
import app.network.TeamApi
import dagger.internal.DoubleCheck
import javax.inject.Provider

class PayDataSource : ApplicationComponentBase() {
  val self: PayDataSource = this@PayDataSource

  @JvmField
  var rootApiProvider: Provider<RootApi>

  @JvmField
  var teamApiProvider: Provider<TeamApi>

  override fun createDelegate(): AppModuleHolder {
    return AppModuleHolder(
      self
    )
  }

  override val rootApi: RootApi
    get() = rootApiProvider.get()

  override val teamApi: TeamApi
    get() = teamApiProvider.get()

  override fun inject() {
  }

  override fun vipFlags(): Set<Boolean> {
    return emptySet<Boolean>()
  }

  init {
    // Ids 0 and 1 must match the branches in ApiProvider.get, or the first get throws.
    rootApiProvider = DoubleCheck.provider(ApiProvider<RootApi>(0))
    teamApiProvider = DoubleCheck.provider(ApiProvider<TeamApi>(1))
  }

  class ApiProvider<T>(val id: Int) : Provider<T> {
    override fun get(): T {
      // An id other than 0 or 1 throws AssertionError. A null from Retrofit becomes an NPE
      // here, so callers never receive null.
      when (id) {
        0 -> {
          val api: RootApi? = RetrofitProvider.getRetrofit().create(RootApi::class.java)
          return (api ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")) as T
        }
        1 -> {
          val api: TeamApi? = RetrofitProvider.getRetrofit().create(TeamApi::class.java)
          return (api ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")) as T
        }
        else -> throw AssertionError(id)
      }
    }
  }
}
