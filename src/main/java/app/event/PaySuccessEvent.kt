package app.event

/**
 * Posted sticky on EventBus after a purchase by a user who is VIP but not logged in; the
 * subscribers offer to bind the purchase to an account. [result] is read by the subscribers and
 * stays false unless the poster sets it.
 */
class PaySuccessEvent {
    var result: Boolean = false
}
