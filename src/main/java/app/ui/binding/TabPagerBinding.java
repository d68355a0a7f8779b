/*
 * Binds a screen whose ConstraintLayout root holds a title, two ImageViews, a divider, a
 * TabLayout, a FontTextView subtitle and a ViewPager2. bind reads seven IDs from an array kept in
 * constructor order, looks each one up and throws at the first missing one. It then casts each
 * found view by its array position into the constructor. getRoot returns the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.product.base.ui.FontTextView;

public final class TabPagerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final FontTextView subtitleText;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * bind's ID array must follow this parameter order, not the field order. leftIcon and rightIcon
   * share a type, so swapping them would compile.
   */
  public TabPagerBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleText,
      @NonNull ImageView leftIcon, @NonNull View divider,
      @NonNull TabLayout tabLayout, @NonNull ImageView rightIcon,
      @NonNull FontTextView subtitleText, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.leftIcon = leftIcon;
    this.divider = divider;
    this.tabLayout = tabLayout;
    this.rightIcon = rightIcon;
    this.subtitleText = subtitleText;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Binds the My team page (layout activity_team); a missing child throws NullPointerException
   * naming it.
   */
  @NonNull
  public static TabPagerBinding bind(@NonNull View rootView) {
    // The array order must match the constructor's parameters, since views[i] is passed by index:
    // title_text goes to views[0], and so on up to view_pager in views[6].
    int[] ids = {com.quarolia.truetimecamera.R.id.title_text, com.quarolia.truetimecamera.R.id.left_icon,
        com.quarolia.truetimecamera.R.id.divider, com.quarolia.truetimecamera.R.id.tab_layout,
        com.quarolia.truetimecamera.R.id.right_icon, com.quarolia.truetimecamera.R.id.subtitle_text,
        com.quarolia.truetimecamera.R.id.view_pager};
    // Parallel to ids: views[i] holds the view found for ids[i].
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      // View.findViewById also checks rootView itself before its descendants, so a root carrying
      // one of these IDs would be returned.
      views[i] = rootView.findViewById(ids[i]);
      if (views[i] == null) {
        // Throws at the first null, so later IDs are not searched. getResourceName turns the
        // numeric ID into its name for the message.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ids[i]));
      }
    }
    // Each cast throws ClassCastException if the view found has another type. views[2] is passed
    // uncast because the divider parameter takes any View.
    return new TabPagerBinding((ConstraintLayout) rootView, (TextView) views[0], (ImageView) views[1], views[2],
        (TabLayout) views[3], (ImageView) views[4], (FontTextView) views[5], (ViewPager2) views[6]);
  }
}
