/*
 * Holds the views of a screen with a toolbar, two RecyclerViews, a title, two selection labels and
 * three plain divider views, all passed in already found. getRoot returns the ConstraintLayout
 * root, and nothing here looks views up or inflates a layout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.product.base.ui.AppToolBar;

public final class ContentScreenBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final TextView tvSelectLayout;

  @NonNull
  public final View footerDivider;

  @NonNull
  public final AppToolBar toolBar;

  @NonNull
  public final TextView tvSelectTemplate;

  /**
   * recyclerView and listView share the RecyclerView type, as do the three dividers and the three
   * TextViews, so a swapped argument still compiles and binds a field to the wrong view. Keep to
   * the order of this signature, which differs from the field order.
   */
  public ContentScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull View divider1, @NonNull View divider2,
      @NonNull TextView titleText, @NonNull RecyclerView listView, @NonNull AppToolBar toolBar,
      @NonNull TextView tvSelectLayout, @NonNull TextView tvSelectTemplate,
      @NonNull View footerDivider) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.titleText = titleText;
    this.listView = listView;
    this.toolBar = toolBar;
    this.tvSelectLayout = tvSelectLayout;
    this.tvSelectTemplate = tvSelectTemplate;
    this.footerDivider = footerDivider;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
