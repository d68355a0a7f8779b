/*
 * Binds the subscription page's layout to typed fields. inflate builds
 * fragment_sub_multi_products_layout and passes it to bind. bind looks up thirteen children in a
 * fixed order and throws at the first one missing. The private constructor spreads those thirteen
 * views and the root over sixteen fields, so some fields share one view. A change made through one
 * of those names shows through the other.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.common.pay.R;

/**
 * View binding of fragment_sub_multi_products_layout (the subscription page). The danmaku strip
 * is reached as productList and as subDanmakuRv, the top image as cover.
 */
public final class MultiProductBinding implements ViewBinding {
  /**
   * The view getRoot returns. It is the same object as container.
   */
  @NonNull
  public final FrameLayout rootView;

  /**
   * No separate view: the constructor assigns rootView here.
   */
  @NonNull
  public final FrameLayout container;

  /**
   * Found by the id subPageIvTopBg.
   */
  @NonNull
  public final ImageView cover;

  /**
   * The same RecyclerView as subDanmakuRv. Setting an adapter or layout manager through either
   * name affects both.
   */
  @NonNull
  public final RecyclerView productList;

  @NonNull
  public final RecyclerView subDanmakuRv;

  /**
   * Found by the id sub_renewal_check_box.
   */
  @NonNull
  public final CheckBox agreeCheckBox;

  @NonNull
  public final RadioGroup subPaymentSelector;

  /**
   * Typed as CompoundButton, so any checkable button in the layout fits. Its check state is read,
   * not its concrete class.
   */
  @NonNull
  public final CompoundButton subPaymentChannelWx;

  @NonNull
  public final CompoundButton subPaymentChannelZfb;

  @NonNull
  public final LinearLayout subOnlyOnePayArea;

  @NonNull
  public final ImageView onePayIv;

  @NonNull
  public final TextView onePayTv;

  @NonNull
  public final TextView subBtPay;

  @NonNull
  public final VideoView subPageVideoView;

  @NonNull
  public final TextView tvChooseBox;

  @NonNull
  public final TextView tvProtocol;

  /**
   * Private: bind is the only caller. It takes the root and thirteen found views, one fewer than
   * the fields, since container and subDanmakuRv are filled from other arguments.
   */
  private MultiProductBinding(@NonNull FrameLayout rootView, @NonNull ImageView cover,
      @NonNull RecyclerView danmaku, @NonNull CheckBox agreeCheckBox,
      @NonNull RadioGroup subPaymentSelector, @NonNull CompoundButton subPaymentChannelWx,
      @NonNull CompoundButton subPaymentChannelZfb, @NonNull LinearLayout subOnlyOnePayArea,
      @NonNull ImageView onePayIv, @NonNull TextView onePayTv, @NonNull TextView subBtPay,
      @NonNull VideoView subPageVideoView, @NonNull TextView tvChooseBox,
      @NonNull TextView tvProtocol) {
    this.rootView = rootView;
    // container gets the root itself rather than a looked-up child.
    this.container = rootView;
    this.cover = cover;
    this.productList = danmaku;
    // Same reference as productList.
    this.subDanmakuRv = danmaku;
    this.agreeCheckBox = agreeCheckBox;
    this.subPaymentSelector = subPaymentSelector;
    this.subPaymentChannelWx = subPaymentChannelWx;
    this.subPaymentChannelZfb = subPaymentChannelZfb;
    this.subOnlyOnePayArea = subOnlyOnePayArea;
    this.onePayIv = onePayIv;
    this.onePayTv = onePayTv;
    this.subBtPay = subBtPay;
    this.subPageVideoView = subPageVideoView;
    this.tvChooseBox = tvChooseBox;
    this.tvProtocol = tvProtocol;
  }

  /**
   * The return type narrows View to FrameLayout. Callers get the root's own type without a cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MultiProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, so the parent's layout params apply. A true
    // attachToParent with a null parent makes addView fail.
    View root = inflater.inflate(R.layout.fragment_sub_multi_products_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws NullPointerException naming the first required view the layout lacks. */
  @NonNull
  public static MultiProductBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup leaves id set to that view's id and jumps past the block. Only when all
    // thirteen are found does the method return from inside.
    missingId: {
      id = R.id.subPageIvTopBg;
      ImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) break missingId;
      id = R.id.subDanmakuRv;
      RecyclerView danmaku = ViewBindings.findChildViewById(rootView, id);
      if (danmaku == null) break missingId;
      id = R.id.sub_renewal_check_box;
      CheckBox agreeCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (agreeCheckBox == null) break missingId;
      id = R.id.sub_payment_selector;
      RadioGroup selector = ViewBindings.findChildViewById(rootView, id);
      if (selector == null) break missingId;
      id = R.id.sub_payment_channel_wx;
      CompoundButton wx = ViewBindings.findChildViewById(rootView, id);
      if (wx == null) break missingId;
      id = R.id.sub_payment_channel_zfb;
      CompoundButton zfb = ViewBindings.findChildViewById(rootView, id);
      if (zfb == null) break missingId;
      id = R.id.subOnlyOnePayArea;
      LinearLayout onePayArea = ViewBindings.findChildViewById(rootView, id);
      if (onePayArea == null) break missingId;
      id = R.id.onePayIv;
      ImageView onePayIv = ViewBindings.findChildViewById(rootView, id);
      if (onePayIv == null) break missingId;
      id = R.id.onePayTv;
      TextView onePayTv = ViewBindings.findChildViewById(rootView, id);
      if (onePayTv == null) break missingId;
      id = R.id.sub_bt_pay;
      TextView subBtPay = ViewBindings.findChildViewById(rootView, id);
      if (subBtPay == null) break missingId;
      id = R.id.subPageVideoView;
      VideoView video = ViewBindings.findChildViewById(rootView, id);
      if (video == null) break missingId;
      id = R.id.tvChooseBox;
      TextView tvChooseBox = ViewBindings.findChildViewById(rootView, id);
      if (tvChooseBox == null) break missingId;
      id = R.id.tv_protocol;
      TextView tvProtocol = ViewBindings.findChildViewById(rootView, id);
      if (tvProtocol == null) break missingId;
      // The cast requires the layout's root to be a FrameLayout. Otherwise it throws
      // ClassCastException.
      return new MultiProductBinding((FrameLayout) rootView, cover, danmaku, agreeCheckBox,
          selector, wx, zfb, onePayArea, onePayIv, onePayTv, subBtPay, video, tvChooseBox,
          tvProtocol);
    }
    // Labels and local variables live in separate namespaces. So this String can share the name
    // missingId with the block label above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
