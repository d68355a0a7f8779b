package app.common

/** The continuous shot's settings: how many photos, the grid's layout and the header type. */
class PhotoLimitConfig(val maxCount: Int, val layoutMode: LayoutMode, val workType: WorkType)
