/*
 * Holds the toolbar's views, passed in by the caller. The root is a plain View held privately and
 * reachable only through getRoot.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** View binding of pay_toolbar_layout (the pay pages' toolbar AIToolBar, merged into it). */
public final class PayToolbarBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View spaceStatusbar;

  @NonNull
  public final ImageView titleBarBack;

  @NonNull
  public final ImageView titleBarBtn;

  @NonNull
  public final TextView titleBarTitle;

  @NonNull
  public final FrameLayout titleRightBtnContainer;

  /**
   * titleBarBack and titleBarBtn are both ImageView, so passing them in the wrong order compiles
   * and swaps the two buttons.
   */
  public PayToolbarBinding(@NonNull View rootView, @NonNull View spaceStatusbar,
      @NonNull ImageView titleBarBack, @NonNull ImageView titleBarBtn,
      @NonNull TextView titleBarTitle, @NonNull FrameLayout titleRightBtnContainer) {
    this.rootView = rootView;
    this.spaceStatusbar = spaceStatusbar;
    this.titleBarBack = titleBarBack;
    this.titleBarBtn = titleBarBtn;
    this.titleBarTitle = titleBarTitle;
    this.titleRightBtnContainer = titleRightBtnContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns whatever view was passed as root, with no narrower type.
    return rootView;
  }
}
