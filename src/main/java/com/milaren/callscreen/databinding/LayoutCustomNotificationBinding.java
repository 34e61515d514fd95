/*
 * Binds the views of the layout_custom_notification layout to typed fields that share the same
 * names and types as the numbered notification variants. The inflate overloads turn that resource
 * into a view tree and forward its root to bind, while bind alone can wrap a tree that was
 * inflated elsewhere. bind looks up eight required descendants in turn, and the first one missing
 * stops it with an exception that names the id. The private constructor runs only once every
 * lookup has returned a view.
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

public final class LayoutCustomNotificationBinding implements ViewBinding {
  /**
   * The same object is stored in background, and getRoot returns it typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout actionLayout;

  /**
   * Filled with the root view, not with a looked-up child, so this field and getRoot() always
   * match.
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
   * Only bind calls this, and only after every lookup returned a view, so no field is null.
   */
  private LayoutCustomNotificationBinding(@NonNull RelativeLayout rootView,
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
  public static LayoutCustomNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCustomNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the view while still using parent for layout params;
    // addView attaches it afterwards when requested. If attachToParent is true and parent is null,
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_custom_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCustomNotificationBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.actionLayout;
      // A view found under this id but of a different class throws ClassCastException on
      // assignment, not the missing-view exception.
      LinearLayout actionLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionLayout == null) {
        break missingId;
      }

      // Cast directly because findChildViewById looks only below rootView. A root that is not a
      // RelativeLayout throws ClassCastException before the remaining lookups run.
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

      return new LayoutCustomNotificationBinding((RelativeLayout) rootView, actionLayout,
          background, btnAccept, btnDenied, contentLayout, imgAvatar, imgBackground, message,
          title);
    }
    // id names the lookup that broke out. For example, if contentLayout is absent, the message
    // ends with a package:id/contentLayout style resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
