/*
 * Cancellation handler that detaches the given observer from the owner's lifecycle and ignores the
 * cause.
 */
package com.tools.pay.platform

import androidx.lifecycle.LifecycleOwner

class EasyPayRemoveObserverAction(
    private val owner: LifecycleOwner,
    private val observer: EasyPayNextResumedObserver,
) : (Throwable?) -> Unit {

    override fun invoke(e: Throwable?) {
        owner.lifecycle.removeObserver(observer)
    }
}
