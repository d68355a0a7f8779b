/*
 * Binds a layout with a ConstraintLayout root and seven AppCompatTextViews. bind looks each child
 * up by its R.id in a fixed order and stops at the first one missing, throwing an exception that
 * names it. If all seven are found, it passes them and the root, cast to ConstraintLayout, to the
 * constructor. getRoot returns that root.
 */
package app.ui.binding;

import android.view.View;

import androidx.viewbinding.ViewBindings;
import app.R;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class MetricsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView text1;

  @NonNull
  public final AppCompatTextView text2;

  @NonNull
  public final AppCompatTextView text3;

  @NonNull
  public final AppCompatTextView text4;

  @NonNull
  public final AppCompatTextView text5;

  @NonNull
  public final AppCompatTextView text6;

  @NonNull
  public final AppCompatTextView text7;

  /**
   * All seven text views share one type, so argument position alone ties text1 through text7 to
   * their fields.
   */
  public MetricsBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView text1,
      @NonNull AppCompatTextView text2, @NonNull AppCompatTextView text3,
      @NonNull AppCompatTextView text4, @NonNull AppCompatTextView text5,
      @NonNull AppCompatTextView text6, @NonNull AppCompatTextView text7) {
    this.rootView = rootView;
    this.text1 = text1;
    this.text2 = text2;
    this.text3 = text3;
    this.text4 = text4;
    this.text5 = text5;
    this.text6 = text6;
    this.text7 = text7;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** Looks up the views; a missing one is named in the exception. */
  @NonNull
  public static MetricsBinding bind(@NonNull View rootView) {
    // Declared outside the block so its last value is still in scope after a break, for the error
    // message.
    int id;
    missingId: {
      // id is set before each lookup, so on failure it holds exactly the ID whose lookup returned
      // null.
      id = R.id.metrics_text_1;
      // findChildViewById searches the root's children. Its generic result is cast to the assigned
      // type, so a view of another class with this ID throws ClassCastException.
      AppCompatTextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }
      id = R.id.metrics_text_2;
      AppCompatTextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }
      id = R.id.metrics_text_3;
      AppCompatTextView text3 = ViewBindings.findChildViewById(rootView, id);
      if (text3 == null) {
        break missingId;
      }
      id = R.id.metrics_text_4;
      AppCompatTextView text4 = ViewBindings.findChildViewById(rootView, id);
      if (text4 == null) {
        break missingId;
      }
      id = R.id.metrics_text_5;
      AppCompatTextView text5 = ViewBindings.findChildViewById(rootView, id);
      if (text5 == null) {
        break missingId;
      }
      id = R.id.metrics_text_6;
      AppCompatTextView text6 = ViewBindings.findChildViewById(rootView, id);
      if (text6 == null) {
        break missingId;
      }
      id = R.id.metrics_text_7;
      AppCompatTextView text7 = ViewBindings.findChildViewById(rootView, id);
      if (text7 == null) {
        break missingId;
      }
      // Reached only when all seven lookups succeeded. The root itself must be a ConstraintLayout,
      // or this cast throws.
      return new MetricsBinding((ConstraintLayout) rootView, text1, text2, text3, text4, text5, text6, text7);
    }
    // Example: if metrics_text_1 to metrics_text_3 are found but metrics_text_4 is not, id holds
    // R.id.metrics_text_4 and the message ends with that ID's resource name.
    String missingName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
