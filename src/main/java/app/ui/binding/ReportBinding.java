/*
 * Holds the views of the header property sheet: its root, the add-custom and close buttons, the
 * RecyclerView of rows and a divider. The constructor stores views that were already found, and
 * getRoot returns the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/** Binding of the header property sheet (layout dialog_report), built by ReportBindingFactory. */
public final class ReportBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView btnAddCustom;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View viewLine;

  /**
   * Arguments are stored in order with no checks; the caller must pass views from the same
   * inflated layout.
   */
  public ReportBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnAddCustom,
      @NonNull ImageView btnClose, @NonNull RecyclerView recyclerView, @NonNull View viewLine) {
    this.rootView = rootView;
    this.btnAddCustom = btnAddCustom;
    this.btnClose = btnClose;
    this.recyclerView = recyclerView;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
