/*
 * Builds the crop page's binding. The one-argument inflate delegates with no parent, the
 * three-argument one inflates and optionally attaches, and bind finds the toolbar, crop view,
 * check box and save button by id. A binding is returned only when all four are found; the first
 * missing id ends the lookup with an exception.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.product.base.ui.AppToolBar;
import com.quarolia.truetimecamera.R;
import com.yalantis.ucrop.view.UCropView;

/**
 * Views of activity_image_crop: the crop page (ImageCropActivity): title bar, the crop view, the
 * "use original" box and the save button.
 */
public final class ImageCropBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppToolBar toolbar;

  @NonNull
  public final UCropView cropView;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final TextView saveButton;

  public ImageCropBinding(@NonNull ConstraintLayout rootView, @NonNull AppToolBar toolbar,
      @NonNull UCropView cropView, @NonNull CheckBox checkBox, @NonNull TextView saveButton) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.cropView = cropView;
    this.checkBox = checkBox;
    this.saveButton = saveButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageCropBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageCropBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach false returns the layout root itself for bind, while a non-null parent still supplies
    // layout params.
    View root = inflater.inflate(R.layout.activity_image_crop, parent, false);
    // attachToParent true requires a non-null parent, else addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up each view by its id; a missing one throws, naming the id. */
  @NonNull
  public static ImageCropBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still set to that view's id, which the message below
    // uses.
    missingId: {
      id = R.id.toolbar;
      AppToolBar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      id = R.id.crop_view;
      UCropView cropView = ViewBindings.findChildViewById(rootView, id);
      if (cropView == null) {
        break missingId;
      }
      id = R.id.check_box;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }
      id = R.id.save_button;
      TextView saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }
      // The layout root must be a ConstraintLayout, or the cast throws ClassCastException.
      return new ImageCropBinding((ConstraintLayout) rootView, toolbar, cropView, checkBox, saveButton);
    }
    // Resolves the int id to its resource name so the message reads as an id entry rather than a
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
