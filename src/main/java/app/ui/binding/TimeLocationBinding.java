/*
 * Binds the watermark_time_location layout. inflate creates the tree and delegates to bind, which
 * finds the time group, the address group and the text views by id and keeps them with the root as
 * final fields. The first id with no view stops bind with a NullPointerException naming that view,
 * so a returned binding has a view in every field. getRoot returns the root that bind received.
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
 * Template 0: clock, date and weekday, address row, coordinates, remark.
 */
public final class TimeLocationBinding implements ViewBinding {
  @NonNull public final ConstraintLayout rootView;

  @NonNull public final ConstraintLayout clAddress;

  @NonNull public final ConstraintLayout clTime;

  @NonNull public final AppCompatTextView tvCoordinate;

  @NonNull public final AppCompatTextView tvDate;

  @NonNull public final AppCompatTextView tvLocation;

  @NonNull public final AppCompatTextView tvRemark;

  @NonNull public final AppCompatTextView tvTime;

  @NonNull public final AppCompatTextView tvWeek;

  public TimeLocationBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clAddress, @NonNull ConstraintLayout clTime, @NonNull AppCompatTextView tvCoordinate, @NonNull AppCompatTextView tvDate, @NonNull AppCompatTextView tvLocation, @NonNull AppCompatTextView tvRemark, @NonNull AppCompatTextView tvTime, @NonNull AppCompatTextView tvWeek) {
    this.rootView = rootView;
    this.clAddress = clAddress;
    this.clTime = clTime;
    this.tvCoordinate = tvCoordinate;
    this.tvDate = tvDate;
    this.tvLocation = tvLocation;
    this.tvRemark = tvRemark;
    this.tvTime = tvTime;
    this.tvWeek = tvWeek;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** Inflates R.layout.watermark_time_location; with attachToParent the root is added to parent. */
  @NonNull
  public static TimeLocationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating unattached lets parent supply the root's layout params. addView then attaches it
    // only when attachToParent is true, and that path needs a non-null parent.
    View root = inflater.inflate(R.layout.watermark_time_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up the views; a missing one is named in the exception. */
  @NonNull
  public static TimeLocationBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup, so leaving this block by break keeps the id of the view that
    // was not found. For example, if tv_date is absent, the lookups for cl_address, cl_time and
    // tv_coordinate succeed, id stays R.id.tv_date, and tv_location onward are never searched.
    missingId: {
      id = R.id.cl_address;
      ConstraintLayout clAddress = ViewBindings.findChildViewById(rootView, id);
      if (clAddress == null) {
        break missingId;
      }
      id = R.id.cl_time;
      ConstraintLayout clTime = ViewBindings.findChildViewById(rootView, id);
      if (clTime == null) {
        break missingId;
      }
      id = R.id.tv_coordinate;
      AppCompatTextView tvCoordinate = ViewBindings.findChildViewById(rootView, id);
      if (tvCoordinate == null) {
        break missingId;
      }
      id = R.id.tv_date;
      AppCompatTextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }
      id = R.id.tv_location;
      AppCompatTextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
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
      id = R.id.tv_week;
      AppCompatTextView tvWeek = ViewBindings.findChildViewById(rootView, id);
      if (tvWeek == null) {
        break missingId;
      }
      // Reached only when all eight lookups found a view. The cast requires the layout's top view
      // to be a ConstraintLayout.
      return new TimeLocationBinding((ConstraintLayout) rootView, clAddress, clTime, tvCoordinate, tvDate, tvLocation, tvRemark, tvTime, tvWeek);
    }
    // The full resource name of the missing id goes into the exception message, so a layout that
    // lost a view fails with a readable name instead of a bare integer.
    String missingName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
