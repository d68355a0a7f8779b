package databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Views of layout_image_media_item: one cell of the picker's grid (MediaAdapter).
 * The adapter looks the views up and builds this.
 */
public final class MediaItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView icSelect;

  @NonNull
  public final AppCompatImageView image;

  public MediaItemBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView icSelect, @NonNull AppCompatImageView image) {
    this.rootView = rootView;
    this.icSelect = icSelect;
    this.image = image;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
