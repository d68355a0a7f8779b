/*
 * Bundles the viewer page's root, title buttons, status-bar spacer and image pager. It has no
 * inflate or bind, so all six views come in through the constructor.
 */
package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.product.base.ui.FontTextView;

/**
 * Views of activity_image_display that the team photo viewer (ImageDisplayActivity) uses; the
 * activity inflates the layout and checks the ids itself.
 */
public final class ImageDisplayBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FontTextView titleRight;

  @NonNull
  public final FontTextView tvShare;

  @NonNull
  public final AppCompatImageView titleLeft;

  @NonNull
  public final View statusHeight;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * titleRight and tvShare share the FontTextView type, so passing them swapped compiles and binds
   * each to the other's view.
   */
  public ImageDisplayBinding(@NonNull ConstraintLayout rootView, @NonNull FontTextView titleRight,
      @NonNull FontTextView tvShare, @NonNull AppCompatImageView titleLeft,
      @NonNull View statusHeight, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.titleRight = titleRight;
    this.tvShare = tvShare;
    this.titleLeft = titleLeft;
    this.statusHeight = statusHeight;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returned typed as View, though it is the ConstraintLayout root.
    return rootView;
  }
}
