/*
 * Shows device images in a three-column grid with a folder-filter popup, and loads media only once
 * an image-read permission is granted. setupViews reads the picker parameters from the intent,
 * configures the toolbar, grid and popup, and subscribes observers to the view model's folder and
 * picked LiveData. It then either requests the permission or loads media and shows the dialog.
 * Results leave through the static pickCallback, which onActivityResult invokes and finish clears;
 * resumeCallback runs on every resume. The grid and popup adapters render from their own lists,
 * dataList and filterInfos.
 */
package com.quarolia.truetimecamera.picker

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Rect
import android.graphics.Typeface
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter

import androidx.activity.viewModels
import androidx.appcompat.widget.ListPopupWindow
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.quarolia.truetimecamera.R
import com.quarolia.truetimecamera.picker.vm.MediaPickerViewModel

import common.ActivityClickHandler
import common.BasePickerActivity
import common.FoldersObserver
import common.ItemClickHandler
import common.PermissionDialog
import common.PickedObserver
import common.RequestPermissionListener
import databinding.FolderFilterItemBinding
import databinding.PickerBinding
import databinding.PickerItemBinding
import model.FolderInfo
import model.MediaItem
import app.util5.DpUtils

class MediaPickerActivity : BasePickerActivity() {

    companion object {
        /**
         * Static, so it is shared by every instance of this activity. In onActivityResult a true
         * return keeps the activity open, while false or a null callback lets it finish.
         */
        var pickCallback: ((Context, List<MediaItem>, MediaItem?, Boolean) -> Boolean)? = null
        /**
         * Invoked on every onResume and never cleared here, unlike pickCallback.
         */
        var resumeCallback: (() -> Unit)? = null
    }

    lateinit var viewBinding: PickerBinding
    var dropdownOffset = 0
    var selectedFilter: MediaItem? = null
    val viewModel by viewModels<MediaPickerViewModel>()
    var pickerParam: MediaPicker.PickerParam? = null
    /**
     * Passed as the picked list to pickCallback when request 274 returns successfully.
     */
    val pickedList by lazy { ArrayList<MediaItem>() }
    val adapter by lazy { MediaPickerAdapter(MediaItemClickListener(this)) }
    val popup by lazy { ListPopupWindow(this) }
    val folderFilterAdapter by lazy { FolderFilterAdapter() }
    val dialog by lazy { PermissionDialog(this) }

    override fun inflateContentView(): View {
        viewBinding = PickerBinding.inflate(layoutInflater)
        return viewBinding.root
    }

    override fun setupViews() {
        // Null when the extra is absent; onActivityResult then treats returnResult as not true and
        // stays open.
        pickerParam = intent.getParcelableExtra("extra_picker_param")
        // Stored in pixels, converted from 40dp.
        dropdownOffset = DpUtils.dpToPx(this, 40f)
        // 初始化标题栏
        viewBinding.toolbar.setup()
        viewBinding.toolbar.setTitle(R.string.picker_title_album)
        viewBinding.toolbar.setTitleTypeFace(Typeface.defaultFromStyle(Typeface.BOLD))
        // 初始化列表
        viewBinding.recyclerView.layoutManager = GridLayoutManager(this, 3)
        // Each item gets 3dp of spacing, converted to pixels; see GridSpacingDecoration for how it
        // is split.
        viewBinding.recyclerView.addItemDecoration(GridSpacingDecoration(DpUtils.dpToPx(this, 3f)))
        viewBinding.recyclerView.adapter = adapter

        popup.width = DpUtils.dpToPx(this, 150f)
        popup.anchorView = viewBinding.anchorView
        popup.setAdapter(folderFilterAdapter)
        // Modal also makes the popup focusable.
        popup.isModal = true
        popup.setBackgroundDrawable(getDrawable(R.drawable.base_bg_white_corner_8_with_shadow))
        popup.setDropDownGravity(Gravity.BOTTOM)
        popup.setOnDismissListener(PopupDismissListener(this))

        viewModel.folderLiveData.observe(this, FoldersObserver(this))
        viewModel.pickedLiveData.observe(this, PickedObserver(this))


        viewBinding.backButton.setOnClickListener(ActivityClickHandler(0, this))

        // 检查权限
        val permission = ArrayList<String>()
        // On API 33 and above, images need READ_MEDIA_IMAGES; older versions check
        // WRITE_EXTERNAL_STORAGE. The list holds only this one entry, so permission[0] is it.
        val permissionStr = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Manifest.permission.READ_MEDIA_IMAGES
        } else {
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        }
        permission.add(permissionStr)
        if (ContextCompat.checkSelfPermission(this, permission[0]) != PackageManager.PERMISSION_GRANTED) {
            viewBinding.permissionText.text = getString(R.string.picker_permission_text, getString(R.string.app_name))
            viewBinding.permissionButton.setOnClickListener(RequestPermissionListener(this, permission))
            // Requests at once and also wires the button, so the user can retry while the
            // permission prompt stays visible.
            RequestPermissionListener.request(this, permission)
        } else {
            // With the permission already held, the prompt group is hidden and loading starts
            // straight away.
            viewBinding.permissionGroup.visibility = View.GONE
            viewModel.loadMedia(this)
            dialog.show()
        }

    }

    inner class MediaPickerAdapter(
        val onItemClick: (Int, MediaItem) -> Unit
    ) : RecyclerView.Adapter<PickerViewHolder>() {

        val dataList by lazy { ArrayList<MediaItem>() }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PickerViewHolder {
            val binding = PickerItemBinding.inflate(LayoutInflater.from(parent.context))
            val viewHolder = PickerViewHolder(binding)
            binding.root.setOnClickListener(ItemClickHandler(viewHolder, this))
            return viewHolder
        }

        override fun getItemCount(): Int {
            return dataList.size
        }

        /**
         * Only the image is bound here. Because Glide is given the target view, a recycled
         * holder's earlier load is replaced by the new one.
         */
        override fun onBindViewHolder(holder: PickerViewHolder, position: Int) {
            val item = dataList[position]
            Glide.with(holder.viewBinding.image)
                .load(item.uri)
                .centerCrop()
                .into(holder.viewBinding.image)
        }
    }

    class PickerViewHolder(val viewBinding: PickerItemBinding) : RecyclerView.ViewHolder(viewBinding.root)

    override fun finish() {
        super.finish()
        /**
         * Cleared after finishing so the static callback is not kept around for, or invoked by, a
         * later instance.
         */
        pickCallback = null
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored for every request code.
        if (resultCode != RESULT_OK) {
            return
        }
        // For request 274, the activity finishes only if returnResult is true and the callback
        // returns false or is null. When returnResult is false or pickerParam is null, it returns
        // and stays open.
        if (requestCode == 274) {
            val resultPath = data?.getStringExtra("path")
            if (pickerParam?.returnResult == true) {
                if (pickCallback?.invoke(this, pickedList, selectedFilter, true) == true) {
                    return
                }
            } else {
                return
            }
            finish()
        } else if (requestCode == 273) {
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        resumeCallback?.invoke()
    }

    override fun onStart() {
        super.onStart()

    }

    inner class GridSpacingDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            val position = (view.layoutParams as RecyclerView.LayoutParams).viewLayoutPosition
            parent.adapter?.itemCount
            val spanCount = if (parent.layoutManager is GridLayoutManager) {
                (parent.layoutManager as GridLayoutManager).spanCount
            } else {
                // Without a grid, this value gives column 0 and a computed spacing of 0, so items
                // get no side offsets.
                1
            }
            val column = position % spanCount
            val spacingPerItem = spacing
            // The total side spacing per item is (spanCount-1)/spanCount of the gap. For example,
            // with gap 9 and 3 spans, it is 6. Column 0 gets 0 left and 6 right, column 1 gets 3
            // and 3, and column 2 gets 6 and 0, so the outer edges are flush and each inner gap is
            // 9. Integer division can truncate these values for small pixel gaps.
            val spacing = (spanCount - 1) * spacingPerItem / spanCount
            val offsetStart = column * (spacingPerItem - spacing)
            val offsetEnd = spacing - offsetStart
            outRect.left = offsetStart
            outRect.right = offsetEnd
            outRect.top = 0
            // Rows are separated by the full gap below each item; nothing is added above.
            outRect.bottom = spacingPerItem
        }
    }

    class FolderFilterAdapter : BaseAdapter() {

        val filterInfos by lazy { ArrayList<FolderInfo>() }
        /**
         * Compared by equality with each row's folder to show the check icon; when it is null, no
         * row is checked.
         */
        public var selectedFilter: FolderInfo? = null

        override fun getCount(): Int {
            return filterInfos.size
        }

        override fun getItem(position: Int): Any {
            return filterInfos[position]
        }

        override fun getItemId(position: Int): Long {
            // The row position doubles as the id, so ids are not stable when filterInfos changes.
            return position.toLong()
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            // Recycled rows carry their holder in the root view's tag, which is set when the row
            // is first inflated, so the binding is reused rather than inflated again.
            val holder: ViewHolder =
                if (convertView == null) {
                    ViewHolder(FolderFilterItemBinding.inflate(LayoutInflater.from(parent?.context)))
                        .also { it.viewBinding.root.tag = it }
                } else {
                    convertView.tag as ViewHolder
                }
            val folderInfo = filterInfos[position]
            val selected = selectedFilter
            holder.viewBinding.nameText.text = folderInfo.name
            holder.viewBinding.checkIcon.visibility = if (folderInfo == selected) View.VISIBLE else View.INVISIBLE
            return holder.viewBinding.root
        }

        inner class ViewHolder(val viewBinding: FolderFilterItemBinding)

    }
}
