/*
 * Holds the views of a card layout: a ConstraintLayout root, a shaped avatar image, a badge image
 * and a name text. All four are passed in ready-made, and getRoot returns the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.product.base.ui.FontTextView;

public final class AvatarCardBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView avatarImage;

  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final FontTextView nameText;

  /**
   * The parameters run in a different order from the fields, with nameText second, so callers must
   * follow this signature rather than the field list.
   */
  public AvatarCardBinding(@NonNull ConstraintLayout rootView, @NonNull FontTextView nameText,
      @NonNull ShapeableImageView avatarImage, @NonNull ImageView badgeImage) {
    this.rootView = rootView;
    this.nameText = nameText;
    this.avatarImage = avatarImage;
    this.badgeImage = badgeImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
