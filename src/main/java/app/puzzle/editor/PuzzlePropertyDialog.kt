/*
 * Bottom sheet that lists a page's header properties, one row each with label, display value and a
 * visibility radio button. Tapping a row or the add button goes through showPropertyEditor, which
 * picks a TextEditDialog mode by the kind of property. The radio button flips visibility through
 * VisibilityToggleListener. Rows read the shared properties list directly, and changes go back out
 * through onUpdate with that same list. In this code, styleView is used only to format date
 * values.
 */
package app.puzzle.editor

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.report.form.BaseReportLayout
import app.util5.bindClick
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.quarolia.truetimecamera.App
import com.quarolia.truetimecamera.R

class PuzzlePropertyDialog(
    context: Context,
    private val styleView: BaseReportLayout,
    val properties: MutableList<PuzzleHeaderProperty>,
    val onUpdate: (MutableList<PuzzleHeaderProperty>) -> Unit
) : BottomSheetDialog(context, R.style.TransparentBottomDialog) {

    companion object {
        const val DEFAULT_FLAG = 0
        // A null property adds a custom entry; default entries edit only their content
        fun showPropertyEditor(property: PuzzleHeaderProperty?, dialog: PuzzlePropertyDialog) {
            // A new editor is built on every call and shown after whichever branch configured it.
            val editDialog = TextEditDialog(dialog.context)
            if (property == null) {
                TextEditDialog.configure(editDialog, onSaveCallback = AddCustomItemAction(dialog))
            } else if (property.isDefault) {
                val hint = App.application.getString(R.string.puzzle_section_title_placeholder, property.label)
                editDialog.setupEditor(property.label, property.value, hint, property.contentWordLimit,
                    UpdateItemContentAction(property, dialog)
                )
            } else {
                // A custom entry can be renamed, have its content changed or be deleted. A save
                // goes to UpdateItemTitleAction.
                TextEditDialog.configure(
                    editDialog,
                    curTitle = property.label,
                    curContent = property.value,
                    onDeleteCallback = RemoveItemAction(property, dialog),
                    onSaveCallback = UpdateItemTitleAction(property, dialog)
                )
            }
            editDialog.show()
        }

    }

    /**
     * The binding is created on first access, which is the setContentView call in init.
     */
    private val binding by lazy { ReportBindingFactory(this).invoke() }
    lateinit var adapter: PropertyAdapter

    init {
        setContentView(binding.root)

        // The adapter is assigned in init, so the lateinit field is always set once construction
        // finishes.
        adapter = PropertyAdapter()
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = adapter
        binding.btnAddCustom.bindClick(AddCustomClickHandler(this))
        binding.btnClose.setOnClickListener { dismiss() }
    }

    override fun onStart() {
        super.onStart()
        // This is the Material sheet container. If it is not found, the default sizing stays.
        findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)?.let { sheet ->
            val displayMetrics = context.resources.displayMetrics
            // The sheet height is fixed to about 55% of the screen height. For example, 2000 px
            // gives 1102.56, which truncates to 1102.
            val targetHeight = (displayMetrics.heightPixels * 0.55128205f).toInt()
            sheet.updateLayoutParams { height = targetHeight }
            val behavior = BottomSheetBehavior.from(sheet)
            // The sheet is expanded so the full fixed height shows at once instead of a collapsed
            // peek.
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    inner class PropertyAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        inner class PropertyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val labelView: TextView = itemView.findViewById(R.id.tvLabel)
            val valueView: TextView = itemView.findViewById(R.id.tvValue)
            val radioButton: RadioButton = itemView.findViewById(R.id.radioButton)
        }

        /**
         * The count is read live from properties, so anyone who changes that list must notify the
         * adapter.
         */
        override fun getItemCount() = properties.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.sku_btn_price_item, parent, false)
            return PropertyViewHolder(view)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // This cast holds because onCreateViewHolder only creates PropertyViewHolder
            // instances.
            val holder = holder as PropertyViewHolder
            val item = properties[position]
            val displayValue = when {
                // The date is kept as a Long in text form and formatted through styleView. Text
                // that is not a number, or a formatting failure, falls back to showing the raw
                // value.
                item.id == "date" && item.value.isNotEmpty() -> {
                    try {
                        styleView.formatDate(item.value.toLong())
                    } catch (e: Exception) {
                        item.value
                    }
                }

                // An empty default entry shows a placeholder built from its label. An empty custom
                // entry shows blank.
                item.value.isEmpty() && item.isDefault -> {
                    App.application.getString(R.string.puzzle_section_title_placeholder, item.label)
                }

                else -> item.value
            }
            holder.labelView.text = item.label
            holder.valueView.text = displayValue
            holder.radioButton.isChecked = item.isVisible
            // The listener is rebuilt on every bind with the current position, so a recycled row
            // toggles the property that is bound to it now.
            holder.radioButton.setOnClickListener(
                VisibilityToggleListener(item, this, position, dialog = this@PuzzlePropertyDialog)
            )

            // Rows that are not editable still get this listener, and PropertyClickHandler ignores
            // their taps.
            holder.itemView.bindClick(PropertyClickHandler(item, this@PuzzlePropertyDialog))

        }
    }

}
