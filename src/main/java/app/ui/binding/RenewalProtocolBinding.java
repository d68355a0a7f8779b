/*
 * Holds the two text views of the renewal consent dialog and its ConstraintLayout root, all passed
 * in by the caller. Note the constructor's parameter order: message, confirm button, then root.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** View binding of dialog_renewal_protocol (the renewal consent dialog). */
public final class RenewalProtocolBinding implements ViewBinding {
  @NonNull
  public final AppCompatTextView dialogMsg;

  @NonNull
  public final AppCompatTextView subConfirm;

  @NonNull
  public final ConstraintLayout rootView;

  public RenewalProtocolBinding(@NonNull AppCompatTextView dialogMsg,
      @NonNull AppCompatTextView subConfirm, @NonNull ConstraintLayout rootView) {
    this.dialogMsg = dialogMsg;
    this.subConfirm = subConfirm;
    this.rootView = rootView;
  }

  /**
   * getRoot narrows its return type to ConstraintLayout, so callers get the typed root without a
   * cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
