/*
 * Builds a binding for a whole page whose root is a ConstraintLayout. inflate creates the layout
 * without a parent, then checks six views one at a time. The first missing one stops the lookups
 * and its resource name goes into a NullPointerException, so no partly filled binding is returned.
 * Fields carry generic names that differ from the layout IDs, and the constructor takes them in
 * the order icon, title, subtitle, caption, divider, watermark.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.product.base.ui.FontTextView;
import com.quarolia.truetimecamera.R;
import com.quarolia.truetimecamera.watermark.ui.WatermarkSuitView;

public final class WatermarkSuitItemBinding implements ViewBinding {
  @NonNull public final ConstraintLayout root;

  @NonNull public final ImageView icon;

  @NonNull public final FontTextView title;

  @NonNull public final FontTextView subtitle;

  @NonNull public final FontTextView caption;

  @NonNull public final View divider;

  @NonNull public final WatermarkSuitView watermark;

  public WatermarkSuitItemBinding(
      @NonNull ConstraintLayout root,
      @NonNull ImageView icon,
      @NonNull FontTextView title,
      @NonNull FontTextView subtitle,
      @NonNull FontTextView caption,
      @NonNull View divider,
      @NonNull WatermarkSuitView watermark) {
    this.root = root;
    this.icon = icon;
    this.title = title;
    this.subtitle = subtitle;
    this.caption = caption;
    this.divider = divider;
    this.watermark = watermark;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  /**
   * Inflates activity_watermark_save, the watermark save page: icon is its back button, title,
   * subtitle and caption are edit, save and share, divider is the status-bar spacer.
   */
  @NonNull
  public static WatermarkSuitItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root is not attached anywhere and gets no layout params from a
    // container; the caller places getRoot where it is needed.
    View rootView = inflater.inflate(R.layout.activity_watermark_save, null, false);
    int id;
    // id tracks the view being looked up, so when a lookup returns null the break leaves id at
    // that view. For example, a missing save_status_bar view makes the message end with
    // save_status_bar.
    missingId: {
      id = R.id.save_back;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }
      id = R.id.save_edit;
      FontTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      id = R.id.save_save;
      FontTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }
      id = R.id.save_share;
      FontTextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }
      id = R.id.save_status_bar;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }
      id = R.id.save_suit;
      WatermarkSuitView watermark = ViewBindings.findChildViewById(rootView, id);
      if (watermark == null) {
        break missingId;
      }
      // The cast relies on the layout's root element being a ConstraintLayout; any other root type
      // throws ClassCastException here.
      return new WatermarkSuitItemBinding((ConstraintLayout) rootView, icon, title, subtitle, caption,
          divider, watermark);
    }
    // Reached only by a break; getResourceName gives the full resource name of the missing ID for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
