/*
 * Groups unrelated helpers: reading the device OAID through OaidHelper, parsing a key=value
 * string, and mapping a grid item to its four divider positions. It also checks by reflection
 * whether an activity is translucent or floating, converts hex digits, and narrows a view's layout
 * params. The object keeps no state of its own, but getOaid changes OaidHelper by setting its
 * observer once.
 */
package util

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.TypedArray
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import app.helper.Divider
import app.helper.DividerSide
import app.helper.Grid
import app.helper.GridEdges
import app.helper.GridRow
import appinfo.OaidHelper
import appinfo.OaidObserver
import com.bumptech.glide.manager.i
import java.util.EnumMap

object AppUtils: i{
    /**
     * Returns null when OAID is unsupported. Otherwise it returns the cached value, or after a
     * miss it calls loadOaid and reads the value again, which can still be null.
     */
    fun getOaid(context: Context): String? {
        OaidHelper.initialize(context)
        if (!OaidHelper.isSupported) return null

        var oaid = OaidHelper.oaid
        if (oaid == null) {
            OaidHelper.loadOaid(0, null)
            // 首次读取时注册 OAID 变化监听
            if (OaidHelper.observer == null) {
                val appContext = OaidHelper.context
                OaidHelper.observer = OaidObserver(OaidHelper.instance)
                appContext.contentResolver.registerContentObserver(
                    Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/OAID"),
                    true,
                    OaidHelper.observer
                )
            }
            oaid = OaidHelper.oaid
        }
        return oaid
    }

    /**
     * Returns the text after the first '=' with every double quote removed; for example, key="abc"
     * gives abc. Text after a second '=' is dropped, and input with no '=' or an empty value gives
     * null.
     */
    fun parseQuotedValue(s: String): String? {
        // 与 Java 的 split 一致，去掉末尾的空串
        val parts = s.split("=").dropLastWhile { it.isEmpty() }
        if (parts.size > 1) {
            val value = parts[1]
            if (value.contains("\"")) {
                return value.replace("\"", "")
            }
            return value
        }
        return null
    }

    /**
     * 创建网格中布局项的分割线映射（`anchor map`）
     *
     * 该映射表示当前布局项（由 [first] 指定的索引）上各方向（如左、右、上、下）应绘制哪些分隔线。
     * 映射的键（Key）是边方向（[DividerSide.START]、[DividerSide.END]、[DividerSide.TOP]、[DividerSide.BOTTOM]），
     * 映射的值（Value）是表示该方向的 [Divider] 对象。
     *
     * @param g 当前网格对象
     * @param first 需要计算分割线映射的布局项索引
     * @return 一个包含每个方向应绘制分隔线的 [EnumMap]
     */
    fun createAnchorMap(g: Grid, first: Int): EnumMap<DividerSide, Divider> {
        // 已遍历的项数（含当前行）
        var firstCartesian = 0
        // 当前行之前的项数
        var lastCartesian = 0

        // 遍历每一行，以找到包含指定索引的行
        for ((verticalIndex: Int, row: GridRow) in g.rows.withIndex()) {
            // For example, with rows of 3 and 2 cells and first = 4, the sum passes 4 only in the
            // second row, so horizontalIndex = 4 - 3 = 1 and verticalIndex = 1. Rows with no cells
            // never match because the sum does not grow.
            lastCartesian = firstCartesian
            firstCartesian += row.cells.size
            if (firstCartesian > first) {
                // 目标项位于当前行，horizontalIndex 为其在行内的索引
                val horizontalIndex = first - lastCartesian

                val map: EnumMap<DividerSide, Divider> =
                    EnumMap<DividerSide, Divider>(DividerSide::class.java)

                if (g.orientation.isVertical()) {
                    // 纵向网格的行横向排列：参数顺序为（行内索引, 行索引）
                    map[DividerSide.START] =
                        Divider(g, horizontalIndex, verticalIndex, GridEdges.VERTICAL)
                    map[DividerSide.TOP] =
                        Divider(g, horizontalIndex, verticalIndex, GridEdges.HORIZONTAL)

                    // END and BOTTOM use the next index along each axis, so an item's END is built
                    // with the same arguments as its neighbour's START.
                    map[DividerSide.END] =
                        Divider(g, horizontalIndex + 1, verticalIndex, GridEdges.VERTICAL)
                    map[DividerSide.BOTTOM] =
                        Divider(g, horizontalIndex, verticalIndex + 1, GridEdges.HORIZONTAL)
                } else {
                    // 横向网格的"行"是一列：参数顺序为（行索引, 行内索引）
                    map[DividerSide.START] =
                        Divider(g, verticalIndex, horizontalIndex, GridEdges.VERTICAL)
                    map[DividerSide.TOP] =
                        Divider(g, verticalIndex, horizontalIndex, GridEdges.HORIZONTAL)

                    map[DividerSide.END] =
                        Divider(g, verticalIndex + 1, horizontalIndex, GridEdges.VERTICAL)
                    map[DividerSide.BOTTOM] =
                        Divider(g, verticalIndex, horizontalIndex + 1, GridEdges.HORIZONTAL)
                }

                return map
            }
        }

        // 如果没有找到目标布局项（索引越界），抛出异常
        throw IndexOutOfBoundsException("The grid doesn't contain the item at position $first.")
    }

    /**
     * Reads the internal Window styleable array, then calls ActivityInfo.isTranslucentOrFloating
     * on the activity's styled attributes; any reflection failure is printed and the result stays
     * false.
     */
    fun isActivityTranslucent(activity: Activity): Boolean {
        var isTranslucentOrFloating = false
        try {
            val styleableRClass = Class.forName("com.android.internal.R\$styleable")
            val windowField = styleableRClass.getField("Window")
            val windowStyle = windowField.get(null) as IntArray
            val ta = activity.obtainStyledAttributes(windowStyle)
            val m = ActivityInfo::class.java.getMethod(
                "isTranslucentOrFloating",
                TypedArray::class.java
            )
            m.isAccessible = true
            isTranslucentOrFloating = m.invoke(null, ta) as Boolean
            m.isAccessible = false
        } catch (ignored: Exception) {
            ignored.printStackTrace()
        }
        return isTranslucentOrFloating
    }

    /**
     * Maps one hex digit in either case to 0..15; for example, 'C' gives 'C' - 'A' + 10 = 12. Any
     * other char throws.
     */
    fun hexDigitValue(c: Char): Int {
        return when (c) {
            in '0'..'9' -> c - '0'
            in 'a'..'f' -> c - 'a' + 10
            in 'A'..'F' -> c - 'A' + 10
            else -> throw IllegalArgumentException("Unexpected hex digit: $c")
        }
    }

    /**
     * Lowercase digits indexed by their value, so HexDigits[hexDigitValue(c)] gives the lowercase
     * form of c.
     */
    val HexDigits: CharArray = charArrayOf(
        '0',
        '1',
        '2',
        '3',
        '4',
        '5',
        '6',
        '7',
        '8',
        '9',
        'a',
        'b',
        'c',
        'd',
        'e',
        'f'
    )
    /**
     * Returns null instead of throwing when the view has no layout params or params of another
     * type.
     */
    fun getMarginLayoutParams(view: View): ViewGroup.MarginLayoutParams? {
        val layoutParams = view.getLayoutParams()
        return if (layoutParams is ViewGroup.MarginLayoutParams) layoutParams else null
    }

    override fun a() {}
}
