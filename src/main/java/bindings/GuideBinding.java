/*
 * Holds the guide page's root and skip button. The caller must find both views and pass them in,
 * since there is no inflate or bind here.
 */
package bindings;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.product.base.ui.FontTextView;

/** The guide page (layout guide): its texts and the skip button. */
public final class GuideBinding implements ViewBinding {
  @NonNull public final ConstraintLayout root;
  @NonNull public final FontTextView skipText;

  /**
   * Stores the references as given, without any lookup or check.
   */
  public GuideBinding(@NonNull ConstraintLayout root, @NonNull FontTextView skipText) {
    this.root = root;
    this.skipText = skipText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}
