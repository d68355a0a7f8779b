/*
 * Holds the VIP info page's views. The caller looks each one up and passes the root plus ten
 * children to the constructor, as there is no inflate or bind here. The root field is private and
 * is reached only through getRoot, which returns it as a ConstraintLayout.
 */
package databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.imageview.ShapeableImageView;
import com.lib.banner.indictor.BannerIndicator;

/** View binding of activity_pay_vip_user_info (the VIP info page PayVipUserInfoActivity). */
public final class PayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView expireDate;

  @NonNull
  public final BannerIndicator goodIndicator;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ShapeableImageView ivHeader;

  @NonNull
  public final AppCompatImageView ivLogo;

  @NonNull
  public final ImageView ivTopBg;

  @NonNull
  public final AppCompatTextView name;

  @NonNull
  public final RecyclerView rvVipFeature;

  @NonNull
  public final TextView tvRenewalManager;

  @NonNull
  public final ViewPager2 vp2Good;

  /**
   * Several parameters share a type, such as ivBack and ivTopBg as ImageView or expireDate and
   * name as AppCompatTextView, so swapped arguments still compile and bind the wrong views.
   */
  public PayBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView expireDate,
      @NonNull BannerIndicator goodIndicator, @NonNull ImageView ivBack,
      @NonNull ShapeableImageView ivHeader, @NonNull AppCompatImageView ivLogo,
      @NonNull ImageView ivTopBg, @NonNull AppCompatTextView name,
      @NonNull RecyclerView rvVipFeature, @NonNull TextView tvRenewalManager,
      @NonNull ViewPager2 vp2Good) {
    this.rootView = rootView;
    this.expireDate = expireDate;
    this.goodIndicator = goodIndicator;
    this.ivBack = ivBack;
    this.ivHeader = ivHeader;
    this.ivLogo = ivLogo;
    this.ivTopBg = ivTopBg;
    this.name = name;
    this.rvVipFeature = rvVipFeature;
    this.tvRenewalManager = tvRenewalManager;
    this.vp2Good = vp2Good;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
