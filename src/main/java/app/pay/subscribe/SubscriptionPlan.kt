package app.pay.subscribe

/**
 * The feature-gate plan the pay server has in force for the plan type "XXTTDHVPGR"
 * (SubscribePricing.fetchCurrentPlan): PLAN_TWO lets users pay without logging in; PLAN_ONE, the
 * default, asks for a login first.
 */
enum class SubscriptionPlan(val code: String) {
    PLAN_ONE("1"),
    PLAN_TWO("2"),
}
