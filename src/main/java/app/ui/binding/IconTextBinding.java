/*
 * Holds a ConstraintLayout root with one icon image and one text view. The constructor stores the
 * three views as given and getRoot returns the root, so callers use the fields rather than looking
 * views up by ID.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.product.base.ui.FontTextView;

public final class IconTextBinding implements ViewBinding {
  @NonNull public final ConstraintLayout root;

  @NonNull public final ImageView icon;

  @NonNull public final FontTextView text;

  public IconTextBinding(
      @NonNull ConstraintLayout root, @NonNull ImageView icon, @NonNull FontTextView text) {
    this.root = root;
    this.icon = icon;
    this.text = text;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

}
