package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

/**
 * Views of app.team.LoadingDialog (the team's edit prompt). The team dialogs also read three of
 * them under the names of their roles: contentContainer (container), noteText (extraText) and
 * confirmButton (subtitleText, the view with id confirm).
 */
public final class LoadingDialogBinding implements ViewBinding {
  @NonNull public final LinearLayoutCompat root;
  @NonNull public final TextView titleText;
  @NonNull public final ImageView icon;
  @NonNull public final TextView subtitleText;
  @NonNull public final FrameLayout container;
  @NonNull public final TextView extraText;
  @NonNull public final TextView buttonText;

  public LoadingDialogBinding(@NonNull LinearLayoutCompat root, @NonNull TextView titleText,
      @NonNull ImageView icon, @NonNull TextView subtitleText, @NonNull FrameLayout container,
      @NonNull TextView extraText, @NonNull TextView buttonText) {
    this.root = root;
    this.titleText = titleText;
    this.icon = icon;
    this.subtitleText = subtitleText;
    this.container = container;
    this.extraText = extraText;
    this.buttonText = buttonText;
  }

  @NonNull
  public FrameLayout getContentContainer() {
    return container;
  }

  @NonNull
  public TextView getNoteText() {
    return extraText;
  }

  @NonNull
  public TextView getConfirmButton() {
    return subtitleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}
