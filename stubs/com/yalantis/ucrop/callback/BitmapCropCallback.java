package com.yalantis.ucrop.callback;

import android.net.Uri;

import androidx.annotation.NonNull;

/**
 * Stand-in for uCrop's BitmapCropCallback (com.github.yalantis:ucrop, not on Maven Central): told
 * of the cropped image written to the output uri, or of the failure.
 */
public interface BitmapCropCallback {
    void onBitmapCropped(@NonNull Uri resultUri, int offsetX, int offsetY, int imageWidth, int imageHeight);

    void onCropFailure(@NonNull Throwable t);
}
