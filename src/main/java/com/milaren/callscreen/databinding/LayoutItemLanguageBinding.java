/*
 * Gives typed access to the three views of the layout_item_language layout: two
 * AppCompatImageViews and a TextView under a ConstraintLayout root. inflate builds the tree from
 * the resource and passes its root to bind, which looks up each child by id and throws on the
 * first one missing.
 */
package com.milaren.callscreen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.milaren.callscreen.R;

public final class LayoutItemLanguageBinding implements ViewBinding {
  /**
   * Returned by getRoot typed as ConstraintLayout. A root of any other class fails the cast in
   * bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView cbCheck;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final TextView lblTitle;

  private LayoutItemLanguageBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView cbCheck, @NonNull AppCompatImageView icon,
      @NonNull TextView lblTitle) {
    this.rootView = rootView;
    this.cbCheck = cbCheck;
    this.icon = icon;
    this.lblTitle = lblTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view; parent only supplies layout params, and addView
    // attaches it when attachToParent is true. That case needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_item_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemLanguageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.cbCheck;
      AppCompatImageView cbCheck = ViewBindings.findChildViewById(rootView, id);
      if (cbCheck == null) {
        break missingId;
      }

      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.lblTitle;
      TextView lblTitle = ViewBindings.findChildViewById(rootView, id);
      if (lblTitle == null) {
        break missingId;
      }

      // Reached only when cbCheck, icon and lblTitle were all found.
      return new LayoutItemLanguageBinding((ConstraintLayout) rootView, cbCheck, icon, lblTitle);
    }
    // id holds the failing lookup's id. For example, with lblTitle absent, the message ends in a
    // package:id/lblTitle style name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
