/*
 * Binds a layout with a ConstraintLayout root and one ImageView child. bind finds the child by its
 * resource ID and builds the binding, or throws an exception naming the ID it could not find.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ImageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView image;

  public ImageBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView image) {
    this.rootView = rootView;
    this.image = image;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block gives the failure case one exit: break skips the return and goes to the
    // exception, where id still holds the ID that was searched.
    missingId: {
      id = 2131362354;
      ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, otherwise this cast throws ClassCastException.
      return new ImageBinding((ConstraintLayout) rootView, image);
    }
    // getResourceName turns the numeric ID into its "package:type/entry" name for the message. The
    // String may share the label's name because Java keeps labels in a separate namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
