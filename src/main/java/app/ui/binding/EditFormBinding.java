/*
 * Wraps the invite dialog's view tree: inflate builds the layout without a parent and maps nine
 * views into typed fields. The field names differ from the layout IDs, so the mapping in inflate,
 * read in constructor argument order, is what ties them together. By that order, icon is the close
 * view, title the confirm view, thumbnail the name-edit view and subtitle the text view. Divider
 * is the divider, input the team-name view, hint the code view and caption the share view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class EditFormBinding implements ViewBinding {
  @NonNull public final ConstraintLayout root;

  @NonNull public final ImageView icon;

  @NonNull public final TextView title;

  @NonNull public final ImageView thumbnail;

  @NonNull public final TextView subtitle;

  @NonNull public final View divider;

  @NonNull public final EditText input;

  @NonNull public final TextView hint;

  @NonNull public final TextView caption;

  public EditFormBinding(
      @NonNull ConstraintLayout root,
      @NonNull ImageView icon,
      @NonNull TextView title,
      @NonNull ImageView thumbnail,
      @NonNull TextView subtitle,
      @NonNull View divider,
      @NonNull EditText input,
      @NonNull TextView hint,
      @NonNull TextView caption) {
    this.root = root;
    this.icon = icon;
    this.title = title;
    this.thumbnail = thumbnail;
    this.subtitle = subtitle;
    this.divider = divider;
    this.input = input;
    this.hint = hint;
    this.caption = caption;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  /** Inflates the invite dialog's form (layout dialog_invite) without a parent. */
  @NonNull
  public static EditFormBinding inflate(@NonNull android.view.LayoutInflater inflater) {
    // With a null parent, nothing is attached and no container supplies layout params for the
    // root; the caller places getRoot where it is needed.
    View view = inflater.inflate(com.quarolia.truetimecamera.R.layout.dialog_invite, null, false);
    return new EditFormBinding((ConstraintLayout) view,
        view.findViewById(com.quarolia.truetimecamera.R.id.invite_close),
        view.findViewById(com.quarolia.truetimecamera.R.id.invite_confirm),
        view.findViewById(com.quarolia.truetimecamera.R.id.invite_edit_name),
        view.findViewById(com.quarolia.truetimecamera.R.id.invite_text),
        view.findViewById(com.quarolia.truetimecamera.R.id.invite_divider),
        view.findViewById(com.quarolia.truetimecamera.R.id.invite_team_name),
        view.findViewById(com.quarolia.truetimecamera.R.id.invite_code),
        view.findViewById(com.quarolia.truetimecamera.R.id.invite_share));
  }
}
