/*
 * Holds a ConstraintLayout root with a plain icon, a ShapeableImageView avatar and four text views
 * as typed fields. ShapeableImageView is the Material image view whose outline can be clipped to a
 * shape such as a circle or rounded corners. The constructor stores each view unchanged, and
 * getRoot returns the root for display.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.product.base.ui.FontTextView;

public final class ShapeImageInfoBinding implements ViewBinding {
  @NonNull public final ConstraintLayout root;

  @NonNull public final ImageView icon;

  @NonNull public final ShapeableImageView avatar;

  @NonNull public final FontTextView title;

  @NonNull public final FontTextView subtitle;

  @NonNull public final FontTextView detail;

  @NonNull public final FontTextView extra;

  public ShapeImageInfoBinding(
      @NonNull ConstraintLayout root,
      @NonNull ImageView icon,
      @NonNull ShapeableImageView avatar,
      @NonNull FontTextView title,
      @NonNull FontTextView subtitle,
      @NonNull FontTextView detail,
      @NonNull FontTextView extra) {
    this.root = root;
    this.icon = icon;
    this.avatar = avatar;
    this.title = title;
    this.subtitle = subtitle;
    this.detail = detail;
    this.extra = extra;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

}
