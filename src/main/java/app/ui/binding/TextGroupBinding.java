/*
 * Exposes a ConstraintLayout root and its divider view as fields. Callers pass views to the
 * constructor in its parameter order, with the divider fifth, and getRoot returns the root for
 * display.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

public final class TextGroupBinding implements ViewBinding {
  @NonNull public final ConstraintLayout root;

  @NonNull public final View divider;

  public TextGroupBinding(
      @NonNull ConstraintLayout root,
      @NonNull TextView title,
      @NonNull TextView subtitle,
      @NonNull TextView textView,
      @NonNull View divider,
      @NonNull TextView textsubt,
      @NonNull Group group) {
    this.root = root;
    this.divider = divider;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

}
