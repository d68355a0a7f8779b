/*
 * Inflates a settings caption row and wraps its ConstraintLayout root, a divider and a caption
 * text view in one object. inflate creates the view tree and adds it to the given parent when
 * asked. It then looks up the two children by ID and passes all three views to the constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.product.base.ui.FontTextView;
import com.quarolia.truetimecamera.R;

public final class CaptionBinding implements ViewBinding {
  @NonNull public final ConstraintLayout root;

  @NonNull public final View divider;

  @NonNull public final FontTextView caption;

  public CaptionBinding(
      @NonNull ConstraintLayout root, @NonNull View divider, @NonNull FontTextView caption) {
    this.root = root;
    this.divider = divider;
    this.caption = caption;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  /** Inflates R.layout.item_setting_caption; with attachToParent the root is added to parent. */
  @NonNull
  public static CaptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent but with attachToParent false lets the parent's layout params
    // apply, while still returning the row's own root rather than the parent.
    View root = inflater.inflate(R.layout.item_setting_caption, parent, false);
    // With attachToParent true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return new CaptionBinding((ConstraintLayout) root, root.findViewById(R.id.divider),
        root.findViewById(R.id.caption));
  }
}
