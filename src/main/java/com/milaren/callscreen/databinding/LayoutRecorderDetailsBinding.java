/*
 * Binds the views of the layout_recorder_details layout to typed fields: six AppCompatImageView
 * buttons, a LinearLayoutCompat, a ProgressBar and four TextW views under a ConstraintLayout root.
 * Both inflate overloads inflate that resource and pass the root to bind, which can also wrap a
 * tree inflated elsewhere. bind runs twelve lookups in a fixed order and throws at the first
 * absent id, naming it. The private constructor is reached only when every lookup succeeded, so
 * each field holds a view.
 */
package com.milaren.callscreen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.milaren.callscreen.R;
import com.milaren.callscreen.custom.TextW;

public final class LayoutRecorderDetailsBinding implements ViewBinding {
  /**
   * Returned by getRoot as a ConstraintLayout. The cast in bind happens only after all twelve
   * lookups, so a missing child is reported before a wrong root class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView btnCall;

  @NonNull
  public final AppCompatImageView btnDelete;

  @NonNull
  public final AppCompatImageView btnExport;

  @NonNull
  public final AppCompatImageView btnPlayPause;

  @NonNull
  public final AppCompatImageView btnShare;

  @NonNull
  public final AppCompatImageView btnSound;

  @NonNull
  public final LinearLayoutCompat infoLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextW tvDateTime;

  @NonNull
  public final TextW tvName;

  @NonNull
  public final TextW tvRemaining;

  @NonNull
  public final TextW tvTiming;

  /**
   * Private, and called only by bind with views that have all been checked for null.
   */
  private LayoutRecorderDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView btnCall, @NonNull AppCompatImageView btnDelete,
      @NonNull AppCompatImageView btnExport, @NonNull AppCompatImageView btnPlayPause,
      @NonNull AppCompatImageView btnShare, @NonNull AppCompatImageView btnSound,
      @NonNull LinearLayoutCompat infoLayout, @NonNull ProgressBar progressBar,
      @NonNull TextW tvDateTime, @NonNull TextW tvName, @NonNull TextW tvRemaining,
      @NonNull TextW tvTiming) {
    this.rootView = rootView;
    this.btnCall = btnCall;
    this.btnDelete = btnDelete;
    this.btnExport = btnExport;
    this.btnPlayPause = btnPlayPause;
    this.btnShare = btnShare;
    this.btnSound = btnSound;
    this.infoLayout = infoLayout;
    this.progressBar = progressBar;
    this.tvDateTime = tvDateTime;
    this.tvName = tvName;
    this.tvRemaining = tvRemaining;
    this.tvTiming = tvTiming;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRecorderDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRecorderDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching the view while parent still gives it layout params;
    // attaching, if requested, is done by addView below. attachToParent true with a null parent
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_recorder_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRecorderDetailsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btnCall;
      AppCompatImageView btnCall = ViewBindings.findChildViewById(rootView, id);
      if (btnCall == null) {
        break missingId;
      }

      id = R.id.btnDelete;
      AppCompatImageView btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnExport;
      AppCompatImageView btnExport = ViewBindings.findChildViewById(rootView, id);
      if (btnExport == null) {
        break missingId;
      }

      id = R.id.btnPlayPause;
      AppCompatImageView btnPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayPause == null) {
        break missingId;
      }

      id = R.id.btnShare;
      AppCompatImageView btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.btnSound;
      AppCompatImageView btnSound = ViewBindings.findChildViewById(rootView, id);
      if (btnSound == null) {
        break missingId;
      }

      id = R.id.infoLayout;
      LinearLayoutCompat infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tvDateTime;
      // TextW is the declared type, so the lookup casts to it. A view with this id that is not a
      // TextW throws ClassCastException rather than the missing-view error.
      TextW tvDateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDateTime == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextW tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvRemaining;
      TextW tvRemaining = ViewBindings.findChildViewById(rootView, id);
      if (tvRemaining == null) {
        break missingId;
      }

      id = R.id.tvTiming;
      TextW tvTiming = ViewBindings.findChildViewById(rootView, id);
      if (tvTiming == null) {
        break missingId;
      }

      // Unlike the notification bindings, the root is not stored in a second field. It is cast
      // here, after the lookups, and a root that is not a ConstraintLayout throws
      // ClassCastException.
      return new LayoutRecorderDetailsBinding((ConstraintLayout) rootView, btnCall, btnDelete,
          btnExport, btnPlayPause, btnShare, btnSound, infoLayout, progressBar, tvDateTime, tvName,
          tvRemaining, tvTiming);
    }
    // id is left at the lookup that broke out. For example, with btnPlayPause absent but btnCall,
    // btnDelete and btnExport present, the message ends in a package:id/btnPlayPause style name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
