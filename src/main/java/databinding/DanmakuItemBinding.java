/*
 * Holds the danmaku line's root and its text view; the caller passes both in, as there is no
 * inflate or bind here.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** View binding of item_sub_danmaku (one line of the subscription page's danmaku strip). */
public final class DanmakuItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView content;

  public DanmakuItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView content) {
    this.rootView = rootView;
    this.content = content;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
