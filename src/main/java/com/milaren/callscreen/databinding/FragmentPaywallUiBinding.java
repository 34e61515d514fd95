/*
 * Binds the fragment_paywall_ui layout: an AdaptyPaywallView and a footer TextView inside a
 * ConstraintLayout root. Inflation goes through bind, which resolves paywallView then tvFooter and
 * builds the holder only when both exist.
 */
package com.milaren.callscreen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.adapty.ui.AdaptyPaywallView;
import com.milaren.callscreen.R;

public final class FragmentPaywallUiBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AdaptyPaywallView paywallView;

  @NonNull
  public final TextView tvFooter;

  private FragmentPaywallUiBinding(@NonNull ConstraintLayout rootView,
      @NonNull AdaptyPaywallView paywallView, @NonNull TextView tvFooter) {
    this.rootView = rootView;
    this.paywallView = paywallView;
    this.tvFooter = tvFooter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaywallUiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaywallUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params come from it. Attachment happens
    // below, which keeps the returned view the layout's own root.
    View root = inflater.inflate(R.layout.fragment_paywall_ui, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaywallUiBinding bind(@NonNull View rootView) {
    int id;
    // When paywallView is absent the block exits before tvFooter is looked up, so the exception
    // names paywallView even if both are absent.
    missingId: {
      id = R.id.paywallView;
      AdaptyPaywallView paywallView = ViewBindings.findChildViewById(rootView, id);
      if (paywallView == null) {
        break missingId;
      }

      id = R.id.tvFooter;
      TextView tvFooter = ViewBindings.findChildViewById(rootView, id);
      if (tvFooter == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout, matching the type getRoot
      // returns.
      return new FragmentPaywallUiBinding((ConstraintLayout) rootView, paywallView, tvFooter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
