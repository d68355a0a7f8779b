/*
 * Handles a folder pick in the media picker. When the chosen folder differs from the view model's
 * current one, it stores the folder and posts a SelectMediaAction with that folder and the
 * selected media belonging to it. Nothing happens if the fragment or its context is gone.
 */
package com.media.picker.ui

import android.text.TextUtils
import app.picker.ui.ImageMediaViewModel
import com.media.picker.R
import com.media.picker.bean.ImageMedia
import com.media.picker.bean.MediaFolder

class FolderSelectListener(private val activity: MediaPickerActivity) : ((MediaFolder) -> Unit) {

    override fun invoke(folder: MediaFolder) {
        // 切换媒体列表显示的目录
        activity.imageMediaFragment?.let { imageMediaFragment ->
            imageMediaFragment.context?.let { context ->
                val viewModel = imageMediaFragment.viewModel
                val currentFolder = viewModel.selectedFolder
                // 路径相同不处理
                if (currentFolder == null || currentFolder != folder) {
                    viewModel.selectedFolder = folder
                    // 切换目录后，显示其对应的媒体
                    folder?.let {
                        // The all-pictures folder is recognised by matching its name against the
                        // localised string. That folder keeps every selected media; any other
                        // folder keeps only media whose folderName equals its own.
                        val isAllMedia =
                            TextUtils.equals(folder.folderName, context.resources.getString(R.string.mp_string_all_picture))
                        val selectMedia: List<ImageMedia> =
                            if (isAllMedia) {
                                viewModel.selectedMedias
                            } else {
                                viewModel.selectedMedias.filter { media ->
                                    media.folderName == folder.folderName
                                }.toMutableList()
                            }
                        viewModel.mutableState.value =
                            ImageMediaViewModel.MediaAction.SelectMediaAction(selectMedia, folder)
                    }
                }
            }
        }
    }
}
