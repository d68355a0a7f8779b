/*
 * Holds the views of the preview layout. inflate builds the view tree and passes its root to bind.
 * bind finds the pager child and wraps the root and the pager in one instance. The root must be a
 * FrameLayout, because bind casts it to one.
 */
package com.media.picker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.media.picker.R;

/**
 * Views of fragment_preview_image_media: the preview pager (PreviewImageFragment).
 */
public final class FragmentPreviewImageMediaBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ViewPager2 viewPager2;

  public FragmentPreviewImageMediaBinding(@NonNull FrameLayout rootView, @NonNull ViewPager2 viewPager2) {
    this.rootView = rootView;
    this.viewPager2 = viewPager2;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPreviewImageMediaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPreviewImageMediaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached. When attachToParent is true the root is added to
    // parent afterwards, so parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_preview_image_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up each view by its id; a missing one throws, naming the id. */
  @NonNull
  public static FragmentPreviewImageMediaBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets a failed lookup jump with break to the shared error path below, with
    // id still set to the resource that was not found.
    missingId: {
      id = R.id.view_pager2;
      ViewPager2 viewPager2 = ViewBindings.findChildViewById(rootView, id);
      if (viewPager2 == null) {
        break missingId;
      }
      return new FragmentPreviewImageMediaBinding((FrameLayout) rootView, viewPager2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
