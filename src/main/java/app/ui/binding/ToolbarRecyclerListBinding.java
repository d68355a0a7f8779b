/*
 * Keeps a ConstraintLayout root, a RecyclerView and an AppToolBar exactly as the caller passes
 * them. Nothing is looked up, and getRoot returns the root.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.product.base.ui.AppToolBar;

public final class ToolbarRecyclerListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppToolBar toolBar;

  /**
   * Each parameter has its own type, so mixing up the order is a compile error, not a silent
   * mismatch.
   */
  public ToolbarRecyclerListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull AppToolBar toolBar) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
