/*
 * Holds the views of activity_media_picker as final fields, so callers reach them without lookups.
 * inflate builds the layout and hands it to bind. bind looks up each child by id in a fixed order
 * and builds the binding only when all nine are found; otherwise it throws with the resource name
 * of the first missing id. getRoot returns the view that bind cast to ConstraintLayout.
 */
package com.media.picker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.media.picker.R;
import com.media.picker.widget.StatusBar;

/**
 * Views of activity_media_picker: the picker screen (MediaPickerActivity): title bar with the folder switch, the grid's container, the selection bar.
 */
public final class ActivityMediaPickerBinding implements ViewBinding {
  /**
   * bind casts the view it receives to this type, so the layout's top element must be a
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final StatusBar statusBar;

  @NonNull
  public final ConstraintLayout titleLayout;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvFolderName;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final ConstraintLayout bottomView;

  @NonNull
  public final RecyclerView selectList;

  @NonNull
  public final TextView tvSelectDone;

  /**
   * Takes views that have already been found; inflate and bind supply each one.
   */
  public ActivityMediaPickerBinding(@NonNull ConstraintLayout rootView, @NonNull StatusBar statusBar, @NonNull ConstraintLayout titleLayout, @NonNull ImageView ivBack, @NonNull TextView tvFolderName, @NonNull ImageView ivArrow, @NonNull FrameLayout fragmentContainer, @NonNull ConstraintLayout bottomView, @NonNull RecyclerView selectList, @NonNull TextView tvSelectDone) {
    this.rootView = rootView;
    this.statusBar = statusBar;
    this.titleLayout = titleLayout;
    this.ivBack = ivBack;
    this.tvFolderName = tvFolderName;
    this.ivArrow = ivArrow;
    this.fragmentContainer = fragmentContainer;
    this.bottomView = bottomView;
    this.selectList = selectList;
    this.tvSelectDone = tvSelectDone;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMediaPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMediaPickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so that the parent's layout params still apply to root,
    // then adds it to parent only when asked. That path needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_media_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up each view by its id; a missing one throws, naming the id. */
  @NonNull
  public static ActivityMediaPickerBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it names the view that was missing.
    int id;
    missingId: {
      // The labelled block ends at the first missing view, and the checks run in field order. For
      // example, a layout lacking both tv_folder_name and iv_arrow throws for tv_folder_name.
      id = R.id.status_bar;
      StatusBar statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }
      // The title bar's field is titleLayout, but its id is toolbar.
      id = R.id.toolbar;
      ConstraintLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }
      id = R.id.tv_folder_name;
      TextView tvFolderName = ViewBindings.findChildViewById(rootView, id);
      if (tvFolderName == null) {
        break missingId;
      }
      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }
      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }
      id = R.id.bottom_view;
      ConstraintLayout bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }
      id = R.id.select_list;
      RecyclerView selectList = ViewBindings.findChildViewById(rootView, id);
      if (selectList == null) {
        break missingId;
      }
      id = R.id.tv_select_done;
      TextView tvSelectDone = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectDone == null) {
        break missingId;
      }
      return new ActivityMediaPickerBinding((ConstraintLayout) rootView, statusBar, titleLayout, ivBack, tvFolderName, ivArrow, fragmentContainer, bottomView, selectList, tvSelectDone);
    }
    // Reached only through a break; getResourceName gives the id in package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers are not forced to catch it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
