/*
 * Holds the page's root LinearLayout and nine child views as final, non-null public fields, set
 * once by the constructor; getRoot hands back the root. UserInfoCallback fills four of these after
 * a user fetch: the avatar through Glide, the name, the badge's visibility and the expiry text.
 * The rest are the back button, the instructions and manager texts, the user-info area and a plain
 * status view.
 */
package app.model;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;

/** View binding of fragment_sub_feature (the VIP feature page SubFeatureFragment). */
public final class SubFeatureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView back;

  @NonNull
  public final AppCompatImageView ivVipBadge;

  @NonNull
  public final AppCompatTextView tvVipExpired;

  @NonNull
  public final AppCompatTextView tvVipInstructions;

  @NonNull
  public final AppCompatTextView tvVipManager;

  @NonNull
  public final ShapeableImageView userAvatar;

  @NonNull
  public final ConstraintLayout userInfoArea;

  @NonNull
  public final AppCompatTextView userName;

  @NonNull
  public final View viewStatus;

  /**
   * Only stores the arguments in order; the root is kept private and reachable solely through
   * getRoot, apart from the nine public children.
   */
  public SubFeatureBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView back,
      @NonNull AppCompatImageView ivVipBadge, @NonNull AppCompatTextView tvVipExpired,
      @NonNull AppCompatTextView tvVipInstructions, @NonNull AppCompatTextView tvVipManager,
      @NonNull ShapeableImageView userAvatar, @NonNull ConstraintLayout userInfoArea,
      @NonNull AppCompatTextView userName, @NonNull View viewStatus) {
    this.rootView = rootView;
    this.back = back;
    this.ivVipBadge = ivVipBadge;
    this.tvVipExpired = tvVipExpired;
    this.tvVipInstructions = tvVipInstructions;
    this.tvVipManager = tvVipManager;
    this.userAvatar = userAvatar;
    this.userInfoArea = userInfoArea;
    this.userName = userName;
    this.viewStatus = viewStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
