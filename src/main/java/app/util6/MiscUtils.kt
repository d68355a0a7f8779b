/*
 * General helpers: bounded RecyclerView child positions, range-checked parsing of system
 * properties, and a test for primitive, boxed, String or Void classes.
 */
package app.util6

import android.view.View
import androidx.recyclerview.widget.RecyclerView

fun RecyclerView.getChildPositionBelow(view: View, nextPosition: Int): Int? {
    val position = getChildAdapterPosition(view)
    // NO_POSITION and any position at or past nextPosition give null; with nextPosition 5,
    // position 4 is returned and 5 is not.
    return if (position != RecyclerView.NO_POSITION && position < nextPosition) position else null
}

fun getSystemPropertyLong(property: String, defaultValue: Long, minValue: Long, maxValue: Long): Long {
    // A SecurityException is treated as an unset property, which falls back to defaultValue.
    val stringValue = try { System.getProperty(property) } catch (e: SecurityException) { null }
    // A set but non-numeric value such as "abc" throws IllegalStateException through error.
    val value = stringValue?.toLongOrNull()
        ?: if (stringValue != null) error("System property '$property' has unrecognized value '$stringValue'")
        else defaultValue

    // the range is only checked for a value that was actually set
    if (stringValue != null && value !in minValue..maxValue) {
        error("System property '$property' should be in range $minValue..$maxValue, but is '$value'")
    }
    return value
}

/**
 * Because the bounds are Ints, any value that passes the range check still fits after toInt.
 */
fun getSystemPropertyInt(property: String, defaultValue: Int, minValue: Int = 1, maxValue: Int = Int.MAX_VALUE): Int =
    getSystemPropertyLong(
        property = property,
        defaultValue = defaultValue.toLong(),
        minValue = minValue.toLong(),
        maxValue = maxValue.toLong()
    ).toInt()

/**
 * Void's class counts as simple, alongside the primitives, their boxed forms and String.
 */
fun Class<*>.isSimpleType(): Boolean {
    return when {
        this.isPrimitive -> true
        this == String::class.java -> true
        this == Int::class.javaObjectType -> true
        this == Long::class.javaObjectType -> true
        this == Double::class.javaObjectType -> true
        this == Float::class.javaObjectType -> true
        this == Boolean::class.javaObjectType -> true
        this == Short::class.javaObjectType -> true
        this == Char::class.javaObjectType -> true
        this == Byte::class.javaObjectType -> true
        this == Void::class.java -> true
        else -> false
    }
}
