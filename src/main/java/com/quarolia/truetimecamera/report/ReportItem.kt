/*
 * Models the two kinds of entries a template strip can show. One kind wraps a ReportTemplate with
 * a mutable edited flag. The other holds a drawable id and a string id, with three shared presets.
 * Both override equals, hashCode and toString so that comparison follows their fields.
 */
package com.quarolia.truetimecamera.report

import com.quarolia.truetimecamera.R
import app.puzzle.editor.ReportTemplate

sealed class ReportItem {

    class TemplateItem(val type: ReportTemplate) : ReportItem() {
        /**
         * Because this flag feeds equals and hashCode, changing it changes both results.
         */
        var isEdited = false

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is TemplateItem) return false

            // Templates are compared by reference, so two items match only when they hold the same
            // ReportTemplate instance.
            if (type !== other.type) return false
            if (isEdited != other.isEdited) return false

            return true
        }

        override fun hashCode(): Int {
            var result = type.hashCode()
            result = 31 * result + if (isEdited) 1 else 0
            return result
        }

        override fun toString(): String {
            return "TemplateItem(type=$type, isEdited=$isEdited)"
        }
    }

    class LayoutItem(val imageRes: Int, val titleRes: Int) : ReportItem() {

        companion object {
            val FIRST_ITEM = LayoutItem(R.drawable.editor_layout_1, R.string.editor_layout_1)
            /**
             * Each preset pairs a drawable and a string with the same suffix; SECOND_ITEM takes
             * the _3 pair and THIRD_ITEM the _2 pair.
             */
            val SECOND_ITEM = LayoutItem(R.drawable.editor_layout_3, R.string.editor_layout_3)
            val THIRD_ITEM = LayoutItem(R.drawable.editor_layout_2, R.string.editor_layout_2)
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is LayoutItem) return false

            if (imageRes != other.imageRes) return false
            if (titleRes != other.titleRes) return false

            return true
        }

        override fun hashCode(): Int {
            var result = imageRes.hashCode()
            result = 31 * result + titleRes.hashCode()
            return result
        }

        override fun toString(): String {
            return "LayoutItem(imgRes=$imageRes, titleRes=$titleRes)"
        }
    }
}
