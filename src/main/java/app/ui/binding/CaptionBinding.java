package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.product.base.ui.FontTextView;

/**
 * Pairs a caption text with a divider under one ConstraintLayout root. The references stay fixed
 * for the binding's lifetime.
 */
public final class CaptionBinding implements ViewBinding {
  @NonNull public final ConstraintLayout root;

  @NonNull public final View divider;

  @NonNull public final FontTextView caption;

  public CaptionBinding(
      @NonNull ConstraintLayout root, @NonNull View divider, @NonNull FontTextView caption) {
    this.root = root;
    this.divider = divider;
    this.caption = caption;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

}
