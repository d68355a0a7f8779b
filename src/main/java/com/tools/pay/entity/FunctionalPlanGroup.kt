package com.tools.pay.entity

/**
 * The feature-gate plans: plan type key (e.g. "XXTTDHVPGR") to the code of the plan in force.
 */
data class FunctionalPlanGroup(val planTypeToCodeMap: Map<String, String>? = null)
