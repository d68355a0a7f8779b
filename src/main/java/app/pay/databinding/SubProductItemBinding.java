/*
 * Holds the root ConstraintLayout of one VIP feature row with its icon and label views. All three
 * are set once in the constructor and are never null.
 */
package app.pay.databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** View binding of item_sub_page_vip_feature_layout (one VIP feature of the VIP info page). */
public final class SubProductItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView itemSubVipFeatureIv;

  @NonNull
  public final TextView itemSubVipFeatureTv;

  public SubProductItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView itemSubVipFeatureIv, @NonNull TextView itemSubVipFeatureTv) {
    this.rootView = rootView;
    this.itemSubVipFeatureIv = itemSubVipFeatureIv;
    this.itemSubVipFeatureTv = itemSubVipFeatureTv;
  }

  /**
   * VipFeatureViewHolder passes this root to RecyclerView.ViewHolder as the row's item view, so
   * the binding and the holder share one view tree.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
