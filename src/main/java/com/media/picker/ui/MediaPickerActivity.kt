package com.media.picker.ui

import android.os.Bundle
import android.view.Gravity
import android.view.animation.AnimationUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.media.SelectionManager
import app.picker.ui.ImageMediaFragment
import app.picker.ui.MediaFolderPopup
import app.picker.ui.MediaSelectLambda2
import app.picker.ui.PickerSelectionListener
import app.picker.ui.PopupDismissListener
import com.media.picker.PickerConfig
import com.media.picker.R
import com.media.picker.databinding.ActivityMediaPickerBinding
import event.AppEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import picker.adapter.SelectAdapter

/**
 * The media picker (started by MediaPickerLauncher with the PickerConfig as extra "config"): the
 * grid of the device's images (ImageMediaFragment), the folder switch in the title, the selection
 * bar with the picked images and the done button. Done hands the selection to the launcher's
 * callback and closes the picker; the crop page closes it too (AppEvent.PickerHolder) once it has
 * opened the save page.
 */
class MediaPickerActivity : AppCompatActivity() {
    lateinit var viewBinding: ActivityMediaPickerBinding
    lateinit var folderPopup: MediaFolderPopup
    var imageMediaFragment: ImageMediaFragment? = null

    /** The selection bar's list of picked images. */
    var mediaAdapter: SelectAdapter? = null

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActivityMediaPickerBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        val config = intent.getParcelableExtra("config") ?: PickerConfig()
        // Each picker starts with nothing picked.
        if (savedInstanceState == null) SelectionManager.selectedList.clear()

        val fragment = ImageMediaFragment().apply {
            arguments = Bundle().apply { putParcelable("config", config) }
        }
        fragment.selectListener = PickerSelectionListener(this, fragment)
        imageMediaFragment = fragment
        supportFragmentManager.beginTransaction().replace(R.id.fragment_container, fragment).commit()

        mediaAdapter = SelectAdapter().also { it.onItemClickListener = MediaSelectLambda2 }
        viewBinding.selectList.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        viewBinding.selectList.adapter = mediaAdapter

        folderPopup = MediaFolderPopup(this)
        folderPopup.onFolderSelected = FolderSelectListener(this)
        folderPopup.setOnDismissListener(PopupDismissListener(this))

        viewBinding.ivBack.setOnClickListener { finish() }
        viewBinding.tvFolderName.setOnClickListener { switchFolders() }
        viewBinding.ivArrow.setOnClickListener { switchFolders() }
        viewBinding.tvSelectDone.setOnClickListener { fragment.finishPicking() }
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /** The crop page took the pick and opened the save page: the picker closes. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPickerHolder(event: AppEvent.PickerHolder) {
        finish()
    }

    /** Opens the folder popup under the title (the arrow turns), or closes it when open. */
    private fun switchFolders() {
        if (folderPopup.isShowing) {
            folderPopup.dismiss()
            return
        }
        viewBinding.ivArrow.startAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_ratete_in_180))
        folderPopup.folders = imageMediaFragment?.viewModel?.folders
        folderPopup.binding.recyclerView.adapter?.notifyDataSetChanged()
        folderPopup.showAsDropDown(viewBinding.titleLayout, 0, 0, Gravity.BOTTOM)
    }
}
