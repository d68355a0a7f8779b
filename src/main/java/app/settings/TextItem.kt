/*
 * Text-type setting row with an optional position-and-item click callback.
 */
package app.settings

 class TextItem(
    title: String,
    checked: Boolean,
    val listener: ((Int, TextItem) -> Unit)?
) : SettingItem(SettingType.TEXT, title, checked)
