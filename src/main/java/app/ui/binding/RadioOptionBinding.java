package app.ui.binding;

import android.view.View;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.product.base.ui.FontTextView;

/**
 * One selectable option made of a radio button, its label and a divider. getRoot returns the
 * ConstraintLayout itself, the view to attach to a parent.
 */
public final class RadioOptionBinding implements ViewBinding {
  @NonNull public final ConstraintLayout root;

  @NonNull public final View divider;

  @NonNull public final RadioButton radio;

  @NonNull public final FontTextView label;

  public RadioOptionBinding(
      @NonNull ConstraintLayout root,
      @NonNull View divider,
      @NonNull RadioButton radio,
      @NonNull FontTextView label) {
    this.root = root;
    this.divider = divider;
    this.radio = radio;
    this.label = label;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}
