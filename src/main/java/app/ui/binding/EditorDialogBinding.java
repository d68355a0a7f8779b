/*
 * Builds the binding of the text editor sheet. inflate creates the layout with no parent, looks up
 * every child view through find and passes them to the constructor in its parameter order. find
 * throws on the first id that has no view, so an inflated binding has every field set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarolia.truetimecamera.R;

/** Binding of the title/content editor sheet (layout dialog_text_editor). */
public final class EditorDialogBinding implements ViewBinding {
  @NonNull
  public final View root;

  @NonNull
  public final View backButton;

  @NonNull
  public final View saveButton;

  @NonNull
  public final View btnDelete;

  @NonNull
  public final View clearTitle;

  @NonNull
  public final View clearContent;

  @NonNull
  public final EditText editTextTitle;

  @NonNull
  public final EditText editTextContent;

  @NonNull
  public final TextView titleCounterTextView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final View customTips;

  public EditorDialogBinding(@NonNull View root, @NonNull View backButton, @NonNull View saveButton,
      @NonNull View btnDelete, @NonNull View clearTitle, @NonNull View clearContent,
      @NonNull EditText editTextTitle, @NonNull EditText editTextContent,
      @NonNull TextView titleCounterTextView, @NonNull TextView titleTextView,
      @NonNull TextView tvTitle, @NonNull TextView tvContent, @NonNull View customTips) {
    this.root = root;
    this.backButton = backButton;
    this.saveButton = saveButton;
    this.btnDelete = btnDelete;
    this.clearTitle = clearTitle;
    this.clearContent = clearContent;
    this.editTextTitle = editTextTitle;
    this.editTextContent = editTextContent;
    this.titleCounterTextView = titleCounterTextView;
    this.titleTextView = titleTextView;
    this.tvTitle = tvTitle;
    this.tvContent = tvContent;
    this.customTips = customTips;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static EditorDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container, so whoever shows the
    // sheet decides its size.
    View root = inflater.inflate(R.layout.dialog_text_editor, null, false);
    // Arguments are evaluated left to right, so a missing view is reported for the first absent id
    // in this order. The ids must stay in the same order as the constructor's parameters.
    return new EditorDialogBinding(root, find(root, R.id.back_button), find(root, R.id.save_button),
        find(root, R.id.btn_delete), find(root, R.id.clear_title), find(root, R.id.clear_content),
        find(root, R.id.edit_text_title), find(root, R.id.edit_text_content),
        find(root, R.id.title_counter), find(root, R.id.title_text), find(root, R.id.tv_title),
        find(root, R.id.tv_content), find(root, R.id.custom_tips));
  }

  /**
   * T is inferred from the constructor parameter each result is passed to. A view of another class
   * under that id fails with a ClassCastException at the call.
   */
  private static <T extends View> T find(View root, int id) {
    T view = ViewBindings.findChildViewById(root, id);
    if (view == null) {
      // The message carries the id's full resource name, so the missing view can be told apart
      // from the others.
      throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
    return view;
  }
}
