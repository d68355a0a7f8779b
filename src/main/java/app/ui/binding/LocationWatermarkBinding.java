/*
 * Holds the views of the location watermark template: the root ConstraintLayout and its address,
 * coordinate, remark and time text views. The constructor takes views already found by the caller
 * and stores them unchecked, and getRoot returns the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Template 8 (layout view_location_watermark); LocationWatermarkView looks the views up.
 */
public final class LocationWatermarkBinding implements ViewBinding {
  @NonNull public final ConstraintLayout rootView;

  @NonNull public final TextView tvAddress;

  @NonNull public final TextView tvCoordinate;

  @NonNull public final TextView tvRemark;

  @NonNull public final TextView tvTime;

  public LocationWatermarkBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvAddress, @NonNull TextView tvCoordinate, @NonNull TextView tvRemark, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.tvAddress = tvAddress;
    this.tvCoordinate = tvCoordinate;
    this.tvRemark = tvRemark;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
