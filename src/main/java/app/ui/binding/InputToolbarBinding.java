/*
 * Builds the binding for a text-edit screen: inflate creates the layout without a parent and hands
 * the root to bind. bind finds the label, the input field and the toolbar by ID, and it can also
 * be called on a root inflated elsewhere. When any view is absent, bind throws with that view's
 * resource name, so a mismatched layout fails at binding time rather than later.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.viewbinding.ViewBindings;
import app.R;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.product.base.ui.AppToolBar;
import com.product.base.ui.FontTextView;

public final class InputToolbarBinding implements ViewBinding {
  @NonNull public final ConstraintLayout root;

  @NonNull public final FontTextView label;

  @NonNull public final TextInputEditText input;

  @NonNull public final AppToolBar toolbar;

  public InputToolbarBinding(
      @NonNull ConstraintLayout root,
      @NonNull FontTextView label,
      @NonNull TextInputEditText input,
      @NonNull AppToolBar toolbar) {
    this.root = root;
    this.label = label;
    this.input = input;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  /** Inflates R.layout.activity_text_edit with no parent. */
  @NonNull
  public static InputToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.activity_text_edit, null, false);
    return bind(root);
  }

  /** Looks up the views; a missing one is named in the exception. */
  @NonNull
  public static InputToolbarBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block runs the lookups in order, and id always holds the ID just looked up.
    // Breaking out therefore leaves id at the view that was not found, for the message below.
    missingId: {
      id = R.id.label;
      FontTextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }
      id = R.id.input;
      TextInputEditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }
      id = R.id.toolbar;
      AppToolBar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      return new InputToolbarBinding((ConstraintLayout) rootView, label, input, toolbar);
    }
    // Reached only by a break; the success path returns inside the block.
    String missingName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
