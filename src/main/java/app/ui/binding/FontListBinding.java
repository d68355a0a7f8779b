/*
 * Holds a list layout's views: an outer ConstraintLayout root, an inner ConstraintLayout, a
 * RecyclerView and a FontTextView title. getRoot returns the outer root.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.product.base.ui.FontTextView;

public final class FontListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final FontTextView titleText;

  /**
   * The title comes second here, though it is declared last. rootView and contentLayout share a
   * type, so only their position keeps them apart.
   */
  public FontListBinding(@NonNull ConstraintLayout rootView, @NonNull FontTextView titleText,
      @NonNull ConstraintLayout contentLayout, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.contentLayout = contentLayout;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
