/*
 * Carries the views of a detail card: a ConstraintLayout root, a second ConstraintLayout, a
 * divider and six AppCompatTextViews. The constructor only stores what it is given, with no lookup
 * or checks, and getRoot returns rootView.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class DetailCardBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clTime;

  /**
   * Typed as plain View, so any widget passed here is accepted without a cast.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatTextView tvAddress;

  @NonNull
  public final AppCompatTextView tvContent;

  @NonNull
  public final AppCompatTextView text3;

  @NonNull
  public final AppCompatTextView tvPeopleNumber;

  @NonNull
  public final AppCompatTextView tvRemark;

  @NonNull
  public final AppCompatTextView text6;

  /**
   * rootView and clTime are both ConstraintLayout, so swapping them compiles. getRoot would
   * then return the inner layout. tvAddress to text6 are likewise checked only by position.
   */
  public DetailCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clTime, @NonNull View divider,
      @NonNull AppCompatTextView tvAddress, @NonNull AppCompatTextView tvContent,
      @NonNull AppCompatTextView text3, @NonNull AppCompatTextView tvPeopleNumber,
      @NonNull AppCompatTextView tvRemark, @NonNull AppCompatTextView text6) {
    this.rootView = rootView;
    this.clTime = clTime;
    this.divider = divider;
    this.tvAddress = tvAddress;
    this.tvContent = tvContent;
    this.text3 = text3;
    this.tvPeopleNumber = tvPeopleNumber;
    this.tvRemark = tvRemark;
    this.text6 = text6;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
