/*
 * Inflates a layout whose root is a FrameLayout holding one EditText and exposes both as fields.
 * inflate checks that the edit text exists and otherwise fails with the resource name of the
 * missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class EditFrameBinding implements ViewBinding {
  @NonNull public final FrameLayout root;

  @NonNull public final EditText input;

  public EditFrameBinding(@NonNull FrameLayout root, @NonNull EditText input) {
    this.root = root;
    this.input = input;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static EditFrameBinding inflate(@NonNull LayoutInflater inflater) {
    // The layout and the edit-text ID are given as literal resource numbers rather than R
    // constants.
    View root = inflater.inflate(2131558604, null, false);
    int id = 2131362145;
    EditText input = (EditText) ViewBindings.findChildViewById(root, id);
    if (input == null) {
      // getResourceName turns the numeric ID into its full resource name, so the exception message
      // says which view is absent.
      String missingId = root.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new EditFrameBinding((FrameLayout) root, input);
  }
}
