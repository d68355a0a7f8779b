package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * The root here is a LinearLayoutCompat rather than a ConstraintLayout. getRoot still returns it
 * as a plain View.
 */
public final class SummaryBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatTextView text1;

  @NonNull
  public final AppCompatTextView text2;

  @NonNull
  public final AppCompatTextView text3;

  @NonNull
  public final AppCompatTextView text4;

  @NonNull
  public final AppCompatTextView text5;

  @NonNull
  public final AppCompatTextView text6;

  /**
   * contentLayout is a ConstraintLayout nested under the linear root. divider takes any View.
   * text1 to text6 share a type, so only their position ties each field to its view.
   */
  public SummaryBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull View divider,
      @NonNull AppCompatTextView text1, @NonNull AppCompatTextView text2,
      @NonNull AppCompatTextView text3, @NonNull AppCompatTextView text4,
      @NonNull AppCompatTextView text5, @NonNull AppCompatTextView text6) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.divider = divider;
    this.text1 = text1;
    this.text2 = text2;
    this.text3 = text3;
    this.text4 = text4;
    this.text5 = text5;
    this.text6 = text6;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
