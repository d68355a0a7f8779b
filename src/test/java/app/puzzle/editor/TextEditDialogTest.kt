package app.puzzle.editor

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.common.AppResources
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The puzzle report's text-block editor: the title is cut at 30 characters, save hands both on. */
@RunWith(RobolectricTestRunner::class)
class TextEditDialogTest {
    @Test
    fun savesTitleAndContentWithinTheLimits() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The application's start hands its context to AppResources; App is not in the build yet.
        AppResources.appContext = activity.application
        val dialog = TextEditDialog(activity)
        var saved: Pair<String, String>? = null
        var deleted = 0
        TextEditDialog.configure(dialog, "Plan", "Walls", onDeleteCallback = { deleted++ }) { title, content ->
            saved = title to content
        }
        dialog.show()
        assertEquals(View.VISIBLE, dialog.binding.btnDelete.visibility)
        assertEquals("5/500", dialog.binding.titleCounterTextView.text.toString())

        dialog.binding.editTextTitle.setText("x".repeat(40))
        dialog.binding.editTextContent.setText("Floors")
        assertEquals("6/500", dialog.binding.titleCounterTextView.text.toString())
        dialog.binding.saveButton.performClick()

        assertEquals("x".repeat(30) to "Floors", saved)
        assertEquals(0, deleted)
        assertEquals(false, dialog.isShowing)
    }
}
