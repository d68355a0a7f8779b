/*
 * Holds a ConstraintLayout root with a title, an icon, a divider and a subtitle as typed fields.
 * The constructor stores each given view without lookup or checks, and nothing here confirms they
 * come from one layout. getRoot returns the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.product.base.ui.FontTextView;

public final class PhotoItemBinding implements ViewBinding {
  @NonNull public final ConstraintLayout root;

  @NonNull public final FontTextView title;

  @NonNull public final ImageView icon;

  @NonNull public final View divider;

  @NonNull public final FontTextView subtitle;

  public PhotoItemBinding(
      @NonNull ConstraintLayout root,
      @NonNull FontTextView title,
      @NonNull ImageView icon,
      @NonNull View divider,
      @NonNull FontTextView subtitle) {
    this.root = root;
    this.title = title;
    this.icon = icon;
    this.divider = divider;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}
