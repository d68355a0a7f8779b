package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

/**
 * The root is a LinearLayoutCompat. tvAddress to tvTime share a type, so their constructor order
 * alone fixes each mapping.
 */
public final class TripleLabelBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvPeople;

  @NonNull
  public final TextView tvTime;

  public TripleLabelBinding(@NonNull LinearLayoutCompat rootView, @NonNull TextView tvAddress,
      @NonNull TextView tvPeople, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.tvAddress = tvAddress;
    this.tvPeople = tvPeople;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
