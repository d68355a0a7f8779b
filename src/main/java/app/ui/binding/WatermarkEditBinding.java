/*
 * Turns the edit sheet's layout into typed fields. inflate builds the view tree from
 * dialog_watermark_edit and passes it to bind. bind finds each required child by id and either
 * builds the binding or throws. The constructor only stores what bind found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;
import com.product.base.ui.FontTextView;

/**
 * The watermark edit sheet: close button, list of parts, confirm.
 */
public final class WatermarkEditBinding implements ViewBinding {
  @NonNull public final ConstraintLayout rootView;

  @NonNull public final ImageView button;

  @NonNull public final FontTextView confirm;

  @NonNull public final RecyclerView recyclerView;

  public WatermarkEditBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView button, @NonNull FontTextView confirm, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.button = button;
    this.confirm = confirm;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** Inflates R.layout.dialog_watermark_edit; with attachToParent the root is added to parent. */
  @NonNull
  public static WatermarkEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with false lets the inflater apply the parent's layout params without
    // attaching. Attaching is left to the next step. When attachToParent is true, parent must not
    // be null, or addView fails.
    View root = inflater.inflate(R.layout.dialog_watermark_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up the views; a missing one is named in the exception. */
  @NonNull
  public static WatermarkEditBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding the missing
    // view's id. The code after the block can then name it. A full match returns from inside the
    // block.
    missingId: {
      id = R.id.button;
      ImageView button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }
      id = R.id.confirm;
      FontTextView confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      // The cast expects the layout's root to be a ConstraintLayout. Any other root makes it throw
      // ClassCastException.
      return new WatermarkEditBinding((ConstraintLayout) rootView, button, confirm, recyclerView);
    }
    // getResourceName gives the id's full "package:type/name" form for the message.
    String missingName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
