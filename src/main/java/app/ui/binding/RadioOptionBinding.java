/*
 * Inflates a settings row with a divider, a radio button and a label on a ConstraintLayout root,
 * attaching it to a parent when asked. inflate looks the children up directly with findViewById
 * and hands them straight to the constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.product.base.ui.FontTextView;
import com.quarolia.truetimecamera.R;

public final class RadioOptionBinding implements ViewBinding {
  @NonNull public final ConstraintLayout root;

  @NonNull public final View divider;

  @NonNull public final RadioButton radio;

  @NonNull public final FontTextView label;

  public RadioOptionBinding(
      @NonNull ConstraintLayout root,
      @NonNull View divider,
      @NonNull RadioButton radio,
      @NonNull FontTextView label) {
    this.root = root;
    this.divider = divider;
    this.radio = radio;
    this.label = label;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  /** Inflates R.layout.item_setting_radio; with attachToParent the root is added to parent. */
  @NonNull
  public static RadioOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against parent but not attached, so its root gets layout params
    // suited to the parent. addView below does the attach and needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_setting_radio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new RadioOptionBinding((ConstraintLayout) root, root.findViewById(R.id.divider),
        root.findViewById(R.id.radio), root.findViewById(R.id.label));
  }
}
