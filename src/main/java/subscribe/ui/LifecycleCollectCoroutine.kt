/*
 * Feeds productViewModel.actions into a ProductStateCollector, restarting the collection whenever
 * the lifecycle re-enters CREATED.
 */
package subscribe.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.repeatOnLifecycle

suspend fun ProductFragment.collectLifecycle() {
    repeatOnLifecycle(Lifecycle.State.CREATED) {
        l9.g_2.c(productViewModel.actions.flowWithLifecycle(lifecycle)).collect(
            ProductStateCollector(this@collectLifecycle)
        )
    }
}
