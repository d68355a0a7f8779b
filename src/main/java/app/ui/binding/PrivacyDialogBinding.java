/*
 * Binds the privacy-consent dialog layout. inflate creates the tree and hands its root to the
 * private constructor, which looks up the four text views with findViewById. Callers then read the
 * views as fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quarolia.truetimecamera.R;

/**
 * The launcher's privacy-consent dialog (layout dialog_privacy): the tips text, the message with
 * the policy and agreement links, and the agree and reject buttons.
 */
public final class PrivacyDialogBinding implements ViewBinding {
  @NonNull public final LinearLayout root;
  @NonNull public final TextView privacyDialogMessage;
  @NonNull public final TextView privacyDialogContent;
  @NonNull public final TextView privacyDialogAgree;
  @NonNull public final TextView privacyDialogReject;

  /**
   * The constructor is private, so inflate is the only way to build this binding.
   */
  private PrivacyDialogBinding(@NonNull LinearLayout root) {
    this.root = root;
    this.privacyDialogMessage = root.findViewById(R.id.privacy_dialog_message);
    this.privacyDialogContent = root.findViewById(R.id.privacy_dialog_content);
    this.privacyDialogAgree = root.findViewById(R.id.privacy_dialog_agree);
    this.privacyDialogReject = root.findViewById(R.id.privacy_dialog_reject);
  }

  @NonNull
  public static PrivacyDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so parent can still supply layout params. It is added only
    // when attachToParent is set, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_privacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The cast requires dialog_privacy's top view to be a LinearLayout.
    return new PrivacyDialogBinding((LinearLayout) root);
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}
