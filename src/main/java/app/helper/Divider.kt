package app.helper

/** One divider of a [Grid]; a HORIZONTAL divider lies between two rows. */
class Divider(val grid: Grid, val orientation: Orientation)
