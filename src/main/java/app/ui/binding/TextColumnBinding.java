/*
 * Binds the watermark_text_column layout: a ConstraintLayout root and seven AppCompatTextViews.
 * inflate creates the tree and passes its root to bind. bind finds each text view by R.id in a
 * fixed order and throws an exception naming the first one missing; otherwise it builds the
 * binding. getRoot returns the root.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class TextColumnBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView tvTime;

  @NonNull
  public final AppCompatTextView tvArea;

  @NonNull
  public final AppCompatTextView tvContent;

  @NonNull
  public final AppCompatTextView tvManager;

  @NonNull
  public final AppCompatTextView tvAddress;

  @NonNull
  public final AppCompatTextView tvRemark;

  @NonNull
  public final AppCompatTextView text7;

  /**
   * tvTime to text7 are all the same type. Only argument position ties each field to its view, so
   * keep the order exactly.
   */
  public TextColumnBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView tvTime,
      @NonNull AppCompatTextView tvArea, @NonNull AppCompatTextView tvContent,
      @NonNull AppCompatTextView tvManager, @NonNull AppCompatTextView tvAddress,
      @NonNull AppCompatTextView tvRemark, @NonNull AppCompatTextView text7) {
    this.rootView = rootView;
    this.tvTime = tvTime;
    this.tvArea = tvArea;
    this.tvContent = tvContent;
    this.tvManager = tvManager;
    this.tvAddress = tvAddress;
    this.tvRemark = tvRemark;
    this.text7 = text7;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** Inflates R.layout.watermark_text_column; with attachToParent the root is added to parent. */
  @NonNull
  public static TextColumnBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so the layout's own root comes back. parent still shapes its layout
    // params.
    View root = inflater.inflate(R.layout.watermark_text_column, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    // bind runs on the root in both cases, so an attached root goes through the same lookups.
    return bind(root);
  }

  /** Looks up the views; a missing one is named in the exception. */
  @NonNull
  public static TextColumnBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so the ID of a failed lookup is still available after
    // break.
    int id;
    missingId: {
      // id is set before each lookup, so when a lookup returns null, id names that view.
      id = R.id.tv_time;
      // findChildViewById searches the root's children. A view of another class under this ID
      // throws ClassCastException on assignment.
      AppCompatTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }
      id = R.id.tv_area;
      AppCompatTextView tvArea = ViewBindings.findChildViewById(rootView, id);
      if (tvArea == null) {
        break missingId;
      }
      id = R.id.tv_content;
      AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }
      id = R.id.tv_manager;
      AppCompatTextView tvManager = ViewBindings.findChildViewById(rootView, id);
      if (tvManager == null) {
        break missingId;
      }
      id = R.id.tv_address;
      AppCompatTextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }
      id = R.id.tv_remark;
      AppCompatTextView tvRemark = ViewBindings.findChildViewById(rootView, id);
      if (tvRemark == null) {
        break missingId;
      }
      id = R.id.text7;
      AppCompatTextView text7 = ViewBindings.findChildViewById(rootView, id);
      if (text7 == null) {
        break missingId;
      }
      // Reached only when all seven views were found. The root itself must be a ConstraintLayout.
      return new TextColumnBinding((ConstraintLayout) rootView, tvTime, tvArea, tvContent, tvManager, tvAddress, tvRemark, text7);
    }
    // Example: if tv_time, tv_area and tv_content are found but tv_manager is not, id is
    // R.id.tv_manager and its resource name ends the message. tv_address and the IDs after it are
    // not searched.
    String missingName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
