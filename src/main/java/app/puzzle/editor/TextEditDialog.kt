/*
 * Bottom-sheet dialog for editing a title and a content text, with back, save and optional delete
 * actions. Callers set its fields first and then call show. They can use configure, which shows
 * the title labels and offers delete when a delete callback is given. Or they can use setupEditor,
 * which hides the title labels and sets its own content limit. onCreate wires the buttons and
 * watchers once, while show pushes the fields into the views on every display. Saving hands both
 * texts to onSaveCallback and dismisses the dialog.
 */
package app.puzzle.editor

import android.content.Context
import android.os.Bundle
import android.text.InputFilter
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.view.WindowCompat
import androidx.core.view.isVisible
import app.common.AppResources
import app.ui.binding.EditorDialogBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.quarolia.truetimecamera.R

class TextEditDialog(context: Context) :
    BottomSheetDialog(context, R.style.AppPuzzleBottomSheetDialogOverlay) {

    companion object {
        const val initialFlag = 0
        
        fun configure(
            dialog: TextEditDialog,
            curTitle: String = "",
            curContent: String = "",
            contentHint: String = "",
            onDeleteCallback: (() -> Unit)? = null,
            onSaveCallback: (String, String) -> Unit
        ) {
            val dialogName = AppResources.getString(R.string.str_custom_content)
            dialog.dialogName = dialogName
            dialog.isCustomDialog = false
            dialog.currentTitle = curTitle
            dialog.currentContent = curContent
            dialog.hintText = contentHint
            dialog.onSaveCallback = onSaveCallback
            dialog.hasTitle = true
            // Delete is offered only when a delete callback was passed.
            dialog.canDelete = onDeleteCallback != null
            dialog.onDeleteCallback = onDeleteCallback
        }
    }

    val binding by lazy { EditorDialogBinding.inflate(layoutInflater) }
    /**
     * The sheet's bottom padding as first seen by BottomSheetShowListener. It stays null until the
     * dialog is first shown.
     */
    var originalPaddingBottom: Int? = null
    var onSaveCallback: ((title: String, contentText: String) -> Unit)? = null
    var canDelete = false
    var onDeleteCallback: (() -> Unit)? = null

    var isCustomDialog: Boolean = false
    var hasTitle: Boolean = false
    var dialogName: String = ""
    var currentTitle: String = ""
    var currentContent: String = ""
    var hintText: String = ""

    /**
     * The title is capped at 30 characters. The content cap defaults to 500 and can be changed
     * through setupEditor.
     */
    private val maxTitleLength = 30
    var maxContentLength = 500

    fun setupEditor(
        dialogName: String,
        curContent: String,
        contentHint: String,
        maxContentLength: Int,
        onSaveCallback: (title: String, contentText: String) -> Unit
    ) {
        this.dialogName = dialogName
        this.isCustomDialog = true
        this.currentTitle = ""
        this.currentContent = curContent
        this.hintText = contentHint
        this.maxContentLength = maxContentLength
        this.onSaveCallback = onSaveCallback
        this.hasTitle = false
        this.canDelete = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        window?.let {
            it.setBackgroundDrawableResource(android.R.color.transparent)
            it.attributes = it.attributes.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
                gravity = Gravity.BOTTOM
            }
            // The window does not resize for the keyboard. Keyboard space is left to the inset
            // callbacks that BottomSheetShowListener installs on the sheet.
            it.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        }
        
        binding.backButton.setOnClickListener { cancel() }
        binding.saveButton.setOnClickListener {
            onSaveCallback?.invoke(binding.editTextTitle.text.toString(), binding.editTextContent.text.toString())
            dismiss()
        }
        
        binding.btnDelete.setOnClickListener {
            onDeleteCallback?.invoke()
            dismiss()
        }
        binding.clearTitle.setOnClickListener { binding.editTextTitle.setText("") }
        binding.clearContent.setOnClickListener { binding.editTextContent.setText("") }

        // The counter reads the cap when text changes, so with the default cap, 12 typed
        // characters show as 12/500.
        binding.editTextContent.addTextChangedListener(CounterTextWatcher { s ->
            binding.titleCounterTextView.text = "${s.length}/$maxContentLength"
        })
        // The title clear button is visible only while the title has text.
        binding.editTextTitle.addTextChangedListener(CounterTextWatcher { s ->
            binding.clearTitle.isVisible = s.isNotEmpty()
        })
        
        window?.let {
            WindowCompat.setDecorFitsSystemWindows(it, false)
            setOnShowListener(BottomSheetShowListener(this))
        }
    }

    override fun show() {
        // super.show() runs first so the views are created before they are filled.
        super.show()
        binding.titleTextView.text = dialogName
        binding.customTips.isVisible = !isCustomDialog
        binding.tvTitle.isVisible = hasTitle
        binding.tvContent.isVisible = hasTitle
        binding.btnDelete.isVisible = canDelete

        // The filters are set before setText, so longer prefilled text is cut. For example, a
        // 40-character title keeps its first 30.
        binding.editTextTitle.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxTitleLength))
        binding.editTextContent.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxContentLength))

        binding.editTextTitle.setText(currentTitle)
        binding.editTextContent.setText(currentContent)

        binding.editTextTitle.setSelection(binding.editTextTitle.length())
        binding.editTextContent.setSelection(binding.editTextContent.length())

        // Refresh the counter to reflect the possibly trimmed content and the current cap.
        binding.titleCounterTextView.text = "${binding.editTextContent.length()}/$maxContentLength"
        // An empty hintText keeps whatever hint the layout already has.
        if (hintText.isNotEmpty()) {
            binding.editTextContent.hint = hintText
        }
    }
}
