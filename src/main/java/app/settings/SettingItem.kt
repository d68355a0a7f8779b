/*
 * Base settings entry holding its type, title and a fixed checked flag.
 */
package app.settings

open class SettingItem(val type: SettingType, val title: String, val checked: Boolean)
