/*
 * Shows a grid of device images and handles taps on them. An ImageLoader runs a FolderLoadTask in
 * its own scope, and its callback fills the view model's lists and publishes a SelectMediaAction.
 * The fragment collects that action, refills the adapter and tells selectListener the folder
 * changed. A tap first checks the aspect-ratio limit, then, depending on showCamera and sortMode,
 * returns a single-item result, finishes the activity or opens a preview. Selection lives in the
 * shared SelectionManager.selectedList and MediaPickerLauncher.selectedItems, and
 * FragmentSelectionListener redraws the grid when selection changes.
 */
package app.picker.ui

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.media.MediaSelectListener
import app.media.SelectionManager
import app.picker.MediaPickListener
import app.picker.MediaPickerLauncher
import com.media.picker.PickerConfig
import com.media.picker.R
import com.media.picker.bean.ImageMedia
import com.media.picker.bean.MediaFolder
import com.media.picker.databinding.FragmentImageMediaBinding
import picker.adapter.MediaAdapter
import media.loader.FolderLoadTask
import media.loader.ImageLoader
import java.lang.ref.WeakReference
import kotlinx.coroutines.launch

class ImageMediaFragment : Fragment() {

    val viewModel: ImageMediaViewModel by viewModels()
    lateinit var viewBinding: FragmentImageMediaBinding

    /**
     * Stays null until onViewCreated builds it; the collector and the selection listener reach it
     * through ?. so events that arrive earlier are dropped.
     */
    private var adapter: MediaAdapter? = null

    /**
     * Read from the "config" argument in onCreate; when absent, the adapter falls back to a
     * default PickerConfig and the grid to 3 columns.
     */
    var config: PickerConfig? = null

    var selectListener: MediaPickListener? = null


    companion object{
        const val NONE = 0
    }

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Uses the one-argument getParcelable, which is deprecated, hence the suppression
            // above.
            config = it.getParcelable("config")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        viewBinding = FragmentImageMediaBinding.inflate(inflater,container,false)
        return viewBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Released when the picker closes; over a rotation the recreated grid reads the same
        // interceptors.
        if (activity?.isFinishing == true) MediaPickerLauncher.selectedItems.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        lifecycleScope.launch {
            viewModel.state.flowWithLifecycle(lifecycle,Lifecycle.State.CREATED) .collect {
                when (it) {
                    is ImageMediaViewModel.MediaAction.LoadMediaAction -> {
                        // Both actions replace the adapter's list wholesale and redraw every cell;
                        // only SelectMediaAction also reports the folder to selectListener.
                        adapter?.let { adapter ->
                            adapter.medias.clear()
                            adapter.medias.addAll(it.imageMedias)
                            adapter.notifyDataSetChanged()
                        }
                    }
                    is ImageMediaViewModel.MediaAction.SelectMediaAction -> {
                        selectListener?.onFolderChanged(it.selectFolder,it.imageMedias)
                        adapter?.let { adapter->
                            adapter.medias.clear()
                            adapter.medias.addAll(it.imageMedias)
                            adapter.notifyDataSetChanged()
                        }
                    }
                    else -> {}
                }
            }
        }

        val mRecyclerView = viewBinding.recyclerView

         // The adapter shares MediaPickerLauncher.selectedItems rather than a copy of it, so marks
         // made elsewhere show in this grid.
         val mAdapter = MediaAdapter(config?:PickerConfig(),MediaPickerLauncher.selectedItems)

        adapter = mAdapter

        mAdapter.onSelectStatusChanged = { item, isSelected, position ->
            selectListener?.onSelectionChanged(item)
        }
        mAdapter.onItemClickListener = onItemClick@{ item, position ->
            Log.d("ImageMediaFragment", "onMediaClick ${mAdapter.config.aspectRatio} width ${item.width} height ${item.height}")
            // Rejects only when aspectRatio >= 1 and the image is taller than width × ratio. With
            // ratio 2, a 100×250 image gives 200 < 250, so it shows the toast and stops; a 100×150
            // image passes.
            val finish = if (mAdapter.config.aspectRatio >= 1F && item.width * mAdapter.config.aspectRatio < item.height) {
                // A whole-number ratio prints without decimals (2.0 becomes "2"); otherwise %s
                // keeps the fraction (1.5 stays "1.5").
                val ratio = if (mAdapter.config.aspectRatio % 1== 0F) {
                    mAdapter.config.aspectRatio.toInt().toString()
                } else {
                    String.format("%s", mAdapter.config.aspectRatio)
                }
                Toast.makeText(context, getString(R.string.string_h_w_radio_limit, "$ratio"), Toast.LENGTH_SHORT).show()
                true
            } else {
                false
            }
            if(finish)return@onItemClick
            // With showCamera, sortMode 1 makes this item the only selection and sends the result
            // while staying open, sortMode 0 does the same and then closes, and any other mode
            // previews and then sends the current selection. Without showCamera, a tap only
            // previews.
            if(mAdapter.config.showCamera){
                if(mAdapter.config.sortMode == 1){
                    val list = SelectionManager.selectedList
                    list.clear()
                    // The registered listener is normally this fragment's
                    // FragmentSelectionListener, set further down, whose onSelectionCleared
                    // redraws the grid.
                    SelectionManager.listener?.onSelectionCleared()
                    list.add(item)
                    MediaPickerLauncher.callback?.onResult(list)
                }else if(mAdapter.config.sortMode == 0){
                    val list = SelectionManager.selectedList
                    list.clear()
                    SelectionManager.listener?.onSelectionCleared()
                    list.add(item)
                    finishPicking()
                }else{
                    selectListener?.openPreview(item,mAdapter.config.maxCount)
                    MediaPickerLauncher.callback?.onResult(SelectionManager.selectedList)
                }
            }else{
                selectListener?.openPreview(item,mAdapter.config.maxCount)
            }

        }
        mRecyclerView.adapter = mAdapter
        // Uses 3 columns when config or its spanCount is null.
        val gridLayoutManager = GridLayoutManager(mRecyclerView.context,config?.spanCount?:3)
        gridLayoutManager.orientation = RecyclerView.VERTICAL
        mRecyclerView.layoutManager = gridLayoutManager

        SelectionManager.selectedList
        // Replaces any listener already on SelectionManager; the wrapper holds this fragment only
        // through a WeakReference, so a destroyed fragment can still be collected.
        SelectionManager.listener = FragmentSelectionListener(this)

        context?.let {
            val loader = ImageLoader(it)
            loader.callback = { medias: List<ImageMedia>, folders: List<MediaFolder> ->
                viewModel.viewModelScope.launch {
                    viewModel.selectedMedias.clear()
                    viewModel.selectedMedias.addAll(medias)
                    viewModel.folders.clear()
                    viewModel.folders.addAll(folders)
                    viewModel.mutableState.value = ImageMediaViewModel.MediaAction.SelectMediaAction(viewModel.selectedMedias, viewModel.folders[0])
                }
            }
            // Runs the folder scan in the loader's own scope, with loader.errorHandler in the
            // coroutine context.
            loader.scope.launch(loader.errorHandler) { FolderLoadTask(loader).run() }
        }
    }

    /**
     * Sends whatever is in SelectionManager.selectedList and then closes the host activity;
     * single-pick paths clear the list and add one item before calling this.
     */
    fun finishPicking(){
        MediaPickerLauncher.callback?.onResult(SelectionManager.selectedList)
        activity?.finish()
    }

    private class FragmentSelectionListener(fragment: ImageMediaFragment) : MediaSelectListener {

        private val fragmentRef = WeakReference(fragment)

        override fun onMediaSelected(imageMedia: ImageMedia, isSelected: Boolean) {
            // Passes a "notify_select_status" payload so the adapter can do a partial refresh.
            // When showCamera is set, one selection ends picking at once.
            fragmentRef.get()?.adapter?.notifyDataDiffChanged(Bundle().apply {
                putBoolean("notify_select_status",true)
            })
            fragmentRef.get()?.selectListener?.onSelectionChanged(imageMedia)
            fragmentRef.get()?.config?.let {
                if(it.showCamera){
                    fragmentRef.get()?.finishPicking()
                }
            }
        }

        override fun onSelectionCleared() {
            // A null payload here, unlike the select-status payload above.
            fragmentRef.get()?.adapter?.notifyDataDiffChanged(null)
        }
    }

}
