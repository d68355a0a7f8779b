/*
 * Gives the invite page's views to its handlers. inflate builds activity_invite with no parent and
 * fills each field by findViewById. The constructor is private, so inflate is the only way in.
 * getId and getTeamCode are second names for the content and code texts.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.product.base.ui.AppToolBar;
import com.quarolia.truetimecamera.R;

/**
 * Views of the invite page (layout activity_invite). Its click handlers also read the invite text
 * as id (what is shared) and the code as teamCode (what is copied).
 */
public final class ActivityInviteBinding implements ViewBinding {
  @NonNull public final ConstraintLayout root;
  @NonNull public final AppToolBar toolbar;
  @NonNull public final TextView inviteContentText;
  @NonNull public final TextView inviteCodeText;
  @NonNull public final TextView shareButton;
  @NonNull public final TextView inviteButton;

  /**
   * Private, so every instance comes from inflate.
   */
  private ActivityInviteBinding(@NonNull ConstraintLayout root, @NonNull AppToolBar toolbar,
      @NonNull TextView inviteContentText, @NonNull TextView inviteCodeText,
      @NonNull TextView shareButton, @NonNull TextView inviteButton) {
    this.root = root;
    this.toolbar = toolbar;
    this.inviteContentText = inviteContentText;
    this.inviteCodeText = inviteCodeText;
    this.shareButton = shareButton;
    this.inviteButton = inviteButton;
  }

  /**
   * Returns the same view object as inviteContentText.
   */
  @NonNull
  public TextView getId() {
    return inviteContentText;
  }

  /**
   * Returns the same view object as inviteCodeText.
   */
  @NonNull
  public TextView getTeamCode() {
    return inviteCodeText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static ActivityInviteBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root element's layout_ attributes are not applied until a caller
    // adds the view to a container.
    View view = inflater.inflate(R.layout.activity_invite, null, false);
    // findViewById returns null for an id the layout lacks, and that null goes into the field
    // unchecked. The root must be a ConstraintLayout, or the cast throws. The share button is
    // found by invite_share_button.
    return new ActivityInviteBinding((ConstraintLayout) view, view.findViewById(R.id.toolbar),
        view.findViewById(R.id.invite_content_text), view.findViewById(R.id.invite_code_text),
        view.findViewById(R.id.invite_share_button), view.findViewById(R.id.invite_button));
  }
}
