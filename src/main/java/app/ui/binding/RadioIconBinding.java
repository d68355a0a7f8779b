package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.product.base.ui.FontTextView;

/**
 * Radio option that adds an icon to a labelled RadioButton. The checked state lives in the
 * RadioButton, so read it from radio, not the label.
 */
public final class RadioIconBinding implements ViewBinding {
  @NonNull public final ConstraintLayout root;

  @NonNull public final ImageView icon;

  @NonNull public final RadioButton radio;

  @NonNull public final FontTextView label;

  public RadioIconBinding(
      @NonNull ConstraintLayout root,
      @NonNull ImageView icon,
      @NonNull RadioButton radio,
      @NonNull FontTextView label) {
    this.root = root;
    this.icon = icon;
    this.radio = radio;
    this.label = label;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}
