package com.tools.pay.entity

/**
 * The older single-plan answer of the feature-gate query; its callers read nothing of it.
 */
class FunctionalPlan
