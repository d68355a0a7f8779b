/*
 * Report layout for the blank custom template: it supplies the layout and container ids and takes
 * its baseline header properties from ReportItemFactory. Its isEditable always returns false, so
 * showHighlight in the base class returns before drawing any header border.
 */
package app.report.form

import android.util.AttributeSet
import com.quarolia.truetimecamera.R
import com.quarolia.truetimecamera.report.PuzzleReportActivity
import app.puzzle.editor.PuzzleHeaderProperty
import app.puzzle.editor.ReportItemFactory
import app.puzzle.editor.ReportTemplate

class BlankCustomLayout(context: PuzzleReportActivity, attrs: AttributeSet?) : BaseReportLayout(
    context,
    attrs,
    0
) {

    //-------------------- 抽象方法 -------------------//

    override val layoutId: Int
        get() = R.layout.layout_header_blank_custom

    override val contentContainerId: Int
        get() = R.id.content_container

    override val headerCustomContainerId: Int
        get() = R.id.header_custom_container

    override val headerDefaultContainerId: Int
        get() = R.id.header_default_container

    override fun getInitialProperties(): List<PuzzleHeaderProperty> {
        return ReportItemFactory.itemsForType(ReportTemplate.BLANK_CUSTOM)
    }

    //-------------------- 重写方法 -------------------//

    override fun isEditable(): Boolean {
        return false
    }
}
