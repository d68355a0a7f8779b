/*
 * Inflates a watermark editing row made of an icon, a radio button and a label on a
 * ConstraintLayout root. inflate creates the row, optionally adds it to a parent, then delegates
 * to bind. bind looks the three views up by ID in order and throws, naming the first one that is
 * missing. bind can also be applied to a row inflated elsewhere.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import app.R;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.product.base.ui.FontTextView;

public final class RadioIconBinding implements ViewBinding {
  @NonNull public final ConstraintLayout root;

  @NonNull public final ImageView icon;

  @NonNull public final RadioButton radio;

  @NonNull public final FontTextView label;

  public RadioIconBinding(
      @NonNull ConstraintLayout root,
      @NonNull ImageView icon,
      @NonNull RadioButton radio,
      @NonNull FontTextView label) {
    this.root = root;
    this.icon = icon;
    this.radio = radio;
    this.label = label;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  /** Inflates R.layout.item_watermark_edit; with attachToParent the root is added to parent. */
  @NonNull
  public static RadioIconBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating against parent with attachToParent false gives the root layout params suited to
    // the parent, leaving the add to the explicit step below. A null parent works only when
    // attachToParent is false.
    View root = inflater.inflate(R.layout.item_watermark_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up the views; a missing one is named in the exception. */
  @NonNull
  public static RadioIconBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so after a break it names the view that returned null; for
    // example, a missing radio leaves id equal to R.id.radio.
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }
      id = R.id.radio;
      RadioButton radio = ViewBindings.findChildViewById(rootView, id);
      if (radio == null) {
        break missingId;
      }
      id = R.id.label;
      FontTextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }
      return new RadioIconBinding((ConstraintLayout) rootView, icon, radio, label);
    }
    // Only reached by a break out of the block above; getResourceName turns id into the full name
    // shown in the message.
    String missingName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
