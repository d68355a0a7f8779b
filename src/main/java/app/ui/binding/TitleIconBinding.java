/*
 * Holds a ConstraintLayout root with a FontTextView title and an ImageView icon, both passed in
 * ready-made. getRoot returns the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.product.base.ui.FontTextView;

public final class TitleIconBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final FontTextView titleText;

  /**
   * The title comes before the icon here, the reverse of the field order. The two types differ, so
   * a swap would not compile.
   */
  public TitleIconBinding(@NonNull ConstraintLayout rootView, @NonNull FontTextView titleText,
      @NonNull ImageView icon) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.icon = icon;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
