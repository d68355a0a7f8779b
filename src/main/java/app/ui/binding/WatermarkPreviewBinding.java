package app.ui.binding;

import android.view.View;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.quarolia.truetimecamera.watermark.ui.WaterMarkShowAreaView;

/**
 * rootView is typed as plain View, so any view type can serve as root.
 */
public final class WatermarkPreviewBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final WaterMarkShowAreaView watermarkView;

  /**
   * getRoot returns rootView unchanged. watermarkView is the only other view the binding exposes.
   */
  public WatermarkPreviewBinding(@NonNull View rootView,
      @NonNull ViewStub stubView, @NonNull WaterMarkShowAreaView watermarkView) {
    this.rootView = rootView;
    this.watermarkView = watermarkView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
