/*
 * Inflates the rule dialog's layout without a parent and wraps its ConstraintLayout root and
 * single label text view. inflate casts the root to ConstraintLayout, so the layout's root element
 * has to be one, or a ClassCastException is thrown.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class LabelBinding implements ViewBinding {
  @NonNull public final ConstraintLayout root;

  @NonNull public final AppCompatTextView label;

  public LabelBinding(@NonNull ConstraintLayout root, @NonNull AppCompatTextView label) {
    this.root = root;
    this.label = label;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static LabelBinding inflate(@NonNull LayoutInflater inflater) {
    View root = inflater.inflate(com.quarolia.truetimecamera.R.layout.dialog_rule, null, false);
    return new LabelBinding((ConstraintLayout) root, root.findViewById(com.quarolia.truetimecamera.R.id.label));
  }

}
