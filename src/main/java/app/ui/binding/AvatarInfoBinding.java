/*
 * Holds the views of a layout whose root is a ConstraintLayout with an avatar image and four text
 * views, so callers reach them as typed fields instead of looking them up by ID. The constructor
 * stores each view as given, with no lookup or check, and getRoot returns the root for attaching
 * to a window or parent.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.product.base.ui.FontTextView;

public final class AvatarInfoBinding implements ViewBinding {
  @NonNull public final ConstraintLayout root;

  @NonNull public final ShapeableImageView avatar;

  @NonNull public final FontTextView title;

  @NonNull public final FontTextView subtitle;

  @NonNull public final FontTextView caption;

  @NonNull public final FontTextView detail;

  public AvatarInfoBinding(
      @NonNull ConstraintLayout root,
      @NonNull ShapeableImageView avatar,
      @NonNull FontTextView title,
      @NonNull FontTextView subtitle,
      @NonNull FontTextView caption,
      @NonNull FontTextView detail) {
    this.root = root;
    this.avatar = avatar;
    this.title = title;
    this.subtitle = subtitle;
    this.caption = caption;
    this.detail = detail;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}
