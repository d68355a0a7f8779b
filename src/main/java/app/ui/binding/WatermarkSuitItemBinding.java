package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.product.base.ui.FontTextView;
import com.quarolia.truetimecamera.watermark.ui.WatermarkSuitView;

/**
 * Item combining a WatermarkSuitView with an icon, three text views and a divider. Fields are
 * final and marked non-null, so callers can update any of them without null checks.
 */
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

}
