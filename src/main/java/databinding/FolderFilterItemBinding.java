/*
 * Inflates one folder row and finds its name text and check icon by id, returning a binding only
 * when both exist. There is no bind(View), so an already inflated row cannot be wrapped.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.quarolia.truetimecamera.R;

/** Views of picker_folder_filter_item: one row of the picker's folder list. */
public final class FolderFilterItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final ImageView checkIcon;

  public FolderFilterItemBinding(@NonNull LinearLayout rootView, @NonNull TextView nameText, @NonNull ImageView checkIcon) {
    this.rootView = rootView;
    this.nameText = nameText;
    this.checkIcon = checkIcon;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** Inflates the row; a missing view throws, naming its id. */
  @NonNull
  public static FolderFilterItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the row root's layout_ attributes do not become LayoutParams;
    // whatever container adds the row sets them.
    View root = inflater.inflate(R.layout.picker_folder_filter_item, null, false);
    // On a break, id names the first view not found.
    int id;
    missingId: {
      id = R.id.picker_folder_name;
      TextView nameText = ViewBindings.findChildViewById(root, id);
      if (nameText == null) {
        break missingId;
      }
      id = R.id.picker_folder_check;
      ImageView checkIcon = ViewBindings.findChildViewById(root, id);
      if (checkIcon == null) {
        break missingId;
      }
      // The row root must be a LinearLayout, or this cast throws ClassCastException.
      return new FolderFilterItemBinding((LinearLayout) root, nameText, checkIcon);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
