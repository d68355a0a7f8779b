/*
 * Holds only a LinearLayoutCompat root, stored by the constructor and returned from getRoot, so no
 * child view is reachable as a field of this binding.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

public final class ToolbarContainerBinding implements ViewBinding {
  @NonNull public final LinearLayoutCompat root;

  public ToolbarContainerBinding(@NonNull LinearLayoutCompat root) {
    this.root = root;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

}
