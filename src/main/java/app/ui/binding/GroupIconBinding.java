/*
 * Holds a ConstraintLayout root, a constraint Group and an icon image as typed fields, filled once
 * by the constructor. A constraint Group lets a caller change the visibility of all the views it
 * references in one call, without touching each view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

public final class GroupIconBinding implements ViewBinding {
  @NonNull public final ConstraintLayout root;

  @NonNull public final Group group;

  @NonNull public final AppCompatImageView icon;

  public GroupIconBinding(
      @NonNull ConstraintLayout root,
      @NonNull Group group,
      @NonNull AppCompatImageView icon,
      @NonNull TextView title) {
    this.root = root;
    this.group = group;
    this.icon = icon;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

}
