package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * rootView and contentLayout are both ConstraintLayout, so swapping them compiles. getRoot would
 * then return the inner layout.
 */
public final class WatermarkItem implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final AppCompatImageView icon1;

  @NonNull
  public final AppCompatImageView icon2;

  @NonNull
  public final AppCompatImageView icon3;

  @NonNull
  public final View divider;

  /**
   * icon1 to icon3 share one type and are matched only by position. divider accepts any View.
   */
  public WatermarkItem(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull AppCompatImageView icon1,
      @NonNull AppCompatImageView icon2, @NonNull AppCompatImageView icon3,
      @NonNull View divider) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.icon1 = icon1;
    this.icon2 = icon2;
    this.icon3 = icon3;
    this.divider = divider;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
