/*
 * Gives typed access to the views of the layout_custom_notification_17_trans layout, which exposes
 * the same ids and view types as the non-trans notification layout. inflate reads that resource
 * and hands the resulting root to bind, and bind can also be called alone on an already inflated
 * tree. bind checks eight required children in a fixed order and throws at the first missing one,
 * naming its id. A binding exists only if every child was found.
 */
package com.milaren.callscreen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.milaren.callscreen.R;

public final class LayoutCustomNotification17TransBinding implements ViewBinding {
  /**
   * Also kept as background, since bind passes the root for both, and returned by getRoot typed as
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout actionLayout;

  /**
   * This is the root view itself, not a descendant, so it is the same object that getRoot()
   * returns.
   */
  @NonNull
  public final RelativeLayout background;

  @NonNull
  public final ImageView btnAccept;

  @NonNull
  public final ImageView btnDenied;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final ImageView imgAvatar;

  @NonNull
  public final ImageView imgBackground;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView title;

  /**
   * Reached only through bind after all lookups succeed, which is what keeps every field non-null.
   */
  private LayoutCustomNotification17TransBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout actionLayout, @NonNull RelativeLayout background,
      @NonNull ImageView btnAccept, @NonNull ImageView btnDenied,
      @NonNull RelativeLayout contentLayout, @NonNull ImageView imgAvatar,
      @NonNull ImageView imgBackground, @NonNull TextView message, @NonNull TextView title) {
    this.rootView = rootView;
    this.actionLayout = actionLayout;
    this.background = background;
    this.btnAccept = btnAccept;
    this.btnDenied = btnDenied;
    this.contentLayout = contentLayout;
    this.imgAvatar = imgAvatar;
    this.imgBackground = imgBackground;
    this.message = message;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCustomNotification17TransBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCustomNotification17TransBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater apply that container's layout params without
    // attaching the view; addView then attaches only when asked. A null parent with attachToParent
    // true throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.layout_custom_notification_17_trans, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCustomNotification17TransBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.actionLayout;
      // The local's declared type drives the generic lookup, so a matching id on a view of another
      // class throws ClassCastException instead of reaching the break.
      LinearLayout actionLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionLayout == null) {
        break missingId;
      }

      // findChildViewById does not match rootView itself, so the root is cast directly. A root of
      // any other class fails here with ClassCastException.
      RelativeLayout background = (RelativeLayout) rootView;

      id = R.id.btnAccept;
      ImageView btnAccept = ViewBindings.findChildViewById(rootView, id);
      if (btnAccept == null) {
        break missingId;
      }

      id = R.id.btnDenied;
      ImageView btnDenied = ViewBindings.findChildViewById(rootView, id);
      if (btnDenied == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.imgAvatar;
      ImageView imgAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgAvatar == null) {
        break missingId;
      }

      id = R.id.imgBackground;
      ImageView imgBackground = ViewBindings.findChildViewById(rootView, id);
      if (imgBackground == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new LayoutCustomNotification17TransBinding((RelativeLayout) rootView, actionLayout,
          background, btnAccept, btnDenied, contentLayout, imgAvatar, imgBackground, message,
          title);
    }
    // The last value written to id is the one that failed. For example, with btnDenied absent,
    // getResourceName gives a package:id/btnDenied style name that ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
