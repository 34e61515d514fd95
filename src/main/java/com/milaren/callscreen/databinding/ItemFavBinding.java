/*
 * Binds the item_fav layout, whose root is a SwipeLayout holding a LayoutItemFav as content and a
 * TextW as right_menu. Both inflate overloads defer to bind, which requires both ids and otherwise
 * throws with the name of the first one absent.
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
import com.milaren.callscreen.custom.LayoutItemFav;
import com.milaren.callscreen.custom.TextW;

public final class ItemFavBinding implements ViewBinding {
  @NonNull
  private final SwipeLayout rootView;

  @NonNull
  public final LayoutItemFav content;

  @NonNull
  public final TextW rightMenu;

  /**
   * Private, so instances come only from bind, after every view has been found non-null.
   */
  private ItemFavBinding(@NonNull SwipeLayout rootView, @NonNull LayoutItemFav content,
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
  public static ItemFavBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFavBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach false and calling addView only on request keeps the returned root the
    // SwipeLayout. A true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_fav, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFavBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.content;
      LayoutItemFav content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.right_menu;
      TextW rightMenu = ViewBindings.findChildViewById(rootView, id);
      if (rightMenu == null) {
        break missingId;
      }

      // rootView must be a SwipeLayout or the cast throws ClassCastException.
      return new ItemFavBinding((SwipeLayout) rootView, content, rightMenu);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
