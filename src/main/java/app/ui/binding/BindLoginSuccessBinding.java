/*
 * Holds the views of the bind-login dialog so callers reach them as fields. The constructor stores
 * only the references it is given and finds nothing itself, and getRoot returns the
 * ConstraintLayout root.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** Views of the dialog that asks a buyer to bind a login after paying. */
public final class BindLoginSuccessBinding implements ViewBinding {
  @NonNull public final ConstraintLayout root;

  @NonNull public final AppCompatTextView cancelBtn;

  @NonNull public final AppCompatTextView confirmBtn;

  /** The message text. */
  @NonNull public final AppCompatTextView tvContent;

  @NonNull public final View paySuccessLine;

  public BindLoginSuccessBinding(@NonNull ConstraintLayout root, @NonNull AppCompatTextView cancelBtn,
      @NonNull AppCompatTextView confirmBtn, @NonNull AppCompatTextView dialogMsg,
      @NonNull View paySuccessLine) {
    this.root = root;
    this.cancelBtn = cancelBtn;
    this.confirmBtn = confirmBtn;
    // The constructor's dialogMsg argument is kept under the field name tvContent.
    this.tvContent = dialogMsg;
    this.paySuccessLine = paySuccessLine;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}
