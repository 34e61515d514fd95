/*
 * Holds typed references to the views of the dialog_loading layout: an image, a container and a
 * TextW label under a RelativeLayout root. The inflate overloads build the tree and delegate to
 * bind. bind checks im, ll_load and tv_dialog in that order and fails on the first that is absent,
 * so a returned binding always has all three fields set.
 */
package com.milaren.callscreen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.milaren.callscreen.R;
import com.milaren.callscreen.custom.TextW;

public final class DialogLoadingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView im;

  @NonNull
  public final LinearLayout llLoad;

  @NonNull
  public final TextW tvDialog;

  private DialogLoadingBinding(@NonNull RelativeLayout rootView, @NonNull ImageView im,
      @NonNull LinearLayout llLoad, @NonNull TextW tvDialog) {
    this.rootView = rootView;
    this.im = im;
    this.llLoad = llLoad;
    this.tvDialog = tvDialog;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoadingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.im;
      ImageView im = ViewBindings.findChildViewById(rootView, id);
      if (im == null) {
        break missingId;
      }

      id = R.id.ll_load;
      LinearLayout llLoad = ViewBindings.findChildViewById(rootView, id);
      if (llLoad == null) {
        break missingId;
      }

      id = R.id.tv_dialog;
      TextW tvDialog = ViewBindings.findChildViewById(rootView, id);
      if (tvDialog == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout; any other root type raises
      // ClassCastException here.
      return new DialogLoadingBinding((RelativeLayout) rootView, im, llLoad, tvDialog);
    }
    // getResourceName turns the numeric id into its full package, type and entry name, so if
    // ll_load was absent the message ends in id/ll_load and points at the layout entry concerned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
