/*
 * Searches a view tree depth first to find views by class or by visible text, and taps or reads
 * the control that a text labels. first is the search that the other helpers build on; tap, isOn
 * and withText search from the activity's decor view.
 */
package com.milaren.callscreen;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.function.Predicate;

/** Finds views the way a user sees them: by type or by text. */
public final class Views {
    /**
     * Tests the root before its children, and the children in index order, so the first match in
     * layout order wins; gives null when nothing matches.
     */
    public static View first(View root, Predicate<View> match) {
        if (match.test(root)) return root;
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = first(group.getChildAt(i), match);
                if (found != null) return found;
            }
        }
        return null;
    }

    public static <T extends View> T find(View root, Class<T> type) {
        return type.cast(first(root, type::isInstance));
    }

    /** Taps the control that the text labels: the text itself, or the nearest clickable view around it. */
    public static void tap(Activity activity, String text) {
        View label = withText(activity, text);
        if (label == null) throw new AssertionError("no \"" + text + "\" on screen");
        // Climbs from the label one parent at a time. Each ancestor is tested before its own
        // subtree, so a clickable ancestor wins over a clickable sibling found below it.
        for (View v = label; v != null; v = (View) v.getParent()) {
            View control = first(v, View::isClickable);
            if (control != null) {
                control.performClick();
                return;
            }
        }
    }

    /** Whether the control that the text labels is on: its item is selected. */
    public static boolean isOn(Activity activity, String text) {
        // The text must be shown, or withText gives null and this call fails; the state is read
        // from the label's direct parent, not from the label.
        return ((View) withText(activity, text).getParent()).isSelected();
    }

    /**
     * Matches only a TextView whose whole text equals the string and that isShown, which needs it
     * and every ancestor to be visible.
     */
    public static View withText(Activity activity, String text) {
        return first(activity.getWindow().getDecorView(),
                v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown());
    }
}
