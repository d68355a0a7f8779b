/*
 * Builds the team sync settings screen, with a titled toolbar and two radio buttons, one for photo
 * sync and one for local photo sync. createContentView checks each required child view, stores the
 * binding in a lateinit field and returns its root. initView then reads that field, so it must run
 * afterwards. Both radio buttons start from stored preferences and hand their flag holders to the
 * click listeners.
 */
package com.quarolia.truetimecamera.team

import android.graphics.Color
import android.graphics.Typeface
import android.view.View
import android.widget.RadioButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.base.BaseActivity
import app.home.TypedClickListener
import app.prefs.PreferenceStore
import app.team.SyncToggleListener
import app.ui.binding.ToolbarRadioBinding
import com.product.base.ui.AppToolBar
import com.product.base.ui.FontTextView
import com.quarolia.truetimecamera.R
import kotlin.jvm.internal.Ref

class TeamSetting : BaseActivity() {
    /**
     * Set only in createContentView; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ToolbarRadioBinding
    override fun createContentView(): View {
        val view = layoutInflater.inflate(2131558459, null, false)
        // id of the view that is checked next; reported if it is missing
        var id = 2131362303
        val firstItem = ViewBindings.findChildViewById<View>(view, id)
        if (firstItem != null) {
            id = 2131362305
            val firstRadio = ViewBindings.findChildViewById<RadioButton>(view, id)
            if (firstRadio != null) {
                id = 2131362430
                val secondItem = ViewBindings.findChildViewById<View>(view, id)
                if (secondItem != null) {
                    id = 2131362432
                    val secondRadio = ViewBindings.findChildViewById<RadioButton>(view, id)
                    if (secondRadio != null) {
                        id = 2131362433
                        // These two text views must exist, but they are not kept in the binding.
                        if (ViewBindings.findChildViewById<FontTextView>(view, id) != null) {
                            id = 2131362622
                            if (ViewBindings.findChildViewById<FontTextView>(view, id) != null) {
                                id = 2131362949
                                val toolbar = ViewBindings.findChildViewById<AppToolBar>(view, id)
                                if (toolbar != null) {
                                    binding = ToolbarRadioBinding(
                                        view as ConstraintLayout,
                                        firstItem,
                                        firstRadio,
                                        secondItem,
                                        secondRadio,
                                        toolbar
                                    )
                                    return binding.root
                                }
                            }
                        }
                    }
                }
            }
        }
        // id names the first lookup that came back null.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun initView() {
        binding.toolbar.apply {
            setTitleColor(Color.BLACK)
            setTitleTypeFace(Typeface.DEFAULT_BOLD)
            setTitle(getString(R.string.sync))
            setup()
        }
        // the click listeners read and update these flags
        val inPurchaseSync = Ref.BooleanRef()
        val syncStore = PreferenceStore.holder.getInstance(this)
        // The key defaults to true, as in UploadViewModel.uploadSaved, which checks it before
        // uploading camera photos; with no store the flag is false instead.
        inPurchaseSync.element =
            syncStore != null && syncStore.prefs.getBoolean(syncStore.keyPurchaseSync, true)
        val inPurchaseLocal = Ref.BooleanRef()
        val localStore = PreferenceStore.holder.getInstance(this)
        // uploadSaved checks this key for album photos and also defaults it to false; with no
        // store the flag is false as well.
        inPurchaseLocal.element =
            localStore != null && localStore.prefs.getBoolean(localStore.keyLocalPurchaseSync, false)
        // Each radio starts from its flag, and its listener gets the same holder, so the value the
        // listener first reads matches the checked state.
        binding.firstRadio.isChecked = inPurchaseSync.element
        binding.secondRadio.isChecked = inPurchaseLocal.element
        binding.firstRadio.setOnClickListener(TypedClickListener(1, inPurchaseSync, this))
        binding.secondRadio.setOnClickListener(SyncToggleListener(inPurchaseLocal, this))
    }

    companion object {
        const val defaultFlag = 0
    }
}
