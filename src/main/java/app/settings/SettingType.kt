package app.settings

/** The kind of a settings row; the ordinal is the adapter's view type (0 is the text row). */
enum class SettingType {
    TEXT,
    Radio
}
