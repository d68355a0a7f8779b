/*
 * Holds a list layout's parts: a ConstraintLayout root, a ViewStub, a RecyclerView and the binding
 * of an included toolbar layout. Nothing is looked up here, and getRoot returns the root.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class ListStubBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A ViewStub replaces itself in its parent when inflated, so afterwards this field still points
   * at the stub, not at the inflated view.
   */
  @NonNull
  public final ViewStub stubView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * panel is a nested binding, not a view; its own getRoot gives the included layout's
   * root.
   */
  @NonNull
  public final ToolbarContainerBinding panel;

  public ListStubBinding(@NonNull ConstraintLayout rootView, @NonNull ViewStub stubView,
      @NonNull RecyclerView recyclerView, @NonNull ToolbarContainerBinding panel) {
    this.rootView = rootView;
    this.stubView = stubView;
    this.recyclerView = recyclerView;
    this.panel = panel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
