/*
 * Holds the views of the retention dialog: the pay button, the top image, two texts and a pager,
 * all under one constraint root. It inflates nothing and looks nothing up. Whoever builds it
 * passes in views already found, and getRoot returns the root so the dialog can show it.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

/** View binding of sub_finish_show_dialog_layout (the retention dialog). */
public final class SubFinishBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView subBtPay;

  @NonNull
  public final ImageView subFinishIvTop;

  @NonNull
  public final TextView subFinishTvOtherSay;

  @NonNull
  public final TextView subFinishTvThinkAgain;

  @NonNull
  public final ViewPager2 subFinishVp2;

  /**
   * Each argument is stored as given. The NonNull marks are annotations only and do no null check
   * at run time.
   */
  public SubFinishBinding(@NonNull ConstraintLayout rootView, @NonNull TextView subBtPay,
      @NonNull ImageView subFinishIvTop, @NonNull TextView subFinishTvOtherSay,
      @NonNull TextView subFinishTvThinkAgain, @NonNull ViewPager2 subFinishVp2) {
    this.rootView = rootView;
    this.subBtPay = subBtPay;
    this.subFinishIvTop = subFinishIvTop;
    this.subFinishTvOtherSay = subFinishTvOtherSay;
    this.subFinishTvThinkAgain = subFinishTvThinkAgain;
    this.subFinishVp2 = subFinishVp2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
