/*
 * Holds typed references to the views of the dialog_ios layout. Either inflate overload builds the
 * tree and passes its root to bind, which looks up the four required children, casts the root to
 * RelativeLayout and returns one immutable holder. bind also accepts a tree inflated elsewhere. A
 * layout lacking any required id makes bind throw instead of returning a partial binding.
 */
package com.milaren.callscreen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.milaren.callscreen.R;
import com.milaren.callscreen.custom.TextW;

public final class DialogIosBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llAdd;

  @NonNull
  public final LinearLayout llDialog;

  @NonNull
  public final TextW tvCancelDialog;

  @NonNull
  public final View vDialog;

  private DialogIosBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout llAdd,
      @NonNull LinearLayout llDialog, @NonNull TextW tvCancelDialog, @NonNull View vDialog) {
    this.rootView = rootView;
    this.llAdd = llAdd;
    this.llDialog = llDialog;
    this.tvCancelDialog = tvCancelDialog;
    this.vDialog = vDialog;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogIosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogIosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater derive the root's layout params from the
    // parent while still returning the root itself. Because the root is added by hand afterwards,
    // a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_ios, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogIosBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the latest lookup, so breaking out leaves it at the first absent view: with ll_add
    // present and ll_dialog absent, the exception names ll_dialog.
    missingId: {
      id = R.id.ll_add;
      LinearLayout llAdd = ViewBindings.findChildViewById(rootView, id);
      if (llAdd == null) {
        break missingId;
      }

      id = R.id.ll_dialog;
      LinearLayout llDialog = ViewBindings.findChildViewById(rootView, id);
      if (llDialog == null) {
        break missingId;
      }

      id = R.id.tv_cancel_dialog;
      TextW tvCancelDialog = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelDialog == null) {
        break missingId;
      }

      id = R.id.v_dialog;
      View vDialog = ViewBindings.findChildViewById(rootView, id);
      if (vDialog == null) {
        break missingId;
      }

      return new DialogIosBinding((RelativeLayout) rootView, llAdd, llDialog, tvCancelDialog,
          vDialog);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
