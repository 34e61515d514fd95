/*
 * Binds the item_recent layout: a SwipeLayout root with a LayoutRecent under the content id and a
 * TextW under right_menu. The same two ids appear in the item_fav binding, but here content must
 * be a LayoutRecent rather than a LayoutItemFav.
 */
package com.milaren.callscreen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aitsuki.swipe.SwipeLayout;
import com.milaren.callscreen.R;
import com.milaren.callscreen.custom.LayoutRecent;
import com.milaren.callscreen.custom.TextW;

public final class ItemRecentBinding implements ViewBinding {
  @NonNull
  private final SwipeLayout rootView;

  @NonNull
  public final LayoutRecent content;

  @NonNull
  public final TextW rightMenu;

  private ItemRecentBinding(@NonNull SwipeLayout rootView, @NonNull LayoutRecent content,
      @NonNull TextW rightMenu) {
    this.rootView = rootView;
    this.content = content;
    this.rightMenu = rightMenu;
  }

  @Override
  @NonNull
  public SwipeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root's layout_ attributes in the XML are
    // not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_recent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecentBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run content first, then right_menu. A missing content id stops the block before
    // right_menu is checked.
    missingId: {
      id = R.id.content;
      LayoutRecent content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.right_menu;
      TextW rightMenu = ViewBindings.findChildViewById(rootView, id);
      if (rightMenu == null) {
        break missingId;
      }

      return new ItemRecentBinding((SwipeLayout) rootView, content, rightMenu);
    }
    // Reached only through a break, so id holds the absent view's id here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
