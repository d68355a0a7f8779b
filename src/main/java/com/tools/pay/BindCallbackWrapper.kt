package com.tools.pay

/** Hands PayWebActivity's bind-card result (true: the card is bound) to the waiting payment. */
class BindCallbackWrapper(private val callback: (Boolean) -> Unit) : (Boolean) -> Unit {
    override fun invoke(bound: Boolean) = callback(bound)
}
