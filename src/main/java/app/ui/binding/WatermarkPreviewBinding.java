/*
 * Binds two children of a root view: a ViewStub and a WaterMarkShowAreaView. bind looks up the
 * stub first and the watermark area second, and throws an exception naming whichever ID was
 * missing. The root is kept as a plain View with no cast, and getRoot returns it.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;
import com.quarolia.truetimecamera.watermark.ui.WaterMarkShowAreaView;

public final class WatermarkPreviewBinding implements ViewBinding {
  /**
   * Typed as plain View, so bind accepts any root that holds both children.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final ViewStub viewStubWatermark;

  @NonNull
  public final WaterMarkShowAreaView watermarkForeground;

  /**
   * getRoot returns rootView unchanged. The stub takes the background layout; the foreground is
   * the watermark area drawn over it.
   */
  public WatermarkPreviewBinding(@NonNull View rootView,
      @NonNull ViewStub stubView, @NonNull WaterMarkShowAreaView watermarkView) {
    this.rootView = rootView;
    this.viewStubWatermark = stubView;
    this.watermarkForeground = watermarkView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** Binds the views of R.layout.watermark_suit_view, merged into rootView. */
  @NonNull
  public static WatermarkPreviewBinding bind(@NonNull View rootView) {
    // Assigned before the first lookup so that a missing stub is reported under its own ID.
    int id = R.id.view_stub_watermark;
    ViewStub stub = ViewBindings.findChildViewById(rootView, id);
    if (stub != null) {
      // Reassigned only after the stub is found. So the exception below names the foreground ID
      // exactly when the stub exists and the foreground does not.
      id = R.id.watermark_foreground;
      WaterMarkShowAreaView foreground = ViewBindings.findChildViewById(rootView, id);
      if (foreground != null) {
        return new WatermarkPreviewBinding(rootView, stub, foreground);
      }
    }
    // Reached from either failed check. id holds view_stub_watermark if the stub is missing, and
    // watermark_foreground otherwise.
    String missingName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
