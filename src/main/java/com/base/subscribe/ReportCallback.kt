/*
 * Declares an empty ReportCallback class that implements ConfigOptions.
 */
package com.base.subscribe

import app.report2.ConfigOptions

class ReportCallback : ConfigOptions
