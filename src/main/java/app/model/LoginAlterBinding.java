/*
 * Holds the prompt's root FrameLayout and three text views: agree, cancel and the info text. They
 * are final, non-null fields filled once by the constructor. getRoot hands back the stored root
 * for the dialog to show.
 */
package app.model;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

/** View binding of dialog_login_alter (LoginAlterDialog: the agreement prompt before login). */
public final class LoginAlterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView tvAgreeLogin;

  @NonNull
  public final AppCompatTextView tvCancel;

  @NonNull
  public final AppCompatTextView tvLoginDialogInfo;

  /**
   * Stores the arguments in order and inflates nothing, so the views must arrive ready from the
   * caller.
   */
  public LoginAlterBinding(@NonNull FrameLayout rootView, @NonNull AppCompatTextView tvAgreeLogin,
      @NonNull AppCompatTextView tvCancel, @NonNull AppCompatTextView tvLoginDialogInfo) {
    this.rootView = rootView;
    this.tvAgreeLogin = tvAgreeLogin;
    this.tvCancel = tvCancel;
    this.tvLoginDialogInfo = tvLoginDialogInfo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
