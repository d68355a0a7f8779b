/*
 * Builds the preview screen's binding. Either inflate overload leads to bind, which finds the four
 * child views by id and wraps them with the root; a binding is returned only when all four are
 * present.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.media.picker.R;

/**
 * Views of activity_preview_image_media: the picker's preview screen (PreviewImageMediaActivity).
 */
public final class ActivityPreviewImageMediaBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView back;

  @NonNull
  public final FrameLayout index;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView checkbox;

  public ActivityPreviewImageMediaBinding(@NonNull ConstraintLayout rootView, @NonNull TextView back, @NonNull FrameLayout index, @NonNull TextView tvCount, @NonNull TextView checkbox) {
    this.rootView = rootView;
    this.back = back;
    this.index = index;
    this.tvCount = tvCount;
    this.checkbox = checkbox;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPreviewImageMediaBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPreviewImageMediaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false makes the inflater return the layout root rather than the
    // parent, which bind needs. The parent still supplies layout params.
    View root = inflater.inflate(R.layout.activity_preview_image_media, parent, false);
    // With attachToParent true the parent must not be null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up each view by its id; a missing one throws, naming the id. */
  @NonNull
  public static ActivityPreviewImageMediaBinding bind(@NonNull View rootView) {
    int id;
    // A break from this labeled block leaves id holding the first id not found, so lookup stops
    // there and later views are not checked.
    missingId: {
      id = R.id.back;
      TextView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }
      id = R.id.index;
      FrameLayout index = ViewBindings.findChildViewById(rootView, id);
      if (index == null) {
        break missingId;
      }
      id = R.id.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }
      id = R.id.checkbox;
      TextView checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }
      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ActivityPreviewImageMediaBinding((ConstraintLayout) rootView, back, index, tvCount, checkbox);
    }
    // getResourceName gives the full package:id/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
