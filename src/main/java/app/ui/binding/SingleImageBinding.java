/*
 * Holds a ConstraintLayout root and one ImageView handed in by the caller. There is no bind
 * method, so the caller must find the image itself; getRoot returns the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class SingleImageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView image;

  public SingleImageBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView image) {
    this.rootView = rootView;
    this.image = image;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
