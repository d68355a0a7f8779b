/*
 * Shows a text editor screen whose title, start text and result type come from the intent extras
 * that Launcher.launch writes. createContentView inflates the layout and builds the binding from
 * views found by id. setupViews then configures the toolbar, optionally prefills the input, and
 * wires the done button to return the type and the entered text to the caller.
 */
package com.quarolia.truetimecamera.main

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.constraintlayout.widget.ConstraintLayout
import base.BaseActivity
import bindings.ViewFinder
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.product.base.ui.AppToolBar
import com.product.base.ui.FontTextView
import com.quarolia.truetimecamera.R
import databinding.ActivityTextEditBinding

class TextEditActivity : BaseActivity(){
    private lateinit var binding : ActivityTextEditBinding

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun createContentView(): View {
        val view = layoutInflater.inflate(2131492906, null, false)
        // missingId always holds the id currently being checked, so the exception names the first
        // view not found. For example, if the done button is absent it reports 2131296507. The
        // TextInputLayout is only checked for presence and is not kept in the binding.
        var missingId = 2131296504
        if (ViewFinder.findView(view, 2131296504) as TextInputLayout? != null) {
            missingId = 2131296507
            val doneButton = ViewFinder.findView(view, 2131296507) as FontTextView?
            if (doneButton != null) {
                missingId = 2131296508
                val inputEditText = ViewFinder.findView(view, 2131296508) as TextInputEditText?
                if (inputEditText != null) {
                    missingId = 2131296975
                    val toolBar = ViewFinder.findView(view, 2131296975) as AppToolBar?
                    if (toolBar != null) {
                        val root = view as ConstraintLayout
                        binding = ActivityTextEditBinding(root, doneButton, inputEditText, toolBar)
                        return root
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun setupViews() {
        //toolbar
        binding.toolBar.setUp()
        //typeface
        binding.toolBar.setTitleTypeFace(Typeface.defaultFromStyle(Typeface.BOLD))
        //title
        binding.toolBar.setTitle(intent?.getStringExtra("title").orEmpty())
        //hint
        binding.inputEditText.hint = getString(R.string.edit_hint)

        //set value
        initialValue = intent?.getStringExtra("value")
        // The passed value is shown only when "modified" is true; otherwise the field starts empty
        // and shows just the hint.
        if (intent?.getBooleanExtra("modified",false) == true){
            binding.inputEditText.setText(initialValue.orEmpty())
        }

        // If the launching intent lacks "type", 16 is returned. The text is read when the button
        // is pressed, not when the screen opens.
        binding.doneButton.setOnClickListener {
            // The caller reads the type it passed and the entered text.
            setResult(Activity.RESULT_OK, Intent().putExtra("type", intent?.getIntExtra("type", 16) ?: 16)
                .putExtra("value", binding.inputEditText.text.toString()))
            finish()
        }

        binding.inputEditText.requestFocus()

        window.setSoftInputMode(4)

    }

    /**
     * for launch activity
     */
    object Launcher{
        /**
         * The extra keys written here are the ones setupViews reads. defValue travels as "value",
         * and the result comes back through the given launcher.
         */
        fun launch(activity: BaseActivity, type: Int, title: String, defValue: String, modified: Boolean, launcher: ActivityResultLauncher<Intent>){
            val intent = Intent(activity , TextEditActivity::class.java)
            intent.putExtra("type",type)
            intent.putExtra("title",title)
            intent.putExtra("value",defValue)
            intent.putExtra("modified",modified)
            launcher.launch(intent)
        }
    }

    /**
     * Set from the "value" extra in setupViews and read only to prefill the input.
     */
    private var initialValue: String? = null

}
