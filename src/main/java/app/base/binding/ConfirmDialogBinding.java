package app.base.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

/**
 * The confirm dialog (layout pay_layout_confirm_dialog): a message with a cancel and a confirm
 * button on a card.
 */
public final class ConfirmDialogBinding implements ViewBinding {
  @NonNull public final CardView root;
  @NonNull public final TextView cancelButton;
  @NonNull public final TextView message;
  @NonNull public final TextView confirmButton;

  public ConfirmDialogBinding(@NonNull CardView root, @NonNull TextView cancelButton,
      @NonNull TextView message, @NonNull TextView confirmButton) {
    this.root = root;
    this.cancelButton = cancelButton;
    this.message = message;
    this.confirmButton = confirmButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}
