/*
 * Pairs a ConstraintLayout root with a title and a subtitle text view. The constructor stores the
 * three views as given, and getRoot returns the root so the layout can be attached wherever a
 * ViewBinding is accepted.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class TextPairBinding implements ViewBinding {
  @NonNull public final ConstraintLayout root;

  @NonNull public final TextView title;

  @NonNull public final TextView subtitle;

  public TextPairBinding(
      @NonNull ConstraintLayout root,
      @NonNull TextView title,
      @NonNull TextView subtitle) {
    this.root = root;
    this.title = title;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

}
