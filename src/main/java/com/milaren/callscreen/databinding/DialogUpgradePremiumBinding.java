/*
 * Holds typed references to the nine required views of the dialog_upgrade_premium layout, whose
 * root is a ConstraintLayout. Callers either inflate the layout through one of the inflate
 * overloads or pass an existing tree to bind. Both routes end in bind, which resolves every id in
 * a fixed order and constructs the holder only when all are present. The fields are final and set
 * once in the private constructor, so a binding never changes which views it refers to.
 */
package com.milaren.callscreen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.milaren.callscreen.R;

public final class DialogUpgradePremiumBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView btnClose;

  @NonNull
  public final TextView btnRestore;

  @NonNull
  public final TextView btnStartUpgrade;

  @NonNull
  public final TextView description;

  @NonNull
  public final FrameLayout icon;

  /**
   * textLayout1 is a LinearLayoutCompat container while textLayout2 and textLayout3 are plain
   * TextViews, so the three share no common type beyond View.
   */
  @NonNull
  public final LinearLayoutCompat textLayout1;

  @NonNull
  public final TextView textLayout2;

  @NonNull
  public final TextView textLayout3;

  @NonNull
  public final TextView tvPrice;

  private DialogUpgradePremiumBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView btnClose, @NonNull TextView btnRestore,
      @NonNull TextView btnStartUpgrade, @NonNull TextView description, @NonNull FrameLayout icon,
      @NonNull LinearLayoutCompat textLayout1, @NonNull TextView textLayout2,
      @NonNull TextView textLayout3, @NonNull TextView tvPrice) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnRestore = btnRestore;
    this.btnStartUpgrade = btnStartUpgrade;
    this.description = description;
    this.icon = icon;
    this.textLayout1 = textLayout1;
    this.textLayout2 = textLayout2;
    this.textLayout3 = textLayout3;
    this.tvPrice = tvPrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpgradePremiumBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form inflates with no parent, so the root gets no layout params from a
    // container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpgradePremiumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent but with attach false supplies layout params from the parent yet
    // returns the root itself, which bind needs. The manual addView then requires parent to be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_upgrade_premium, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpgradePremiumBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, so a break leaves id naming the view that was absent. With
    // btnClose through icon found but textLayout1 absent, the message reports textLayout1 and the
    // later ids are never checked.
    missingId: {
      id = R.id.btnClose;
      AppCompatImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnRestore;
      TextView btnRestore = ViewBindings.findChildViewById(rootView, id);
      if (btnRestore == null) {
        break missingId;
      }

      id = R.id.btnStartUpgrade;
      TextView btnStartUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (btnStartUpgrade == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.icon;
      FrameLayout icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.textLayout1;
      LinearLayoutCompat textLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (textLayout1 == null) {
        break missingId;
      }

      id = R.id.textLayout2;
      TextView textLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (textLayout2 == null) {
        break missingId;
      }

      id = R.id.textLayout3;
      TextView textLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (textLayout3 == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      return new DialogUpgradePremiumBinding((ConstraintLayout) rootView, btnClose, btnRestore,
          btnStartUpgrade, description, icon, textLayout1, textLayout2, textLayout3, tvPrice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
