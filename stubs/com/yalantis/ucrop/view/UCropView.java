package com.yalantis.ucrop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for uCrop's UCropView (com.github.yalantis:ucrop, which is not on Maven Central): the
 * crop image view with the crop frame drawn over it. Members as the app calls them; see
 * GestureCropImageView for what the stand-in does.
 */
public class UCropView extends FrameLayout {
    private final GestureCropImageView cropImageView;
    private final View overlayView;

    public UCropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        cropImageView = new GestureCropImageView(context);
        overlayView = new View(context);
        addView(cropImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(overlayView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public GestureCropImageView getCropImageView() {
        return cropImageView;
    }

    /** The crop frame over the image (a plain view in the stand-in). */
    public View getOverlayView() {
        return overlayView;
    }
}
