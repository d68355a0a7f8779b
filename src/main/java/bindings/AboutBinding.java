/*
 * Holds the About page's views as final fields for the code that fills them in. It has no inflate
 * or bind, so the caller must find each view and pass it to the constructor. getRoot returns the
 * first argument.
 */
package bindings;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.product.base.ui.AppToolBar;
import com.product.base.ui.FontTextView;

/**
 * The About page (layout about): the toolbar, the version title and text, the contact line and
 * the policy/agreement and record links.
 */
public final class AboutBinding implements ViewBinding {
  /**
   * The view getRoot returns. A caller adds it to the window or a parent.
   */
  @NonNull public final ConstraintLayout root;
  @NonNull public final FontTextView appRelateUrlDesc;
  @NonNull public final FontTextView appRelateUrlTitle;
  @NonNull public final FontTextView appVersionTitle;
  @NonNull public final AppToolBar toolbar;
  @NonNull public final AppCompatTextView versionText;
  @NonNull public final AppCompatTextView wxText;

  /**
   * Public and unchecked: it stores whatever references it is given. A wrong view passed in only
   * shows up later, when a field is used.
   */
  public AboutBinding(@NonNull ConstraintLayout root, @NonNull FontTextView appRelateUrlDesc,
      @NonNull FontTextView appRelateUrlTitle, @NonNull FontTextView appVersionTitle,
      @NonNull AppToolBar toolbar, @NonNull AppCompatTextView versionText,
      @NonNull AppCompatTextView wxText) {
    this.root = root;
    this.appRelateUrlDesc = appRelateUrlDesc;
    this.appRelateUrlTitle = appRelateUrlTitle;
    this.appVersionTitle = appVersionTitle;
    this.toolbar = toolbar;
    this.versionText = versionText;
    this.wxText = wxText;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the ConstraintLayout as a plain View, as ViewBinding requires.
    return root;
  }
}
