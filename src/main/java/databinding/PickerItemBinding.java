/*
 * Binds one cell of the picker's image grid. inflate builds the layout, checks that its image
 * child exists and wraps both views. getRoot hands back the frame that holds them, and callers
 * reach the image through the field.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.quarolia.truetimecamera.R;

/** Views of picker_item: one cell of the picker's image grid. */
public final class PickerItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView image;

  public PickerItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView image) {
    this.rootView = rootView;
    this.image = image;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** Inflates the cell; a missing view throws, naming its id. */
  @NonNull
  public static PickerItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout size attributes do not become layout params, so
    // whatever adds the cell must supply them.
    View root = inflater.inflate(R.layout.picker_item, null, false);
    ImageView image = ViewBindings.findChildViewById(root, R.id.picker_item_image);
    if (image == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.picker_item_image)));
    }
    // The cast holds only while the layout's root is a FrameLayout.
    return new PickerItemBinding((FrameLayout) root, image);
  }
}
