/*
 * Inflates the activity_photo_result layout without a parent and binds five of its children: a
 * ConstraintLayout, three AppCompatImageViews and a plain divider view. Each child is found by
 * R.id in a fixed order, and the first one missing stops the method with an exception naming it.
 * The returned binding's getRoot gives the inflated root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarolia.truetimecamera.R;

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
   * contentLayout shares rootView's type, and icon1 to icon3 share one type, so only argument
   * position matches each field to its view.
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

  /** Inflates activity_photo_result, the photo result page, whose views these are. */
  @NonNull
  public static WatermarkItem inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no layout params from a parent and is not attached. To
    // show it, the caller adds getRoot to a container.
    View root = inflater.inflate(R.layout.activity_photo_result, null, false);
    int id;
    missingId: {
      // Each id is set before its lookup, so when a lookup returns null, id names that view for
      // the message.
      id = R.id.result_share;
      // The IDs map to fields by position: result_share to contentLayout, result_back to icon1,
      // result_photo to icon2 and result_photo_frame to icon3.
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(root, id);
      if (contentLayout == null) {
        break missingId;
      }
      id = R.id.result_back;
      AppCompatImageView icon1 = ViewBindings.findChildViewById(root, id);
      if (icon1 == null) {
        break missingId;
      }
      id = R.id.result_photo;
      AppCompatImageView icon2 = ViewBindings.findChildViewById(root, id);
      if (icon2 == null) {
        break missingId;
      }
      id = R.id.result_photo_frame;
      AppCompatImageView icon3 = ViewBindings.findChildViewById(root, id);
      if (icon3 == null) {
        break missingId;
      }
      id = R.id.status_divider;
      // Looked up as plain View, so any view type under status_divider is accepted.
      View divider = ViewBindings.findChildViewById(root, id);
      if (divider == null) {
        break missingId;
      }
      // Reached only when all five views were found. The inflated root must be a ConstraintLayout,
      // or the cast throws.
      return new WatermarkItem((ConstraintLayout) root, contentLayout, icon1, icon2, icon3, divider);
    }
    // Example: if result_share and result_back are found but result_photo is not, id is
    // R.id.result_photo and the message names it. The last two IDs are never searched.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
