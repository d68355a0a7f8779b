/*
 * Holds the views of one watermark template as final fields. It has no inflate or bind of its own,
 * so whoever builds it must find every view first and pass each one to the constructor. The fields
 * never change after that, and getRoot hands back the first argument.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

/**
 * Template 5 (layout watermark): AltitudeWatermarkView looks the views up and passes the root twice,
 * as rootView and as the rootLayout whose constraints it changes.
 */
public final class WatermarkBinding implements ViewBinding {
  /**
   * The view getRoot returns. The caller may pass the same ConstraintLayout here and as
   * rootLayout.
   */
  @NonNull public final ConstraintLayout rootView;

  @NonNull public final ImageView ivAltitude;

  @NonNull public final TextView fCurAltitude;

  /**
   * A ConstraintLayout Group sets its own visibility on every view it references, so hiding this
   * hides the altitude views together.
   */
  @NonNull public final Group groupAltitude;

  @NonNull public final ConstraintLayout rootLayout;

  @NonNull public final AppCompatTextView tvLocation;

  @NonNull public final AppCompatTextView tvDate;

  @NonNull public final AppCompatTextView tvTime;

  @NonNull public final AppCompatTextView tvWeek;

  @NonNull public final View bottomView;

  public WatermarkBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivAltitude, @NonNull TextView fCurAltitude, @NonNull Group groupAltitude, @NonNull ConstraintLayout rootLayout, @NonNull AppCompatTextView tvLocation, @NonNull AppCompatTextView tvDate, @NonNull AppCompatTextView tvTime, @NonNull AppCompatTextView tvWeek, @NonNull View bottomView) {
    this.rootView = rootView;
    this.ivAltitude = ivAltitude;
    this.fCurAltitude = fCurAltitude;
    this.groupAltitude = groupAltitude;
    this.rootLayout = rootLayout;
    this.tvLocation = tvLocation;
    this.tvDate = tvDate;
    this.tvTime = tvTime;
    this.tvWeek = tvWeek;
    this.bottomView = bottomView;
  }

  @Override
  @NonNull
  public View getRoot() {
    // The caller adds this view to a parent to show the template.
    return rootView;
  }
}
