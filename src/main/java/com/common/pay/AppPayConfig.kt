package com.common.pay

/** The subscription pages' settings the host app gives: whether auto-renewal starts checked. */
data class AppPayConfig(val autoRenewalConfig: AutoRenewalConfig = AutoRenewalConfig()) {
    data class AutoRenewalConfig(val autoRenewalChecked: Boolean = false)
}
