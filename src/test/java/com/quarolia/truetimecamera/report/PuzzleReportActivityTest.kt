/*
 * Robolectric tests of the puzzle report editor, PuzzleReportActivity. They cover opening it from
 * the home tab, editing a template header within its length limit, adding and deleting images
 * through MediaPickerActivity, saving a page to the fake gallery, which uses up a free attempt,
 * the subscription and retention flow when no attempts are left, the confirmation before leaving
 * with edits, section texts and the date that follows the home's clock, and the bind-login prompt
 * after a purchase event. Native graphics mode is used so that the saved bitmap can be decoded and
 * its pixels compared. start points Retrofit at a replacement server and grants camera, audio,
 * storage and media permissions. stop destroys every editor built through editor(), stops the
 * server and wipes the preference store.
 */
package com.quarolia.truetimecamera.report

import android.Manifest
import android.graphics.BitmapFactory
import android.graphics.drawable.ColorDrawable
import android.provider.MediaStore
import androidx.core.graphics.ColorUtils
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.config2.RetrofitProvider
import app.pay2.SubFinishShowDialog
import app.prefs.PreferenceStore
import app.puzzle.editor.PuzzlePropertyDialog
import app.puzzle.editor.TextEditDialog
import app.report.form.ReportItem as FormItem
import app.report.form.DailyReportView
import app.report.form.WeeklyReportView
import app.event.PaySuccessEvent
import com.quarolia.truetimecamera.home.HomeViewModel
import org.greenrobot.eventbus.EventBus
import pay.ui.BindLoginSuccessDialog
import android.widget.EditText
import app.ui3.ConfirmDialog
import backend.ReplacementServer
import com.base.subscribe.manager.SkuDataHolder
import com.common.pay.ui.SubMultiProductsActivity
import com.media.picker.ui.MediaPickerActivity
import com.quarolia.truetimecamera.R
import com.quarolia.truetimecamera.home.HomeActivity
import com.quarolia.truetimecamera.testing.FakeMediaStore
import config.FinishCallbacks
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.FileInputStream
import kotlin.math.abs

/** The puzzle report editor: opened from the home, templates, header, images, save, leaving. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PuzzleReportActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        RetrofitProvider.BASE_URL = ReplacementServer.start(0)
        // Both the older storage permissions and the newer media permissions are granted, so
        // either check passes on whatever API level Robolectric runs.
        shadowOf(app).grantPermissions(
            Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO
        )
    }

    @After
    fun stop() {
        // Destroys every controller kept in built, whether or not its test passed.
        built.forEach { it.destroy() }
        ReplacementServer.stop()
        // The store is a singleton that outlives the test: the free attempts go back to their start.
        PreferenceStore.holder.getInstance(app).prefs.edit().clear().commit()
    }

    // Built editors are destroyed after each test, so none stays on the EventBus for the next.
    private val built = mutableListOf<org.robolectric.android.controller.ActivityController<PuzzleReportActivity>>()

    /**
     * The controller is added to built before setup runs, so it is destroyed in stop even if setup
     * throws. The main looper is then idled so that work posted during creation has run before the
     * test starts.
     */
    private fun editor() = Robolectric.buildActivity(PuzzleReportActivity::class.java).also { built += it }.setup().get()
        .also { shadowOf(Looper.getMainLooper()).idle() }

    private fun latestDialog() = ShadowDialog.getLatestDialog()

    @Test
    fun homeModeTabOpensTheEditor() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // Takes started intents until the first null and throws them away, so the click below is
        // the next start that gets read.
        generateSequence { shadowOf(home).nextStartedActivity }.toList()
        home.findViewById<View>(R.id.more).performClick()
        val started = shadowOf(home).nextStartedActivity
        assertEquals(PuzzleReportActivity::class.java.name, started.component!!.className)
        val editor = Robolectric.buildActivity(PuzzleReportActivity::class.java, started).setup().get()
        // Both the template strip and the page list are expected to hold 9 templates, one for each
        // template type.
        assertEquals(9, editor.binding.recyclerView.adapter!!.itemCount)
        assertEquals(9, editor.binding.listView.adapter!!.itemCount)
        assertTrue(editor.binding.tvSelectTemplate.isSelected)
    }

    @Test
    fun weeklyTemplateHeaderValueIsFilled() {
        val editor = editor()
        val strip = editor.binding.recyclerView
        // Scrolling and then idling gives position 7 a laid-out holder. Without this,
        // findViewHolderForAdapterPosition could return null.
        strip.scrollToPosition(7)
        shadowOf(Looper.getMainLooper()).idle()
        strip.findViewHolderForAdapterPosition(7)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val weekly = editor.contentItems[7].styleView as WeeklyReportView
        assertTrue(weekly.isShown)
        weekly.headerDefaultContainer!!.performClick()
        val sheet = latestDialog() as PuzzlePropertyDialog
        val rows = sheet.findViewById<RecyclerView>(R.id.rv_items)!!
        shadowOf(Looper.getMainLooper()).idle()
        // The test relies on the title's index in the template's properties being the same as its
        // row position in the sheet.
        val titleRow = editor.contentItems[7].properties.indexOfFirst { it.id == "title" }
        rows.findViewHolderForAdapterPosition(titleRow)!!.itemView.performClick()
        val edit = latestDialog() as TextEditDialog
        // The title takes at most 30 characters.
        edit.binding.editTextContent.setText("w".repeat(40))
        edit.binding.saveButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The 40 characters typed are cut to the first 30.
        assertEquals("w".repeat(30), weekly.findViewById<TextView>(R.id.tvTitle).text.toString())
        assertTrue(editor.templateTypes[7].isEdited)
        assertTrue(strip.findViewHolderForAdapterPosition(7)!!.itemView.findViewById<View>(R.id.tv_edit_flag).isShown)
    }

    @Test
    fun twoImagesAddedAndOneDeleted() {
        val gallery = FakeMediaStore.install()
        gallery.addImage("a.png", 40, 30)
        gallery.addImage("b.png", 40, 30)
        val editor = editor()
        val page = editor.contentItems[0].styleView
        editor.binding.listView.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.add_pic).performClick()
        val picker = Robolectric.buildActivity(MediaPickerActivity::class.java, shadowOf(editor).nextStartedActivity)
            .setup().get()
        // The grid belongs to the picker's image fragment, not to the activity's own binding.
        val grid = picker.imageMediaFragment!!.viewBinding.recyclerView
        FakeMediaStore.idleUntil { grid.childCount == 2 }
        for (i in 0..1) {
            // Clicks each row's select icon, not the row itself, so both images are selected
            // before Done is pressed. The id comes from the picker library's own R class.
            grid.findViewHolderForAdapterPosition(i)!!.itemView.findViewById<View>(com.media.picker.R.id.ic_select).performClick()
        }
        picker.viewBinding.tvSelectDone.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, page.currentImageCount)
        assertTrue(editor.templateTypes[0].isEdited)
        // The URIs are recorded in page order before the delete, so the test can check which one
        // is left.
        val uris = page.extraItems.map { (it as FormItem.ImageItem).uri }

        // Tap the first image: the action sheet, its delete, then the confirmation's delete button.
        val firstRow = page.contentContainer!!.getChildAt(0) as android.view.ViewGroup
        firstRow.getChildAt(0).performClick()
        latestDialog()!!.findViewById<View>(R.id.btn_delete).performClick()
        val confirm = latestDialog() as ConfirmDialog
        assertEquals(editor.getString(R.string.card_original_verification_delete), confirm.binding.confirmButton.text.toString())
        confirm.binding.confirmButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // After deleting the first image, only the second image's URI is left.
        assertEquals(listOf(uris[1]), page.extraItems.map { (it as FormItem.ImageItem).uri })
    }

    @Test
    fun doneWithNoImagePickedLeavesThePage() {
        FakeMediaStore.install().addImage("a.png", 40, 30)
        val editor = editor()
        val page = editor.contentItems[0].styleView
        editor.binding.listView.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.add_pic).performClick()
        val picker = Robolectric.buildActivity(MediaPickerActivity::class.java, shadowOf(editor).nextStartedActivity)
            .setup().get()
        FakeMediaStore.idleUntil { picker.imageMediaFragment!!.viewBinding.recyclerView.childCount == 1 }
        picker.viewBinding.tvSelectDone.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, page.currentImageCount)
    }

    /**
     * commit writes the count at once, so an editor built afterwards reads it.
     */
    private fun setAttempts(count: Int) = PreferenceStore.holder.getInstance(app).let {
        it.prefs.edit().putInt(it.keyAttemptCount, count).commit()
    }

    /**
     * The default of 3 is used when the key is missing, as it is after stop wipes the store.
     */
    private fun attempts() = PreferenceStore.holder.getInstance(app).let { it.prefs.getInt(it.keyAttemptCount, 3) }

    @Test
    fun saveWithAnAttemptLeftPutsThePageInTheGallery() {
        val gallery = FakeMediaStore.install()
        setAttempts(3)
        val editor = editor()
        val page = editor.contentItems[0].styleView
        // Changing the column count counts as an edit, which the next line checks.
        page.columnCount = 2
        assertTrue(editor.templateTypes[0].isEdited)
        val shown = editor.binding.listView.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.content_second)
        // The window background is read as a plain colour, which the ColorDrawable cast requires.
        val background = (editor.window.decorView.background as ColorDrawable).color
        // The title's grey as it shows on the page's background.
        val title = ColorUtils.compositeColors(page.findViewById<TextView>(R.id.tvTitle).currentTextColor, background)
        // The size is captured before saving, because the page is reset once the save finishes.
        val (width, height) = shown.width to shown.height
        editor.binding.titleText.performClick()
        assertTrue(editor.shareHelper.isShowing)
        // The share helper shows while the save runs. The test waits up to 15,000 ms for it to
        // close.
        FakeMediaStore.idleUntil(15_000) { !editor.shareHelper.isShowing }
        assertEquals(1, gallery.savedImages().size)
        // The saved image is the page as it shows: its size, its background, its title's colour.
        val saved = FileInputStream(gallery.savedImages()[0].getAsString(MediaStore.MediaColumns.DATA)).use { BitmapFactory.decodeStream(it) }
        assertEquals(width to height, saved.width to saved.height)
        // getPixels copies the whole bitmap into the array, one row of width pixels after another.
        val pixels = IntArray(width * height).also { saved.getPixels(it, 0, width, 0, 0, width, height) }
        // Compares the red, green and blue bytes, found at shifts 16, 8 and 0, and ignores alpha.
        // For example, 0xF0F0F0 and 0xF4EEF0 differ by 4, 2 and 0, which is within 6 on each
        // channel, so they count as near.
        fun near(a: Int, b: Int) = listOf(16, 8, 0).all { abs((a shr it and 0xFF) - (b shr it and 0xFF)) <= 6 }
        // More than half of the pixels must match the background, and at least one must match the
        // title colour.
        assertTrue(pixels.count { near(it, background) } > pixels.size / 2)
        assertTrue(pixels.any { near(it, title) })
        // The save used one attempt, so the count goes from 3 to 2.
        assertEquals(2, attempts())
        assertTrue(ShadowToast.showedToast(editor.getString(R.string.hint_gallery_success)))
        // The page starts over.
        assertEquals(1, page.columnCount)
        assertFalse(editor.templateTypes[0].isEdited)
    }

    @Test
    fun saveWithNoAttemptsOpensTheRetentionDialog() {
        setAttempts(0)
        val editor = editor()
        // Clears the cached products, so the first click finds none and has to load them from the
        // pay server.
        SkuDataHolder.clear()
        // The first time the offer's products are only loaded from the pay server; the second
        // time they are there and the offer opens.
        repeat(2) {
            // Taps closer than 500 ms apart (wall clock) count once.
            Thread.sleep(600)
            // Each click starts the subscription page. That page is not built; its finish is stood
            // in for by the callback on the next line.
            editor.binding.titleText.performClick()
            val started = shadowOf(editor).nextStartedActivity
            assertEquals(SubMultiProductsActivity::class.java.name, started.component!!.className)
            // Leaving the subscription page unpaid runs the callback it holds (the page itself,
            // with its endless nudge animation, is not built).
            FinishCallbacks.onActivityFinish!!.invoke()
            // Waits up to 10 seconds. In the first round the condition is met once the "page2"
            // products are loaded; in the second, once the retention dialog is shown.
            FakeMediaStore.idleUntil(10_000) {
                editor.supportFragmentManager.fragments.any { it is SubFinishShowDialog } ||
                    SkuDataHolder.isLocalMultiHadData("page2")
            }
        }
        assertTrue(editor.supportFragmentManager.fragments.any { it is SubFinishShowDialog })
        // Opening the offer does not change the attempt count, which stays at 0.
        assertEquals(0, attempts())
    }

    @Test
    fun leavingWithEditsAsksFirst() {
        val editor = editor()
        // The layout tab, then three columns for the page shown.
        editor.binding.tvSelectLayout.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The test expects the strip item at position 2 to set three columns on the page currently
        // shown.
        editor.binding.recyclerView.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        assertEquals(3, editor.contentItems[0].styleView.columnCount)
        editor.binding.toolBar.findViewById<View>(R.id.title_bar_back).performClick()
        val confirm = latestDialog() as ConfirmDialog
        assertTrue(confirm.isShowing)
        // The back press only shows the dialog. The editor finishes only after the dialog's
        // confirm button is pressed.
        assertFalse(editor.isFinishing)
        confirm.binding.confirmButton.performClick()
        assertTrue(editor.isFinishing)
    }

    @Test
    fun sectionTextsAndTheLiveDate() {
        val editor = editor()
        val daily = editor.contentItems[6].styleView as DailyReportView
        val weekly = editor.contentItems[7].styleView as WeeklyReportView
        // The daily work field and the weekly plan field each open the 500-character editor.
        for ((page, field, row) in listOf(Triple(daily, R.id.work_content_text, 6), Triple(weekly, R.id.sxgzField, 7))) {
            page.findViewById<EditText>(field).performClick()
            val edit = latestDialog() as TextEditDialog
            edit.binding.editTextContent.setText("done")
            edit.binding.saveButton.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals("done", page.findViewById<EditText>(field).text.toString())
            // The strip row that matches each edited page is expected to be marked as edited.
            assertTrue(editor.templateTypes[row].isEdited)
        }
        editor.binding.recyclerView.scrollToPosition(7)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(editor.binding.recyclerView.findViewHolderForAdapterPosition(7)!!.itemView.findViewById<View>(R.id.tv_edit_flag).isShown)
        // The home's clock moves: every page's date follows.
        val time = java.util.GregorianCalendar(2030, 0, 2, 12, 0).timeInMillis
        // HomeViewModel.instance is shared by the whole process. The date on the weekly page is
        // expected to follow this value straight away, without idling the looper.
        HomeViewModel.instance.time.value = time
        assertEquals(weekly.formatDate(time), weekly.findViewById<TextView>(R.id.tvDate).text.toString())
        // Puts the clock back to the current time, so later tests do not see the fixed time.
        HomeViewModel.instance.time.value = System.currentTimeMillis()
    }

    @Test
    fun purchaseWithoutLoginPromptsToBindLogin() {
        val editor = editor()
        // Posting the event while the editor is registered on EventBus is expected to show the
        // bind-login dialog straight away.
        EventBus.getDefault().postSticky(PaySuccessEvent())
        val dialog = latestDialog() as BindLoginSuccessDialog
        assertTrue(dialog.isShowing)
        // The dialog's context wraps the editor, which shows that the dialog belongs to this
        // activity.
        assertEquals(editor, (dialog.context as android.content.ContextWrapper).baseContext)
        // The editor is expected to remove the sticky event once it has handled it, so a later
        // subscriber does not receive it again.
        assertEquals(null, EventBus.getDefault().getStickyEvent(PaySuccessEvent::class.java))
        dialog.binding.confirmBtn.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The bind login opens (the login page, as no one-key helper is set up here).
        assertEquals(com.callaren.phonelogin.page.PlNoteLoginActivity::class.java.name, shadowOf(editor).nextStartedActivity.component!!.className)
    }

    @Test
    fun purchaseMadeBeforeOpeningPromptsOnOpen() {
        val editor = editor()
        // As EventBus hands a pending sticky event over while registering: outside any post.
        editor.onPaySuccessWithoutLoginEvent(PaySuccessEvent())
        assertTrue((latestDialog() as BindLoginSuccessDialog).isShowing)
    }
}
