/*
 * Inflates the picker page and looks up its seven child views by id in field order, returning a
 * binding only when every one is found. The first missing id throws NullPointerException naming
 * it. The only entry point is inflate(LayoutInflater), with no parent and no bind(View), so the
 * page cannot be attached during inflation or bound from an existing view.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.product.base.ui.AppToolBar;
import com.quarolia.truetimecamera.R;

/**
 * Views of picker_activity, the page of com.quarolia.truetimecamera.picker.MediaPickerActivity: the
 * title bar, the image grid, the folder list's anchor and the permission hint.
 */
public final class PickerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppToolBar toolbar;

  @NonNull
  public final View backButton;

  @NonNull
  public final View anchorView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView permissionText;

  @NonNull
  public final View permissionButton;

  /**
   * A ConstraintLayout Group: one visibility change on it applies to all the views it references
   * together.
   */
  @NonNull
  public final Group permissionGroup;

  public PickerBinding(@NonNull ConstraintLayout rootView, @NonNull AppToolBar toolbar, @NonNull View backButton,
      @NonNull View anchorView, @NonNull RecyclerView recyclerView, @NonNull TextView permissionText,
      @NonNull View permissionButton, @NonNull Group permissionGroup) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.backButton = backButton;
    this.anchorView = anchorView;
    this.recyclerView = recyclerView;
    this.permissionText = permissionText;
    this.permissionButton = permissionButton;
    this.permissionGroup = permissionGroup;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** Inflates the page; a missing view throws, naming its id. */
  @NonNull
  public static PickerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root's layout_ attributes are not turned into LayoutParams; the page's
    // container sets its own.
    View root = inflater.inflate(R.layout.picker_activity, null, false);
    int id;
    // Each null lookup breaks out with id naming the missing view; views after it are not checked.
    missingId: {
      id = R.id.picker_toolbar;
      AppToolBar toolbar = ViewBindings.findChildViewById(root, id);
      if (toolbar == null) {
        break missingId;
      }
      id = R.id.picker_back;
      // backButton, anchorView and permissionButton are kept as plain View, so any view type under
      // those ids is accepted.
      View backButton = ViewBindings.findChildViewById(root, id);
      if (backButton == null) {
        break missingId;
      }
      id = R.id.picker_anchor;
      View anchorView = ViewBindings.findChildViewById(root, id);
      if (anchorView == null) {
        break missingId;
      }
      id = R.id.picker_recycler;
      RecyclerView recyclerView = ViewBindings.findChildViewById(root, id);
      if (recyclerView == null) {
        break missingId;
      }
      id = R.id.picker_permission_text;
      TextView permissionText = ViewBindings.findChildViewById(root, id);
      if (permissionText == null) {
        break missingId;
      }
      id = R.id.picker_permission_button;
      View permissionButton = ViewBindings.findChildViewById(root, id);
      if (permissionButton == null) {
        break missingId;
      }
      id = R.id.picker_permission_group;
      Group permissionGroup = ViewBindings.findChildViewById(root, id);
      if (permissionGroup == null) {
        break missingId;
      }
      // The root must be a ConstraintLayout, or the cast throws ClassCastException.
      return new PickerBinding((ConstraintLayout) root, toolbar, backButton, anchorView, recyclerView,
          permissionText, permissionButton, permissionGroup);
    }
    // Turns the int id into its resource name for the message.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
