package app.helper

/** The direction a list or grid lays its items out in, or a divider runs in. */
enum class Orientation {
    HORIZONTAL,
    VERTICAL;

    fun isHorizontal() = this == HORIZONTAL

    fun isVertical() = this == VERTICAL
}
