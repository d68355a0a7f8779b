package com.quarolia.truetimecamera.image

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Toast
import app.util5.BitmapUtils
import com.quarolia.truetimecamera.R

/**
 * Saves this page, as it is drawn, to the gallery; a toast tells of the success. Returns the
 * saved image's uri, or null when nothing was saved.
 */
suspend fun View.saveImage(activity: ImageDisplayActivity): Uri? {
    val uri = BitmapUtils.saveBitmap(activity, BitmapUtils.toBitmap(this), null)
    if (uri != null) {
        Toast.makeText(activity, R.string.hint_gallery_success, Toast.LENGTH_SHORT).show()
    }
    return uri
}

/**
 * Saves this page to the gallery as saveImage does (without the toast), then offers it to other
 * apps; with nothing saved nothing is shared.
 */
suspend fun View.shareImage(activity: ImageDisplayActivity) {
    val uri = BitmapUtils.saveBitmap(activity, BitmapUtils.toBitmap(this), null) ?: return
    val shareIntent = Intent(Intent.ACTION_SEND).apply {
        type = "image/*"
        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        putExtra(Intent.EXTRA_STREAM, uri)
    }
    activity.startActivity(Intent.createChooser(shareIntent, activity.getString(R.string.share_to)))
}
