/*
 * Stores a ConstraintLayout root, a RecyclerView list and an AppToolBar handed in by the caller.
 * No views are found or inflated here, and getRoot returns the root.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.product.base.ui.AppToolBar;

public final class ToolbarRecyclerScreenBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppToolBar toolBar;

  /**
   * Since no two parameters share a type, the compiler rejects any swapped argument.
   */
  public ToolbarRecyclerScreenBinding(@NonNull ConstraintLayout rootView,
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
