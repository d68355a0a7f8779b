/*
 * Applies each ProductAction to the ProductFragment passed in as viewModel. A product list
 * rebuilds the RecyclerView's layout manager, decoration and adapter. An error goes to showError.
 * A loading flag is applied no sooner than one second after the fragment's loadStartTime. Every
 * view change goes through that fragment's binding, productViewModel and lifecycleScope, so the
 * collector keeps no state of its own.
 */
package subscribe.ui

import android.graphics.drawable.ColorDrawable
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import app.model.ErrorState
import app.model.GridSpacingDecoration
import app.model.LaunchContext
import app.model.ListDividerDecoration
import app.model.LoadingState
import app.model.OnClickProductCallback
import app.model.OnSelectProductCallback
import app.model.ProductAction
import app.model.ProductsLoaded
import app.model.ResetAdapterCallback
import app.model.SessionState
import app.model.SubUtils
import app.model.ToolbarBackgroundHolder
import com.base.subscribe.R
import com.base.subscribe.SubInitManager
import com.base.subscribe.module.product.adapter.ProductAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ProductStateCollector(
    private val viewModel: ProductFragment
) : FlowCollector<ProductAction> {

    /**
     * Actions are handled one at a time, but the loading branch can return before its UI update
     * runs, so the next collected action may be applied first.
     */
    override suspend fun emit(value: ProductAction) {
        viewModel.apply {
            when (value) {
                is ProductsLoaded -> {
                    // Loading is switched off and the screen state reset before the list is looked
                    // at, whatever it holds.
                    setLoading(false)
                    val products = value.products
                    resetState()
                    // With no products the support, error and empty layouts are all hidden, and
                    // the RecyclerView keeps whatever layout manager and adapter it already had.
                    if (products.isEmpty()) {
                        binding.layoutSupport.visibility = View.GONE
                        binding.includeError.visibility = View.GONE
                        binding.includeEmpty.visibility = View.GONE
                    } else {
                        binding.recyclerView.apply {
                            // The products decide the layout; the decoration below branches on
                            // whether this returned a GridLayoutManager.
                            layoutManager =
                                createLayoutManager(
                                    products
                                )
                            // The decoration has to match the layout manager chosen for these
                            // products: grids get 6 dp spacing, lists get a 6 dp transparent
                            // divider. The one added by an earlier load goes first.
                            while (itemDecorationCount > 0) removeItemDecorationAt(0)
                            if (layoutManager is GridLayoutManager) {
                                addItemDecoration(
                                    GridSpacingDecoration(
                                        SessionState(
                                            context
                                        ).apply {
                                            spacing = SubUtils.dpToPxInt(6)
                                            background =
                                                ColorDrawable(
                                                    SubInitManager.appContext.getColor(
                                                        R.color.transparent
                                                    )
                                                )
                                        })
                                )
                            } else {
                                addItemDecoration(
                                    ListDividerDecoration(
                                        ToolbarBackgroundHolder(
                                            context
                                        ).apply {
                                            forceVertical = 0
                                            lineSpace = SubUtils.dpToPxInt(6)
                                            background =
                                                ColorDrawable(
                                                    SubInitManager.appContext.getColor(
                                                        R.color.transparent
                                                    )
                                                )
                                        })
                                )
                            }
                            // A new adapter is built on every non-empty load, carrying the
                            // fragment's current adapterMode and multiSelect flags.
                            adapter = ProductAdapter(
                                products,
                                adapterMode,
                                multiSelect
                            ).apply {
                                // Starts from the product the view model reports as selected, so
                                // the selection carries over into the rebuilt adapter.
                                mSelectProduct = productViewModel.selectedProduct()
                                // Stored on the fragment so other fragment code reaches this
                                // adapter rather than one from an earlier load.
                                viewModel.productAdapter = this

                                // Clicks, selections and resets are all routed back to the
                                // fragment; the reset callback also keeps this load's product
                                // list.
                                onClickProductCallback =
                                    OnClickProductCallback(
                                        viewModel
                                    )

                                onSelectProductCallback =
                                    OnSelectProductCallback(
                                        viewModel
                                    )

                                resetAdapterCallback =
                                    ResetAdapterCallback(
                                        viewModel,
                                        products
                                    )
                            }
                        }
                    }
                }

                is ErrorState -> {
                    showError(value.message)
                }

                is LoadingState -> {
                    // Example: a load started 300 ms ago gives realRequestTime 300 and delayTime
                    // 700, so the update waits 700 ms. One started 1500 ms ago is applied at once.
                    // Exactly 1000 ms takes the delayed path with a zero delay.
                    val currentTime = System.currentTimeMillis()
                    val realRequestTime = (currentTime - loadStartTime)
                    val delayTime = 1000L - realRequestTime
                    if (realRequestTime > 1000L) {
                        resetState()
                        setLoading(value.loading)
                    } else {
                        // Keep the loading state for at least one second before applying the result;
                        // leaving the screen cancels the wait.
                        lifecycleScope.launch(LaunchContext() + Dispatchers.Main) {
                            // Only the wait runs on IO; resetState and setLoading run back on
                            // Main, where the views can be touched.
                            withContext(Dispatchers.IO) {
                                delay(delayTime)
                            }
                            resetState()
                            setLoading(value.loading)
                        }
                    }
                }
            }
        }
    }
}
