/*
 * Binds the watermark_brand layout. inflate creates the view tree and passes its root to bind,
 * which finds each child view by id and returns them with the root as final fields. Because bind
 * throws on the first view it cannot find, a binding it returns holds a view in every field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;

/**
 * Template 9: brand image (or its picker placeholder), time, contact, address.
 */
public final class BrandBinding implements ViewBinding {
  @NonNull public final ConstraintLayout rootView;

  @NonNull public final ImageView brandIm;

  @NonNull public final LinearLayoutCompat contact;

  @NonNull public final ImageView selectIm;

  @NonNull public final AppCompatTextView tvAddress;

  @NonNull public final AppCompatTextView tvContact;

  @NonNull public final AppCompatTextView tvTime;

  public BrandBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView brandIm, @NonNull LinearLayoutCompat contact, @NonNull ImageView selectIm, @NonNull AppCompatTextView tvAddress, @NonNull AppCompatTextView tvContact, @NonNull AppCompatTextView tvTime) {
    this.rootView = rootView;
    this.brandIm = brandIm;
    this.contact = contact;
    this.selectIm = selectIm;
    this.tvAddress = tvAddress;
    this.tvContact = tvContact;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** Inflates R.layout.watermark_brand; with attachToParent the root is added to parent. */
  @NonNull
  public static BrandBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The layout is inflated without attaching so its root still gets layout params from parent.
    // It is added by hand only when attachToParent is set, and in that case parent must not be
    // null.
    View root = inflater.inflate(R.layout.watermark_brand, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up the views; a missing one is named in the exception. */
  @NonNull
  public static BrandBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes its id before searching, so breaking out of this block leaves id naming the
    // first view that was not found. Lookups run in field order and stop at the first miss.
    missingId: {
      id = R.id.brand_im;
      ImageView brandIm = ViewBindings.findChildViewById(rootView, id);
      if (brandIm == null) {
        break missingId;
      }
      id = R.id.contact;
      LinearLayoutCompat contact = ViewBindings.findChildViewById(rootView, id);
      if (contact == null) {
        break missingId;
      }
      id = R.id.select_im;
      ImageView selectIm = ViewBindings.findChildViewById(rootView, id);
      if (selectIm == null) {
        break missingId;
      }
      id = R.id.tv_address;
      AppCompatTextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }
      id = R.id.tv_contact;
      AppCompatTextView tvContact = ViewBindings.findChildViewById(rootView, id);
      if (tvContact == null) {
        break missingId;
      }
      id = R.id.tv_time;
      AppCompatTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }
      // The root is cast to ConstraintLayout, so bind expects the layout's top view to be one.
      return new BrandBinding((ConstraintLayout) rootView, brandIm, contact, selectIm, tvAddress, tvContact, tvTime);
    }
    // getResourceName gives the id's full resource name, ending for example in id/tv_time when the
    // last lookup failed, so the exception message names the missing view.
    String missingName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
