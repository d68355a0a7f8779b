package app.puzzle.editor

import app.pay.subscribe.SubscribePricing

/** Syncs the user through [SubscribePricing], then invokes the completion. */
class DelayedAction(private val onComplete: () -> Unit) {
    /**
     * onComplete runs only after syncUser returns; if the sync throws, it is skipped.
     */
    suspend fun run() {
        SubscribePricing.syncUser(null)
        onComplete.invoke()
    }
}
