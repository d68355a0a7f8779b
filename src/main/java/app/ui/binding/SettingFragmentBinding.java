/*
 * Binds the settings page layout. inflate creates it with no parent and hands the root to the
 * private constructor, which finds each child view by id with findViewById. The fragment then
 * reads the views as fields, and getRoot returns the ConstraintLayout root for use as the
 * fragment's view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.quarolia.truetimecamera.R;

/**
 * The settings page (layout fragment_setting): back button, the user card with avatar, nickname
 * and VIP state, the VIP button, the message-centre badge and the list of setting rows.
 */
public final class SettingFragmentBinding implements ViewBinding {
  @NonNull public final ConstraintLayout root;
  @NonNull public final ImageView ivBack;
  @NonNull public final View countBadge;
  @NonNull public final ConstraintLayout clUserInfo;
  @NonNull public final ImageView ivAvatar;
  @NonNull public final TextView tvNickName;
  @NonNull public final TextView tvPersonInfo;
  @NonNull public final ConstraintLayout clLogin;
  @NonNull public final TextView tvVipState;
  @NonNull public final ImageView ivVipTag;
  @NonNull public final TextView tvVipExpire;
  @NonNull public final TextView tvOpenVip;
  @NonNull public final ImageView ivVip;
  @NonNull public final RecyclerView rvSetting;

  /**
   * Every lookup searches the whole tree under root, so the ids in fragment_setting must be unique
   * for each field to get the intended view.
   */
  private SettingFragmentBinding(@NonNull ConstraintLayout root) {
    this.root = root;
    this.ivBack = root.findViewById(R.id.ivBack);
    this.countBadge = root.findViewById(R.id.countBadge);
    this.clUserInfo = root.findViewById(R.id.clUserInfo);
    this.ivAvatar = root.findViewById(R.id.ivAvatar);
    this.tvNickName = root.findViewById(R.id.tvNickName);
    this.tvPersonInfo = root.findViewById(R.id.tvPersonInfo);
    this.clLogin = root.findViewById(R.id.clLogin);
    this.tvVipState = root.findViewById(R.id.tvVipState);
    this.ivVipTag = root.findViewById(R.id.ivVipTag);
    this.tvVipExpire = root.findViewById(R.id.tvVipExpire);
    this.tvOpenVip = root.findViewById(R.id.tvOpenVip);
    this.ivVip = root.findViewById(R.id.ivVip);
    this.rvSetting = root.findViewById(R.id.rvSetting);
  }

  /** Inflates R.layout.fragment_setting with no parent. */
  @NonNull
  public static SettingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container. The fragment's container
    // sizes it once the view is attached.
    View root = inflater.inflate(R.layout.fragment_setting, null, false);
    // The cast requires fragment_setting's top view to be a ConstraintLayout.
    return new SettingFragmentBinding((ConstraintLayout) root);
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}
