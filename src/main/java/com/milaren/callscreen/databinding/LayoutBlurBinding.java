/*
 * Binds the layout_blur layout, whose root is itself the only bound view, a RealtimeBlurView.
 * Unlike the other bindings, bind does no child lookup: it checks rootView for null and casts it,
 * so rootView and viewBlur refer to the same object.
 */
package com.milaren.callscreen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.github.mmin18.widget.RealtimeBlurView;
import com.milaren.callscreen.R;

public final class LayoutBlurBinding implements ViewBinding {
  @NonNull
  private final RealtimeBlurView rootView;

  @NonNull
  public final RealtimeBlurView viewBlur;

  private LayoutBlurBinding(@NonNull RealtimeBlurView rootView, @NonNull RealtimeBlurView viewBlur) {
    this.rootView = rootView;
    this.viewBlur = viewBlur;
  }

  @Override
  @NonNull
  public RealtimeBlurView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBlurBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBlurBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_blur, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBlurBinding bind(@NonNull View rootView) {
    // The explicit check gives a NullPointerException named rootView before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException here.
    RealtimeBlurView viewBlur = (RealtimeBlurView) rootView;

    // Both constructor arguments are the same instance, so getRoot and viewBlur are
    // interchangeable.
    return new LayoutBlurBinding((RealtimeBlurView) rootView, viewBlur);
  }
}
