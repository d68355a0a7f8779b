package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.product.base.ui.AppToolBar;
import com.product.base.ui.FontTextView;

/**
 * Groups a toolbar with a labelled TextInputEditText. Read the entered text through input, because
 * the binding holds no state beyond these view references.
 */
public final class InputToolbarBinding implements ViewBinding {
  @NonNull public final ConstraintLayout root;

  @NonNull public final FontTextView label;

  @NonNull public final TextInputEditText input;

  @NonNull public final AppToolBar toolbar;

  public InputToolbarBinding(
      @NonNull ConstraintLayout root,
      @NonNull FontTextView label,
      @NonNull TextInputEditText input,
      @NonNull AppToolBar toolbar) {
    this.root = root;
    this.label = label;
    this.input = input;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

}
