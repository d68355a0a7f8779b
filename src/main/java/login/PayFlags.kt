package login

/**
 * Flags of the login offered on the pay pages. SUB_SHOW_LOGIN: the subscription page asks for a
 * login before paying even when the pay set-up does not force one. Nothing in the app turns it on,
 * so a click on pay without a forced login is reported as a device payment.
 */
object PayFlags {
    var SUB_SHOW_LOGIN = false
}
