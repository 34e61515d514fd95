/*
 * Holds typed references to the views of the layout_custom_notification_17 layout so callers reach
 * them without their own findViewById calls. Both inflate overloads build the view tree from that
 * resource and pass its root to bind, and bind can also wrap a tree inflated elsewhere. bind looks
 * up eight required children by id in a fixed order and stops at the first one that is absent,
 * throwing with that id's resource name. Only when all are found does it call the private
 * constructor.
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

public final class LayoutCustomNotification17Binding implements ViewBinding {
  /**
   * Also stored in background, and returned by getRoot, which narrows the ViewBinding return type
   * to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout actionLayout;

  /**
   * Not a child view: bind stores the root itself here, so background and getRoot() are one
   * object.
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
   * Only bind calls this, and only after every lookup has succeeded, so none of the fields is ever
   * null.
   */
  private LayoutCustomNotification17Binding(@NonNull RelativeLayout rootView,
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
  public static LayoutCustomNotification17Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCustomNotification17Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false, so parent only supplies layout params and addView does the
    // attaching. With attachToParent true, parent must be non-null or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.layout_custom_notification_17, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCustomNotification17Binding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.actionLayout;
      // The view type is inferred from the local, so a view with this id but another class fails
      // with ClassCastException, not the missing-view error.
      LinearLayout actionLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionLayout == null) {
        break missingId;
      }

      // The root is cast rather than looked up because findChildViewById skips rootView itself. A
      // root that is not a RelativeLayout throws ClassCastException here.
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

      return new LayoutCustomNotification17Binding((RelativeLayout) rootView, actionLayout,
          background, btnAccept, btnDenied, contentLayout, imgAvatar, imgBackground, message,
          title);
    }
    // id still holds the id of the lookup that broke out. For example, if only title is absent,
    // getResourceName returns a name of the form package:id/title and the message ends with it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
