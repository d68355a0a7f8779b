/*
 * Wraps a layout whose root is itself a FontTextView. bind casts that root and uses the one view
 * for both rootView and firstText.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.product.base.ui.FontTextView;

public final class DualTextBinding implements ViewBinding {
  @NonNull
  public final FontTextView rootView;

  @NonNull
  public final FontTextView firstText;

  public DualTextBinding(@NonNull FontTextView rootView, @NonNull FontTextView firstText) {
    this.rootView = rootView;
    this.firstText = firstText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DualTextBinding bind(@NonNull View rootView) {
    // This explicit check makes a null root fail here with the message "rootView", instead of
    // later at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is another view type; no child lookup happens.
    FontTextView primary = (FontTextView) rootView;
    return new DualTextBinding(primary, primary);
  }
}
