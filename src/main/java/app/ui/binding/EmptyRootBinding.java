/*
 * Holds only a ConstraintLayout root with no child views, and getRoot returns it.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class EmptyRootBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public EmptyRootBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
