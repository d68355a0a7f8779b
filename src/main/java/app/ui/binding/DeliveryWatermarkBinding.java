/*
 * Holds the views of the delivery watermark template: the root ConstraintLayout, an accent view,
 * the date row and the text views. The binding has no inflate or bind of its own. The constructor
 * takes views that were already found and keeps them as final fields, and getRoot hands back the
 * root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Template 13 (layout express_watermark); DeliveryWatermarkView looks the views up.
 */
public final class DeliveryWatermarkBinding implements ViewBinding {
  @NonNull public final ConstraintLayout rootView;

  @NonNull public final View accentView;

  @NonNull public final LinearLayout llDate;

  @NonNull public final TextView tvAddress;

  @NonNull public final TextView tvDate;

  @NonNull public final TextView tvDeliveryPerson;

  @NonNull public final TextView tvRemark;

  @NonNull public final TextView tvTime;

  public DeliveryWatermarkBinding(@NonNull ConstraintLayout rootView, @NonNull View accentView, @NonNull LinearLayout llDate, @NonNull TextView tvAddress, @NonNull TextView tvDate, @NonNull TextView tvDeliveryPerson, @NonNull TextView tvRemark, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.accentView = accentView;
    this.llDate = llDate;
    this.tvAddress = tvAddress;
    this.tvDate = tvDate;
    this.tvDeliveryPerson = tvDeliveryPerson;
    this.tvRemark = tvRemark;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
