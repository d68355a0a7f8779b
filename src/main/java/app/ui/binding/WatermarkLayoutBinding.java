/*
 * Binds template 12's layout to typed fields. inflate builds the view tree from watermark_layout
 * and hands it to bind. bind looks up the five text views one after another and stops at the first
 * one that is absent. The constructor only stores the found views, so every field is set exactly
 * once. Callers then write text straight into the fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;

/**
 * Template 12: clock, date and weekday, address, remark, photographer.
 */
public final class WatermarkLayoutBinding implements ViewBinding {
  @NonNull public final ConstraintLayout rootView;

  @NonNull public final AppCompatTextView tvAddress;

  @NonNull public final AppCompatTextView tvDate;

  @NonNull public final AppCompatTextView tvPhotographer;

  @NonNull public final AppCompatTextView tvRemark;

  @NonNull public final AppCompatTextView tvTime;

  public WatermarkLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView tvAddress, @NonNull AppCompatTextView tvDate, @NonNull AppCompatTextView tvPhotographer, @NonNull AppCompatTextView tvRemark, @NonNull AppCompatTextView tvTime) {
    this.rootView = rootView;
    this.tvAddress = tvAddress;
    this.tvDate = tvDate;
    this.tvPhotographer = tvPhotographer;
    this.tvRemark = tvRemark;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** Inflates R.layout.watermark_layout; with attachToParent the root is added to parent. */
  @NonNull
  public static WatermarkLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating against parent without attaching uses the parent's layout params. The root is
    // added afterwards only if asked. With attachToParent true and a null parent, addView fails.
    View root = inflater.inflate(R.layout.watermark_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up the views; a missing one is named in the exception. */
  @NonNull
  public static WatermarkLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in the order address, date, photographer, remark, time. Only the first
    // missing view is reported. For example, if tv_date and tv_time are both absent, the break
    // happens at tv_date, so the message names tv_date.
    missingId: {
      id = R.id.tv_address;
      AppCompatTextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }
      id = R.id.tv_date;
      AppCompatTextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }
      id = R.id.tv_photographer;
      AppCompatTextView tvPhotographer = ViewBindings.findChildViewById(rootView, id);
      if (tvPhotographer == null) {
        break missingId;
      }
      id = R.id.tv_remark;
      AppCompatTextView tvRemark = ViewBindings.findChildViewById(rootView, id);
      if (tvRemark == null) {
        break missingId;
      }
      id = R.id.tv_time;
      AppCompatTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }
      // Reached only when all five lookups found a view. The root must be a ConstraintLayout, or
      // the cast throws.
      return new WatermarkLayoutBinding((ConstraintLayout) rootView, tvAddress, tvDate, tvPhotographer, tvRemark, tvTime);
    }
    // id still holds the lookup that failed, so the exception names exactly that view.
    String missingName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
