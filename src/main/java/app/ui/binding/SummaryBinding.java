/*
 * Binds the watermark_summary layout, whose root is a LinearLayoutCompat with a ConstraintLayout,
 * a divider view and six AppCompatTextViews among its descendants. inflate creates the tree and
 * hands the root to bind. bind finds every child by R.id in field order and throws an exception
 * naming the first one missing; otherwise it builds the binding. getRoot returns the linear root.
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

public final class SummaryBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final ConstraintLayout clTime;

  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatTextView tvAddress;

  @NonNull
  public final AppCompatTextView tvManager;

  @NonNull
  public final AppCompatTextView text3;

  @NonNull
  public final AppCompatTextView tvContent;

  @NonNull
  public final AppCompatTextView tvRemark;

  @NonNull
  public final AppCompatTextView text6;

  /**
   * clTime is a ConstraintLayout nested under the linear root. divider takes any View.
   * tvAddress to text6 share a type, so only their position ties each field to its view.
   */
  public SummaryBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ConstraintLayout clTime, @NonNull View divider,
      @NonNull AppCompatTextView tvAddress, @NonNull AppCompatTextView tvManager,
      @NonNull AppCompatTextView text3, @NonNull AppCompatTextView tvContent,
      @NonNull AppCompatTextView tvRemark, @NonNull AppCompatTextView text6) {
    this.rootView = rootView;
    this.clTime = clTime;
    this.divider = divider;
    this.tvAddress = tvAddress;
    this.tvManager = tvManager;
    this.text3 = text3;
    this.tvContent = tvContent;
    this.tvRemark = tvRemark;
    this.text6 = text6;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** Inflates R.layout.watermark_summary; with attachToParent the root is added to parent. */
  @NonNull
  public static SummaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false so the layout root, not parent, comes back from inflate. parent
    // still supplies the layout params.
    View root = inflater.inflate(R.layout.watermark_summary, parent, false);
    if (attachToParent) {
      // parent must not be null whenever attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    // Both the attached and the detached root go through the same lookups in bind.
    return bind(root);
  }

  /** Looks up the views; a missing one is named in the exception. */
  @NonNull
  public static SummaryBinding bind(@NonNull View rootView) {
    // Declared before the labelled block so the last ID tried is still readable after break.
    int id;
    missingId: {
      // Each id is set before its lookup, so a null result leaves id naming exactly the missing
      // view.
      id = R.id.cl_time;
      // A view with this ID that is not a ConstraintLayout throws ClassCastException here, not the
      // missing-view exception.
      ConstraintLayout clTime = ViewBindings.findChildViewById(rootView, id);
      if (clTime == null) {
        break missingId;
      }
      id = R.id.divider;
      // Looked up as plain View, so only the view's presence is checked, not its class.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }
      id = R.id.tv_address;
      AppCompatTextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }
      id = R.id.tv_manager;
      AppCompatTextView tvManager = ViewBindings.findChildViewById(rootView, id);
      if (tvManager == null) {
        break missingId;
      }
      id = R.id.text3;
      AppCompatTextView text3 = ViewBindings.findChildViewById(rootView, id);
      if (text3 == null) {
        break missingId;
      }
      id = R.id.tv_content;
      AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }
      id = R.id.tv_remark;
      AppCompatTextView tvRemark = ViewBindings.findChildViewById(rootView, id);
      if (tvRemark == null) {
        break missingId;
      }
      id = R.id.text6;
      AppCompatTextView text6 = ViewBindings.findChildViewById(rootView, id);
      if (text6 == null) {
        break missingId;
      }
      // Reached only with all eight children found. Unlike most bindings here, the root is cast to
      // LinearLayoutCompat, so a root of another type throws.
      return new SummaryBinding((LinearLayoutCompat) rootView, clTime, divider, tvAddress, tvManager, text3, tvContent, tvRemark, text6);
    }
    // Example: if cl_time, divider and tv_address are found but tv_manager is not, id is
    // R.id.tv_manager and its resource name is added after "Missing required view with ID: ". The
    // remaining four IDs are never searched.
    String missingName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
