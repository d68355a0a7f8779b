/*
 * Holds the dialog's root FrameLayout and three text views as final, non-null fields set once by
 * the constructor. getRoot returns that stored root, so showing the dialog means showing this
 * view.
 */
package app.model;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

/** View binding of dialog_acc_bind (BindAccountDialog: bind the paid account to a login). */
public final class BindAccountBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView tvBindBody;

  @NonNull
  public final AppCompatTextView tvBindCancel;

  @NonNull
  public final AppCompatTextView tvToBind;

  /**
   * Only stores its arguments and looks nothing up, so each view must come in ready from the
   * caller.
   */
  public BindAccountBinding(@NonNull FrameLayout rootView, @NonNull AppCompatTextView tvBindBody,
      @NonNull AppCompatTextView tvBindCancel, @NonNull AppCompatTextView tvToBind) {
    this.rootView = rootView;
    this.tvBindBody = tvBindBody;
    this.tvBindCancel = tvBindCancel;
    this.tvToBind = tvToBind;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
