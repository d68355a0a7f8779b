package com.tools.pay.entity

/**
 * Per-package settings; agreeButton is the default state of the auto-renewal agreement box.
 */
data class PkgConfig(val agreeButton: Boolean = false)
