/*
 * Exposes constraint Groups and a shutter image from a layout whose root is a plain View, some of
 * them under two names. The constructor maps its arguments by position: group1 becomes
 * groupPhotoTemplate, group becomes both group and groupRestore, and group2 becomes
 * groupWatermark. icon becomes both icon and ivShutter, so each such pair of fields refers to the
 * same view object.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.product.base.ui.FontTextView;

public final class GroupedIconBinding implements ViewBinding {
  @NonNull public final View root;

  @NonNull public final Group group;

  @NonNull public final AppCompatImageView icon;

  @NonNull public final Group groupPhotoTemplate;

  @NonNull public final Group groupRestore;

  @NonNull public final Group groupWatermark;

  @NonNull public final AppCompatImageView ivShutter;

  public GroupedIconBinding(
      @NonNull View root,
      @NonNull Group group1,
      @NonNull Group group,
      @NonNull Group group2,
      @NonNull AppCompatImageView icon,
      @NonNull FontTextView title) {
    this.root = root;
    this.group = group;
    this.icon = icon;
    this.groupPhotoTemplate = group1;
    this.groupRestore = group;
    this.groupWatermark = group2;
    this.ivShutter = icon;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

}
