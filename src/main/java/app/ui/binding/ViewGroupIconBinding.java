/*
 * Exposes constraint Groups and a shutter image from a layout whose root is a plain View, one of
 * them under two names. Arguments map by position: group1 to groupFilter, group to group, group2
 * to groupPhotoAlbum, group3 to groupTeam and group4 to groupWatermark. icon fills both icon and
 * ivShutter, which therefore point at the same view.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

public final class ViewGroupIconBinding implements ViewBinding {
  @NonNull public final View root;

  @NonNull public final Group group;

  @NonNull public final AppCompatImageView icon;

  @NonNull public final Group groupFilter;

  @NonNull public final Group groupPhotoAlbum;

  @NonNull public final Group groupTeam;

  @NonNull public final Group groupWatermark;

  @NonNull public final AppCompatImageView ivShutter;

  public ViewGroupIconBinding(
      @NonNull View root,
      @NonNull Group group1,
      @NonNull Group group,
      @NonNull Group group2,
      @NonNull Group group3,
      @NonNull Group group4,
      @NonNull AppCompatImageView icon) {
    this.root = root;
    this.group = group;
    this.icon = icon;
    this.groupFilter = group1;
    this.groupPhotoAlbum = group2;
    this.groupTeam = group3;
    this.groupWatermark = group4;
    this.ivShutter = icon;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

}
