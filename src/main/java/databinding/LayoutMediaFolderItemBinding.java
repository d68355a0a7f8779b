/*
 * Builds one folder row's binding. Inflate, with or without a parent, ends in bind, which finds
 * the thumbnail, name and count by id and wraps them with the ConstraintLayout root. Any missing
 * view throws instead of returning a partial binding.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.media.picker.R;

/**
 * Views of layout_media_folder_item: one row of the picker's folder popup.
 */
public final class LayoutMediaFolderItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView count;

  public LayoutMediaFolderItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView thumbnail, @NonNull TextView name, @NonNull TextView count) {
    this.rootView = rootView;
    this.thumbnail = thumbnail;
    this.name = name;
    this.count = count;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMediaFolderItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMediaFolderItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false makes inflate return the row root, which bind needs; the parent, when given,
    // only supplies layout params.
    View root = inflater.inflate(R.layout.layout_media_folder_item, parent, false);
    // A null parent with attachToParent true fails at addView with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up each view by its id; a missing one throws, naming the id. */
  @NonNull
  public static LayoutMediaFolderItemBinding bind(@NonNull View rootView) {
    int id;
    // Checks run in field order, and the first missing view breaks out with id set to it.
    missingId: {
      id = R.id.thumbnail;
      ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }
      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }
      id = R.id.count;
      TextView count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }
      // The cast throws ClassCastException if the row root is not a ConstraintLayout.
      return new LayoutMediaFolderItemBinding((ConstraintLayout) rootView, thumbnail, name, count);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
