/*
 * Holds a typed reference to the single SvgRatingBar with id sb in the layout_star layout, whose
 * root is a LinearLayout. inflate builds the tree and passes its root to bind, which throws if sb
 * cannot be found.
 */
package com.milaren.callscreen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.milaren.callscreen.R;
import com.milaren.callscreen.custom.SvgRatingBar;

public final class LayoutStarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SvgRatingBar sb;

  private LayoutStarBinding(@NonNull LinearLayout rootView, @NonNull SvgRatingBar sb) {
    this.rootView = rootView;
    this.sb = sb;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutStarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutStarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends layout params here, because the inflater always gets false; addView
    // attaches the view when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_star, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutStarBinding bind(@NonNull View rootView) {
    // The lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.sb;
      SvgRatingBar sb = ViewBindings.findChildViewById(rootView, id);
      if (sb == null) {
        break missingId;
      }

      // The root is cast only after sb is found, so a LinearLayout root missing sb reports the
      // missing id, while a root of any other class that does contain sb throws
      // ClassCastException.
      return new LayoutStarBinding((LinearLayout) rootView, sb);
    }
    // With sb absent, id still equals R.id.sb, so the message ends in its package:id/sb style
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
