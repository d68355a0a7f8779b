/*
 * Shows a full-screen image preview that starts at the "position" extra, with a checkbox that adds
 * or removes the shown image in SelectionManager.selectedList. Callers fill the companion
 * previewMedias before starting it. onCreate either reuses a fragment restored by the fragment
 * manager or copies the list into a new PreviewImageFragment. Both paths attach a
 * PreviewCountUpdater. The checkbox handler reads currentPosition, so it must follow the shown
 * page.
 */
package com.media.picker.ui

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import app.media.SelectionManager
import app.picker.ui.PreviewCountUpdater
import app.picker.ui.PreviewImageFragment
import com.media.picker.R
import com.media.picker.bean.ImageMedia
import databinding.ActivityPreviewImageMediaBinding

class PreviewImageMediaActivity : AppCompatActivity() {
    lateinit var viewBinding: ActivityPreviewImageMediaBinding
    private var previewFragment: PreviewImageFragment? = null
    /** The page now shown; PreviewCountUpdater follows the swipes. */
    var currentPosition: Int = 0
    /**
     * Selection limit from the "limit_count" extra, defaulting to 20. It is read only when the
     * checkbox tries to add an image.
     */
    private val limitCount by lazy {
        intent.getIntExtra("limit_count", 20)
    }

    companion object {
        /**
         * Shared by every instance. It must hold the media before onCreate runs, because onCreate
         * indexes it at currentPosition.
         */
        val previewMedias = ArrayList<ImageMedia>()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 设置窗口全屏
        window.apply {
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            // Lays content out under the status bar with dark status icons, drawn over a
            // transparent bar.
            decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            statusBarColor = Color.TRANSPARENT
        }
        viewBinding = ActivityPreviewImageMediaBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)

        // 获取传入的参数
        currentPosition = intent.getIntExtra("position", 0)

        // 创建预览页并传入要预览的媒体
        val restored = supportFragmentManager.findFragmentById(R.id.fragment_container) as? PreviewImageFragment
        previewFragment = restored
        restored?.let { it.pageSelectListener = PreviewCountUpdater(this, it) }
        // For a fresh fragment, the fragment's shared list is cleared and refilled from this
        // class's list, so both page through the same media.
        if (previewFragment == null) {
            val selectedMedias = PreviewImageFragment.previewMedias
            val fragment = PreviewImageFragment()
            fragment.arguments = Bundle().apply { putInt("position", currentPosition) }
            selectedMedias.clear()
            selectedMedias.addAll(previewMedias)
            fragment.pageSelectListener = PreviewCountUpdater(this, fragment)
            previewFragment = fragment
        }
        //fragment
        if (restored == null) supportFragmentManager.beginTransaction().add(R.id.fragment_container, previewFragment!!)
            .commit()
        viewBinding.apply {
            // The page index is hidden when there is at most one image.
            index.visibility = if(previewMedias.size>1) View.VISIBLE else View.GONE
            checkbox.isSelected = SelectionManager.selectedList.contains(previewMedias.get(currentPosition))
            back.setOnClickListener {
                finish()
            }
            checkbox.setOnClickListener {
                val media = previewMedias.get(currentPosition)
                if (SelectionManager.selectedList.contains(media)) {
                    SelectionManager.selectedList.remove(media)
                    checkbox.isSelected = false
                } else if (SelectionManager.selectedList.size < limitCount) {
                    SelectionManager.selectedList.add(media)
                    checkbox.isSelected = true
                }
            }
        }
    }
}
