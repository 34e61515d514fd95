/*
 * A looping progress bar drawn by hand. The animator runs from 0 to 1, and each frame stores the
 * value in progress and invalidates the view. onDraw then paints a full-width track and a fill
 * that is that fraction of the width. The animator runs only while the view is attached.
 */
package com.milaren.callscreen.custom;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import android.view.View;

/**
 * A rounded bar whose fill grows from empty to full every 2 seconds while the view is attached.
 */
public class ViewProgress extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    private float progress;

    public ViewProgress(Context context) {
        super(context);
        animator.setDuration(2000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(a -> {
            // Written on each animation frame and read by onDraw on the same thread.
            progress = (float) a.getAnimatedValue();
            invalidate();
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling stops the endless animator, which would otherwise keep invalidating a view
        // that is off screen.
        animator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A radius of half the height gives round ends; e.g. at 300 by 20 px with progress 0.5,
        // the fill spans 0 to 150 px with a 10 px radius.
        float r = getHeight() / 2f;
        paint.setColor(Color.parseColor("#E5E5EA"));
        canvas.drawRoundRect(0, 0, getWidth(), getHeight(), r, r, paint);
        paint.setColor(Color.parseColor("#34C759"));
        canvas.drawRoundRect(0, 0, getWidth() * progress, getHeight(), r, r, paint);
    }
}
