/*
 * Binds the item_record layout, a ConstraintLayout row with two image views, two
 * LinearLayoutCompat containers and four TextW labels. Either inflate overload produces the tree
 * and hands it to bind, which resolves all eight ids in a fixed order and only then calls the
 * private constructor. The resulting fields are final and non-null, so callers can read them
 * without further lookups or null checks.
 */
package com.milaren.callscreen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.milaren.callscreen.R;
import com.milaren.callscreen.custom.TextW;

public final class ItemRecordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView btnInfo;

  @NonNull
  public final LinearLayoutCompat dateTimeLayout;

  @NonNull
  public final AppCompatImageView imgIsRead;

  @NonNull
  public final LinearLayoutCompat infoLayout;

  @NonNull
  public final TextW tvDateTime;

  @NonNull
  public final TextW tvName;

  @NonNull
  public final TextW tvSize;

  @NonNull
  public final TextW tvTime;

  /**
   * Private, so the only way to obtain a binding is through bind, which guarantees every argument
   * was found.
   */
  private ItemRecordBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView btnInfo,
      @NonNull LinearLayoutCompat dateTimeLayout, @NonNull AppCompatImageView imgIsRead,
      @NonNull LinearLayoutCompat infoLayout, @NonNull TextW tvDateTime, @NonNull TextW tvName,
      @NonNull TextW tvSize, @NonNull TextW tvTime) {
    this.rootView = rootView;
    this.btnInfo = btnInfo;
    this.dateTimeLayout = dateTimeLayout;
    this.imgIsRead = imgIsRead;
    this.infoLayout = infoLayout;
    this.tvDateTime = tvDateTime;
    this.tvName = tvName;
    this.tvSize = tvSize;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attachment, so layout_ attributes on the root are not
    // applied as layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while attach stays false, so the inflater returns the row
    // root itself, which bind casts. Attaching afterwards requires a non-null parent.
    View root = inflater.inflate(R.layout.item_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecordBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run btnInfo, dateTimeLayout, imgIsRead and infoLayout, then the four labels. The
    // first null breaks out with id still set to that view's id, so if only tvSize is absent the
    // message names tvSize.
    missingId: {
      id = R.id.btnInfo;
      AppCompatImageView btnInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnInfo == null) {
        break missingId;
      }

      id = R.id.dateTimeLayout;
      LinearLayoutCompat dateTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (dateTimeLayout == null) {
        break missingId;
      }

      id = R.id.imgIsRead;
      AppCompatImageView imgIsRead = ViewBindings.findChildViewById(rootView, id);
      if (imgIsRead == null) {
        break missingId;
      }

      id = R.id.infoLayout;
      LinearLayoutCompat infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.tvDateTime;
      TextW tvDateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDateTime == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextW tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvSize;
      TextW tvSize = ViewBindings.findChildViewById(rootView, id);
      if (tvSize == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextW tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      return new ItemRecordBinding((ConstraintLayout) rootView, btnInfo, dateTimeLayout, imgIsRead,
          infoLayout, tvDateTime, tvName, tvSize, tvTime);
    }
    // The name comes from the view's Resources, so it is the full package, type and entry of the
    // id, for example ending in id/tvSize.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
