/*
 * Binds the watermark_full layout. inflate creates the tree and delegates to bind, which finds the
 * address group and the text views by id and keeps them with the root as final fields. bind stops
 * at the first id with no view and throws, naming it, so a binding it returns never holds a null
 * field. getRoot returns the ConstraintLayout that bind was given.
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
 * Template 11: clock with seconds, date and weekday, address row, coordinates, people, remark.
 */
public final class FullWatermarkBinding implements ViewBinding {
  @NonNull public final ConstraintLayout rootView;

  @NonNull public final ConstraintLayout clAddress;

  @NonNull public final AppCompatTextView tvCoordinate;

  @NonNull public final AppCompatTextView tvPeople;

  @NonNull public final AppCompatTextView tvRemark;

  @NonNull public final AppCompatTextView watermarkAddress;

  @NonNull public final AppCompatTextView watermarkTime;

  @NonNull public final AppCompatTextView watermarkWeek;

  public FullWatermarkBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clAddress, @NonNull AppCompatTextView tvCoordinate, @NonNull AppCompatTextView tvPeople, @NonNull AppCompatTextView tvRemark, @NonNull AppCompatTextView watermarkAddress, @NonNull AppCompatTextView watermarkTime, @NonNull AppCompatTextView watermarkWeek) {
    this.rootView = rootView;
    this.clAddress = clAddress;
    this.tvCoordinate = tvCoordinate;
    this.tvPeople = tvPeople;
    this.tvRemark = tvRemark;
    this.watermarkAddress = watermarkAddress;
    this.watermarkTime = watermarkTime;
    this.watermarkWeek = watermarkWeek;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** Inflates R.layout.watermark_full; with attachToParent the root is added to parent. */
  @NonNull
  public static FullWatermarkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToParent false still lets parent supply layout params to the root. The
    // root is attached by addView only when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.watermark_full, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up the views; a missing one is named in the exception. */
  @NonNull
  public static FullWatermarkBinding bind(@NonNull View rootView) {
    int id;
    // Each step records its id before the lookup, so after a break the id still names the view
    // that was missing. For example, with tv_people absent, the break leaves id at R.id.tv_people
    // and the later lookups never run.
    missingId: {
      id = R.id.cl_address;
      ConstraintLayout clAddress = ViewBindings.findChildViewById(rootView, id);
      if (clAddress == null) {
        break missingId;
      }
      id = R.id.tv_coordinate;
      AppCompatTextView tvCoordinate = ViewBindings.findChildViewById(rootView, id);
      if (tvCoordinate == null) {
        break missingId;
      }
      id = R.id.tv_people;
      AppCompatTextView tvPeople = ViewBindings.findChildViewById(rootView, id);
      if (tvPeople == null) {
        break missingId;
      }
      id = R.id.tv_remark;
      AppCompatTextView tvRemark = ViewBindings.findChildViewById(rootView, id);
      if (tvRemark == null) {
        break missingId;
      }
      id = R.id.watermark_address;
      AppCompatTextView watermarkAddress = ViewBindings.findChildViewById(rootView, id);
      if (watermarkAddress == null) {
        break missingId;
      }
      id = R.id.watermark_time;
      AppCompatTextView watermarkTime = ViewBindings.findChildViewById(rootView, id);
      if (watermarkTime == null) {
        break missingId;
      }
      id = R.id.watermark_week;
      AppCompatTextView watermarkWeek = ViewBindings.findChildViewById(rootView, id);
      if (watermarkWeek == null) {
        break missingId;
      }
      // The cast requires the layout's top view to be a ConstraintLayout. Arguments follow the
      // constructor's parameter order, not the lookup order.
      return new FullWatermarkBinding((ConstraintLayout) rootView, clAddress, tvCoordinate, tvPeople, tvRemark, watermarkAddress, watermarkTime, watermarkWeek);
    }
    // The resource name gives a readable id in the NullPointerException instead of a bare integer.
    String missingName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
