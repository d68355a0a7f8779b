/*
 * Binds the watermark_stats_grid layout: a ConstraintLayout root, a LinearLayoutCompat and six
 * AppCompatTextViews. inflate builds the view tree and hands its root to bind. bind finds each
 * child by R.id in a fixed order and throws an exception naming the first one missing. getRoot
 * returns the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import app.R;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class StatsGridBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayoutCompat llCoordinate;

  @NonNull
  public final AppCompatTextView tvTime;

  @NonNull
  public final AppCompatTextView text2;

  @NonNull
  public final AppCompatTextView text3;

  @NonNull
  public final AppCompatTextView text4;

  @NonNull
  public final AppCompatTextView text5;

  @NonNull
  public final AppCompatTextView tvAddress;

  /**
   * tvTime to tvAddress share one type, so the compiler cannot catch swapped arguments. A swap would
   * bind a field to the wrong view without any error.
   */
  public StatsGridBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat llCoordinate, @NonNull AppCompatTextView tvTime,
      @NonNull AppCompatTextView text2, @NonNull AppCompatTextView text3,
      @NonNull AppCompatTextView text4, @NonNull AppCompatTextView text5,
      @NonNull AppCompatTextView tvAddress) {
    this.rootView = rootView;
    this.llCoordinate = llCoordinate;
    this.tvTime = tvTime;
    this.text2 = text2;
    this.text3 = text3;
    this.text4 = text4;
    this.text5 = text5;
    this.tvAddress = tvAddress;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** Inflates R.layout.watermark_stats_grid; with attachToParent the root is added to parent. */
  @NonNull
  public static StatsGridBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's own root. parent is still passed
    // so the root gets layout params that suit that parent.
    View root = inflater.inflate(R.layout.watermark_stats_grid, parent, false);
    if (attachToParent) {
      // Adding the root here, rather than through inflate, keeps root as the returned view. parent
      // must not be null when attachToParent is true, or this call throws NullPointerException.
      parent.addView(root);
    }
    // bind runs on the inflated root whether or not it was attached, so both paths go through the
    // same lookups.
    return bind(root);
  }

  /** Looks up the views; a missing one is named in the exception. */
  @NonNull
  public static StatsGridBinding bind(@NonNull View rootView) {
    // Kept outside the labelled block so the failing ID survives the break.
    int id;
    missingId: {
      // Each id is assigned just before its lookup, so the first null result breaks out with id
      // still naming that view.
      id = R.id.ll_coordinate;
      // If the view found has another class than the assigned type, this throws
      // ClassCastException.
      LinearLayoutCompat llCoordinate = ViewBindings.findChildViewById(rootView, id);
      if (llCoordinate == null) {
        break missingId;
      }
      id = R.id.tv_time;
      AppCompatTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }
      id = R.id.text2;
      AppCompatTextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }
      id = R.id.text3;
      AppCompatTextView text3 = ViewBindings.findChildViewById(rootView, id);
      if (text3 == null) {
        break missingId;
      }
      id = R.id.text4;
      AppCompatTextView text4 = ViewBindings.findChildViewById(rootView, id);
      if (text4 == null) {
        break missingId;
      }
      id = R.id.text5;
      AppCompatTextView text5 = ViewBindings.findChildViewById(rootView, id);
      if (text5 == null) {
        break missingId;
      }
      id = R.id.tv_address;
      AppCompatTextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }
      // Reached only if all seven children were found. The root itself must be a ConstraintLayout.
      return new StatsGridBinding((ConstraintLayout) rootView, llCoordinate, tvTime, text2, text3, text4, text5, tvAddress);
    }
    // Example: if ll_coordinate and tv_time are found but text2 is not, id is R.id.text2 and its
    // resource name ends the message. Later IDs are never searched.
    String missingName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
