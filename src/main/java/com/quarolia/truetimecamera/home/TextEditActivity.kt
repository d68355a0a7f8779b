/*
 * Provides a screen for editing one text value. TextEditLauncher packs type, title, value and a
 * modified flag into intent extras and starts the screen through the caller's
 * ActivityResultLauncher, so the result goes back to that caller. createContentView inflates the
 * binding, and initView then reads the extras. The title falls back to an empty string. The stored
 * value is put into the input only when modified is true; otherwise the user sees just the hint.
 * The input then takes focus and the keyboard is asked to show.
 */
package com.quarolia.truetimecamera.home

import android.content.Intent
import android.graphics.Typeface
import android.view.View
import android.view.WindowManager
import androidx.activity.result.ActivityResultLauncher
import app.base.BaseActivity
import subscribe.ui.ClickListener4
import com.quarolia.truetimecamera.R
import app.ui.binding.InputToolbarBinding

class TextEditActivity : BaseActivity() {
    /**
     * Assigned in createContentView; initView uses it, so that method must have run first.
     */
    lateinit var binding: InputToolbarBinding

    object TextEditLauncher {
        fun start(
            activity: BaseActivity,
            toInt: Int,
            title: String,
            defValue: String,
            modified: Boolean,
            launcher: ActivityResultLauncher<Intent>
        ) {
            val intent = Intent(activity, TextEditActivity::class.java)
            // These extra keys must match the ones read in initView.
            intent.putExtra("type", toInt)
            intent.putExtra("title", title)
            intent.putExtra("value", defValue)
            intent.putExtra("modified", modified)
            launcher.launch(intent)
        }
    }

    override fun createContentView(): View {
        binding = InputToolbarBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initView() {
        binding.toolbar.setup()

        binding.toolbar.setTitleTypeFace(Typeface.defaultFromStyle(Typeface.BOLD))

        binding.toolbar.setTitle(intent?.getStringExtra("title") ?: "")
        binding.input.setHint(getString(R.string.top_text_hint))

        initialValue = intent?.getStringExtra("value")
        // An unmodified value is kept in initialValue but left out of the field, so the user
        // starts from an empty input with the hint showing.
        if (intent?.getBooleanExtra("modified", false) == true) {
            binding.input.setText(initialValue ?: "")
        }
        binding.label.setOnClickListener(ClickListener4(this, 3))
        binding.input.requestFocus()
        // Together with requestFocus, this asks for the keyboard to appear as soon as the window
        // gains focus.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
    }

    var initialValue: String? = null

    companion object {
        const val reserved = 0
    }
}
