/*
 * Holds a search bar's views: a ConstraintLayout root, an inner search layout, an EditText input,
 * a hint TextView, a FontTextView title, and clear and submit ImageButtons. They are passed in
 * ready-made, and getRoot returns the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.product.base.ui.FontTextView;

public final class SearchBarBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageButton clearButton;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final ConstraintLayout searchLayout;

  @NonNull
  public final ImageButton submitButton;

  @NonNull
  public final FontTextView titleText;

  /**
   * The parameter order differs from the field order. clearButton and submitButton are both
   * ImageButtons, and rootView and searchLayout are both ConstraintLayouts, so a swap within
   * either pair compiles unnoticed.
   */
  public SearchBarBinding(@NonNull ConstraintLayout rootView, @NonNull EditText searchInput,
      @NonNull ConstraintLayout searchLayout, @NonNull TextView hintText,
      @NonNull FontTextView titleText, @NonNull ImageButton clearButton,
      @NonNull ImageButton submitButton) {
    this.rootView = rootView;
    this.searchInput = searchInput;
    this.searchLayout = searchLayout;
    this.hintText = hintText;
    this.titleText = titleText;
    this.clearButton = clearButton;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
