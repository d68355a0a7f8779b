/*
 * checked2 holds the mutable state, while the base checked is always true.
 */
package app.settings

class RadioSettingItem(
    title: String,
    checked: Boolean,
    val onChecked: (index: Int, checked: Boolean) -> Unit
) : SettingItem(SettingType.Radio, title, true) {
    var checked2 = checked
}
