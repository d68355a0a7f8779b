package app.helper

/** The layout a divider belongs to: how many spans it has and which way it runs. */
class Grid(val spanCount: Int, val orientation: Orientation)
