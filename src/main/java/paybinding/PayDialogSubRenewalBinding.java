/*
 * Wraps the auto-renewal notice sheet. inflate builds the layout with no parent, and the private
 * constructor finds the close icon, the renewal text and the go-on button under its root, so one
 * inflate call yields all four views.
 */
package paybinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.common.pay.R;

/**
 * The auto-renewal notice sheet (layout pay_dialog_sub_renewal): close icon, the renewal text and
 * the go-on button.
 */
public final class PayDialogSubRenewalBinding implements ViewBinding {
  @NonNull public final LinearLayout root;
  @NonNull public final ImageView ivClose;
  @NonNull public final TextView renewalText;
  @NonNull public final TextView btnGoOn;

  private PayDialogSubRenewalBinding(@NonNull LinearLayout root) {
    this.root = root;
    this.ivClose = root.findViewById(R.id.iv_close);
    // renewalText is the view with the id tv_content.
    this.renewalText = root.findViewById(R.id.tv_content);
    this.btnGoOn = root.findViewById(R.id.btn_go_on);
  }

  /** Inflates R.layout.pay_dialog_sub_renewal with no parent. */
  @NonNull
  public static PayDialogSubRenewalBinding inflate(@NonNull LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.pay_dialog_sub_renewal, null, false);
    // The cast requires the layout's root to be a LinearLayout.
    return new PayDialogSubRenewalBinding((LinearLayout) root);
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}
