package com.yalantis.ucrop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.widget.AppCompatImageView;

import com.yalantis.ucrop.callback.BitmapCropCallback;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.Executors;

/**
 * Stand-in for uCrop's GestureCropImageView (com.github.yalantis:ucrop, not on Maven Central). It
 * shows the image of setImageUri and crops to its whole area: the stand-in has no gestures (no
 * drag, zoom or turn), so the crop frame is the image. cropAndSaveImage writes the image in the
 * given format to the output uri on a background thread and answers on the main thread, as uCrop
 * does.
 */
public class GestureCropImageView extends AppCompatImageView {
    private Uri imageInputUri;
    private Uri imageOutputUri;
    private Bitmap viewBitmap;

    public GestureCropImageView(Context context) {
        super(context);
    }

    /** The largest side an image is loaded at (uCrop's default bound). */
    public int getMaxBitmapSize() {
        return 4096;
    }

    public Uri getImageInputUri() {
        return imageInputUri;
    }

    public Uri getImageOutputUri() {
        return imageOutputUri;
    }

    /** Loads the image to crop from imageUri; the crop goes to outputUri. */
    public void setImageUri(Uri imageUri, Uri outputUri) throws Exception {
        imageInputUri = imageUri;
        imageOutputUri = outputUri;
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (InputStream in = open(imageUri)) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        int max = getMaxBitmapSize();
        while (bounds.outWidth / options.inSampleSize > max || bounds.outHeight / options.inSampleSize > max) {
            options.inSampleSize *= 2;
        }
        try (InputStream in = open(imageUri)) {
            viewBitmap = BitmapFactory.decodeStream(in, null, options);
        }
        if (viewBitmap == null) {
            throw new IllegalArgumentException("Cannot decode " + imageUri);
        }
        setImageBitmap(viewBitmap);
    }

    private InputStream open(Uri uri) throws Exception {
        return "file".equals(uri.getScheme())
                ? new FileInputStream(uri.getPath())
                : getContext().getContentResolver().openInputStream(uri);
    }

    public void cropAndSaveImage(Bitmap.CompressFormat compressFormat, int compressQuality,
            BitmapCropCallback cropCallback) {
        Handler main = new Handler(Looper.getMainLooper());
        Bitmap bitmap = viewBitmap;
        Uri output = imageOutputUri;
        Executors.newSingleThreadExecutor().execute(() -> {
            try {
                if (bitmap == null) {
                    throw new IllegalStateException("No image to crop");
                }
                // A file uri (the usual output) is written as a file, as uCrop does.
                try (OutputStream out = "file".equals(output.getScheme())
                        ? new FileOutputStream(output.getPath())
                        : getContext().getContentResolver().openOutputStream(output)) {
                    bitmap.compress(compressFormat, compressQuality, out);
                }
                main.post(() -> cropCallback.onBitmapCropped(output, 0, 0, bitmap.getWidth(), bitmap.getHeight()));
            } catch (Exception e) {
                main.post(() -> cropCallback.onCropFailure(e));
            }
        });
    }
}
