/*
 * Holds a FrameLayout root with one icon and three text views as typed fields. There is no inflate
 * or bind method here, so callers obtain the views themselves and pass them to the constructor,
 * which stores them unchanged. getRoot returns the FrameLayout for attaching.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

public final class FrameIconTextsBinding implements ViewBinding {
  @NonNull public final FrameLayout root;

  @NonNull public final AppCompatImageView icon;

  @NonNull public final AppCompatTextView title;

  @NonNull public final AppCompatTextView subtitle;

  @NonNull public final AppCompatTextView caption;

  public FrameIconTextsBinding(
      @NonNull FrameLayout root,
      @NonNull AppCompatImageView icon,
      @NonNull AppCompatTextView title,
      @NonNull AppCompatTextView subtitle,
      @NonNull AppCompatTextView caption) {
    this.root = root;
    this.icon = icon;
    this.title = title;
    this.subtitle = subtitle;
    this.caption = caption;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

}
