package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Views of format_sheet, a row of an action sheet: an icon, a label and an action text. Built by
 * app.puzzle.editor.InflateBindingAction.
 */
public final class PuzzleItemActionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView actionText;

  public PuzzleItemActionBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivIcon,
      @NonNull TextView tvLabel, @NonNull TextView actionText) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvLabel = tvLabel;
    this.actionText = actionText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
