/*
 * Shows a numeric value with one decimal place in the home screen's value text.
 */
package com.quarolia.truetimecamera.home

internal class FloatTextFormatter(
    private val activity: HomeActivity
) : (Any) -> Unit {
    override fun invoke(value: Any) {
        // Any argument that is not a Number fails here with a cast exception.
        val floatValue = (value as Number).toFloat()
        // Uses the default locale, so 1.25 becomes "1.3", or "1,3" in some locales.
        val text = String.format("%.1f", floatValue)
        activity.binding.valueText.text = activity.getString(2132017667, text)
    }
}
