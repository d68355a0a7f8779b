/*
 * Holds a ConstraintLayout root with two AppCompatImageViews and an AppCompatTextView label, all
 * passed in ready-made. getRoot returns the root.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class IconPairBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView leftIcon;

  @NonNull
  public final AppCompatImageView rightIcon;

  @NonNull
  public final AppCompatTextView label;

  /**
   * leftIcon and rightIcon share a type, so swapping them compiles and binds each field to the
   * other image.
   */
  public IconPairBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView leftIcon, @NonNull AppCompatImageView rightIcon,
      @NonNull AppCompatTextView label) {
    this.rootView = rootView;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.label = label;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
