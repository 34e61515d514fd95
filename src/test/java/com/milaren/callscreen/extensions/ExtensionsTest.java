/*
 * Calls the project's Kotlin extension helpers from Java and checks what a screen would see:
 * stored preference values, the spacing and load-more of a list, the insets received, and a bitmap
 * loaded from Base64. The delegates are called directly through getValue and setValue, as Kotlin's
 * by would call them. Native graphics mode gives real pixels for the bitmap checks.
 */
package com.milaren.callscreen.extensions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Insets;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.milaren.callscreen.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.internal.MutablePropertyReference0Impl;
import kotlin.reflect.KProperty;

/** The extension helpers the screens rest on. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExtensionsTest {
    /** Any property: the delegates read only their key. */
    private static final KProperty<?> PROPERTY = new MutablePropertyReference0Impl(Object.class, "value", "getValue()Ljava/lang/Object;", 0);

    /**
     * Every delegate in the test shares this one preferences file; Robolectric gives each test a
     * fresh application, so stored values do not carry over between tests.
     */
    private final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("test", Context.MODE_PRIVATE);

    @Test
    public void preferenceDelegatesKeepDefaultsRoundTripsAndRemoval() {
        // Before anything is written, each getter must give the default passed here, for example 7
        // for the long and null for the nullable string.
        StringPrefs string = SharedPreferencesKt.string(prefs, "s", "none");
        IntPrefs integer = SharedPreferencesKt.int_(prefs, "i", 0);
        LongPrefs longValue = SharedPreferencesKt.long_(prefs, "l", 7L);
        FloatPrefs floatValue = SharedPreferencesKt.float_(prefs, "f", 0f);
        BooleanPrefs bool = SharedPreferencesKt.boolean_(prefs, "b", false);
        NullableStringPrefs nullable = SharedPreferencesKt.nullableString(prefs, "n", null);
        assertEquals("none", string.getValue(this, PROPERTY));
        assertEquals(7L, longValue.getValue(this, PROPERTY));
        assertNull(nullable.getValue(this, PROPERTY));

        string.setValue(this, PROPERTY, "x");
        integer.setValue(this, PROPERTY, 3);
        longValue.setValue(this, PROPERTY, 9L);
        floatValue.setValue(this, PROPERTY, 1.5f);
        bool.setValue(this, PROPERTY, true);
        nullable.setValue(this, PROPERTY, "y");
        // A new delegate on the same key reads x, so the value went into the preferences, not only
        // into the first delegate object.
        assertEquals("x", SharedPreferencesKt.string(prefs, "s", "none").getValue(this, PROPERTY));
        assertEquals(3, integer.getValue(this, PROPERTY));
        assertEquals(9L, longValue.getValue(this, PROPERTY));
        assertEquals(1.5f, floatValue.getValue(this, PROPERTY), 0f);
        assertTrue(bool.getValue(this, PROPERTY));
        assertEquals("y", nullable.getValue(this, PROPERTY));

        // Setting the nullable string to null removes its key instead of storing an empty value,
        // and the next read falls back to the null default.
        nullable.setValue(this, PROPERTY, null);
        assertFalse(prefs.contains("n"));
        assertNull(nullable.getValue(this, PROPERTY));
    }

    @Test
    public void loadMoreFiresNearTheEndOnDownwardScrollsOnly() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        List<Integer> loads = new ArrayList<>();
        RecycleViewKt.initWithSpan(list, 2, 10, () -> {
            loads.add(1);
            return Unit.INSTANCE;
        });
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View cell = new View(parent.getContext());
                cell.setLayoutParams(new RecyclerView.LayoutParams(-1, 100));
                return new RecyclerView.ViewHolder(cell) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 40;
            }
        });
        activity.setContentView(list, new FrameLayout.LayoutParams(400, 500));
        // Idling runs the layout pass, so the children exist before their bounds are read.
        shadowOf(Looper.getMainLooper()).idle();

        Rect first = new Rect();
        Rect second = new Rect();
        // Each cell is 100 px tall; with decorations cell 0 measures 120 and cell 2 measures 110,
        // so the helper adds 20 px around the first and 10 px around the later one.
        list.getDecoratedBoundsWithMargins(list.getChildAt(0), first);
        list.getDecoratedBoundsWithMargins(list.getChildAt(2), second);
        assertEquals(List.of(120, 110), List.of(first.height(), second.height()));

        // Of two downward scrolls of 300 and then 1400 px, only the second comes near the end of
        // the 40 items and fires the callback, once. The upward scroll of 100 px fires nothing.
        list.scrollBy(0, 300);
        assertTrue(loads.isEmpty());
        list.scrollBy(0, 1400);
        assertEquals(1, loads.size());
        list.scrollBy(0, -100);
        assertEquals(1, loads.size());
    }

    @Test
    public void systemBarsInsetsReachTheActionOnce() {
        View view = new View(RuntimeEnvironment.getApplication());
        List<androidx.core.graphics.Insets> seen = new ArrayList<>();
        // Two dispatches of the same insets must reach the action only once, as androidx Insets
        // with top 48 and bottom 96.
        SharedPreferencesKt.onReceiveSystemBarsInsets(view, insets -> {
            seen.add(insets);
            return Unit.INSTANCE;
        });
        WindowInsets bars = new WindowInsets.Builder()
                .setInsets(WindowInsets.Type.systemBars(), Insets.of(0, 48, 0, 96)).build();
        view.dispatchApplyWindowInsets(bars);
        view.dispatchApplyWindowInsets(bars);
        assertEquals(List.of(androidx.core.graphics.Insets.of(0, 48, 0, 96)), seen);
    }

    @Test
    public void bitmapSurvivesBase64IntoAnImageView() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The later checks need only the 2:1 ratio and a red centre, so the helpers may rescale or
        // re-encode the 40 × 20 image.
        Bitmap bitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        String base64 = ImageViewExtKt.toBase64String(bitmap);
        ImageView view = new ImageView(activity);
        activity.setContentView(view);
        ImageViewExtKt.loadImageFromBase64(view, base64);
        // The drawable may arrive after the call returns, so the test polls instead of asserting
        // at once.
        Wait.until(() -> view.getDrawable() != null);
        Bitmap loaded = ((BitmapDrawable) view.getDrawable()).getBitmap();
        assertNotNull(loaded);
        assertEquals(2 * loaded.getHeight(), loaded.getWidth());
        // Red above 200 allows small colour changes from encoding while still telling red from a
        // blank image.
        assertTrue(Color.red(loaded.getPixel(loaded.getWidth() / 2, loaded.getHeight() / 2)) > 200);
    }
}
