/*
 * Groups a FrameLayout root with a title and a subtitle text view. The constructor only stores the
 * views it is given, and getRoot hands back the frame so the binding can be used wherever a
 * ViewBinding is expected.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

public final class FrameTextPairBinding implements ViewBinding {
  @NonNull public final FrameLayout root;

  @NonNull public final AppCompatTextView title;

  @NonNull public final AppCompatTextView subtitle;

  public FrameTextPairBinding(
      @NonNull FrameLayout root,
      @NonNull AppCompatTextView title,
      @NonNull AppCompatTextView subtitle) {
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
