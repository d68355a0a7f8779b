/*
 * Holds final references to the camera home screen's views, one field per view, and does no lookup
 * or inflation of its own. The caller finds each view and passes the root plus all twenty-five
 * children to the constructor in one fixed order, and getRoot hands back that ConstraintLayout
 * root. The fields never change after construction, so a view replaced later in the hierarchy is
 * not reflected here.
 */
package databinding;

import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import com.product.base.ui.FontTextView;
import com.quarolia.truetimecamera.filter.FilterSelectorView;
import com.quarolia.truetimecamera.home.ui.RecordOptionView;
import com.quarolia.truetimecamera.home.ui.ShotOptionView;
import com.quarolia.truetimecamera.home.ui.TabScrollerView;
import com.quarolia.truetimecamera.home.ui.TabSwitchView;
import com.quarolia.truetimecamera.home.ui.TakePhotoOptionView;
import com.quarolia.truetimecamera.shot.BoxStackLayout;
import com.quarolia.truetimecamera.watermark.ui.WatermarkSuitView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The camera home's views (layout activity_home), looked up by HomeActivity in layout order.
 */
public final class ActivityHomeBinding implements ViewBinding {
  /**
   * Top-level container of the layout; it is the only view getRoot returns.
   */
  @NonNull public final ConstraintLayout root;
  @NonNull public final FontTextView btnCancel;
  @NonNull public final FontTextView btnComplete;
  @NonNull public final TabSwitchView cameraSwitch;
  @NonNull public final View filterClickPlaceholder;
  @NonNull public final TextView goPermission;
  /**
   * A ConstraintLayout Group: setting its visibility applies to every view it references, so the
   * shot buttons show or hide together.
   */
  @NonNull public final Group groupShotButtons;
  @NonNull public final AppCompatImageView ivArrow;
  @NonNull public final AppCompatImageView ivCrown;
  @NonNull public final AppCompatImageView ivCustomerService;
  @NonNull public final AppCompatImageView ivFlash;
  @NonNull public final AppCompatImageView ivHelp;
  @NonNull public final AppCompatImageView ivSetting;
  /**
   * A ViewStub inflates its layout only on inflate() or a visibility change, and then removes
   * itself from the hierarchy. After that this field no longer points at a view on screen, and the
   * inflated view has to be taken from the inflate() result.
   */
  @NonNull public final ViewStub noService;
  @NonNull public final LinearLayout permission;
  @NonNull public final RecordOptionView recordVideo;
  @NonNull public final FilterSelectorView rvFilterSelector;
  @NonNull public final TabScrollerView scroller;
  @NonNull public final ShotOptionView shot;
  @NonNull public final BoxStackLayout shotHint;
  @NonNull public final View statusBar;
  @NonNull public final TakePhotoOptionView takePhoto;
  @NonNull public final View topElasticSpace;
  @NonNull public final TextView tvOpenPermission;
  @NonNull public final View viewShutterAnimation;
  @NonNull public final WatermarkSuitView watermarkSuit;

  /**
   * Parameters follow field order. Several share a type (TextView, AppCompatImageView, View), so a
   * caller passing two of them swapped still compiles and binds the wrong view.
   */
  public ActivityHomeBinding(@NonNull ConstraintLayout root,
      @NonNull FontTextView btnCancel,
      @NonNull FontTextView btnComplete,
      @NonNull TabSwitchView cameraSwitch,
      @NonNull View filterClickPlaceholder,
      @NonNull TextView goPermission,
      @NonNull Group groupShotButtons,
      @NonNull AppCompatImageView ivArrow,
      @NonNull AppCompatImageView ivCrown,
      @NonNull AppCompatImageView ivCustomerService,
      @NonNull AppCompatImageView ivFlash,
      @NonNull AppCompatImageView ivHelp,
      @NonNull AppCompatImageView ivSetting,
      @NonNull ViewStub noService,
      @NonNull LinearLayout permission,
      @NonNull RecordOptionView recordVideo,
      @NonNull FilterSelectorView rvFilterSelector,
      @NonNull TabScrollerView scroller,
      @NonNull ShotOptionView shot,
      @NonNull BoxStackLayout shotHint,
      @NonNull View statusBar,
      @NonNull TakePhotoOptionView takePhoto,
      @NonNull View topElasticSpace,
      @NonNull TextView tvOpenPermission,
      @NonNull View viewShutterAnimation,
      @NonNull WatermarkSuitView watermarkSuit) {
    this.root = root;
    this.btnCancel = btnCancel;
    this.btnComplete = btnComplete;
    this.cameraSwitch = cameraSwitch;
    this.filterClickPlaceholder = filterClickPlaceholder;
    this.goPermission = goPermission;
    this.groupShotButtons = groupShotButtons;
    this.ivArrow = ivArrow;
    this.ivCrown = ivCrown;
    this.ivCustomerService = ivCustomerService;
    this.ivFlash = ivFlash;
    this.ivHelp = ivHelp;
    this.ivSetting = ivSetting;
    this.noService = noService;
    this.permission = permission;
    this.recordVideo = recordVideo;
    this.rvFilterSelector = rvFilterSelector;
    this.scroller = scroller;
    this.shot = shot;
    this.shotHint = shotHint;
    this.statusBar = statusBar;
    this.takePhoto = takePhoto;
    this.topElasticSpace = topElasticSpace;
    this.tvOpenPermission = tvOpenPermission;
    this.viewShutterAnimation = viewShutterAnimation;
    this.watermarkSuit = watermarkSuit;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the root typed as View, though it is the ConstraintLayout stored in root.
    return root;
  }
}
