/*
 * Holds a ConstraintLayout root with a toolbar, two radio buttons and two divider views as typed
 * fields. The constructor takes them in parameter order: divider, first radio, bottom divider,
 * second radio, toolbar. Nothing checks that order, so swapping two arguments of the same type
 * swaps the fields with no error.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.product.base.ui.AppToolBar;

public final class ToolbarRadioBinding implements ViewBinding {
  @NonNull public final ConstraintLayout root;

  @NonNull public final View divider;

  @NonNull public final RadioButton firstRadio;

  @NonNull public final View dividerBottom;

  @NonNull public final RadioButton secondRadio;

  @NonNull public final AppToolBar toolbar;

  public ToolbarRadioBinding(
      @NonNull ConstraintLayout root,
      @NonNull View divider,
      @NonNull RadioButton firstRadio,
      @NonNull View dividerBottom,
      @NonNull RadioButton secondRadio,
      @NonNull AppToolBar toolbar) {
    this.root = root;
    this.divider = divider;
    this.firstRadio = firstRadio;
    this.dividerBottom = dividerBottom;
    this.secondRadio = secondRadio;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

}
