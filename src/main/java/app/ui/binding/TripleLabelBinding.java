package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

/**
 * The root is a LinearLayoutCompat. label1 to label3 share a type, so their constructor order
 * alone fixes each mapping.
 */
public final class TripleLabelBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final TextView label1;

  @NonNull
  public final TextView label2;

  @NonNull
  public final TextView label3;

  public TripleLabelBinding(@NonNull LinearLayoutCompat rootView, @NonNull TextView label1,
      @NonNull TextView label2, @NonNull TextView label3) {
    this.rootView = rootView;
    this.label1 = label1;
    this.label2 = label2;
    this.label3 = label3;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
