/*
 * Drawable decorator that forwards drawing, sizing, state, level, alpha, filters, tint and
 * mirroring to one wrapped drawable. It registers itself as the wrapped drawable's callback, so
 * that drawable's invalidate and scheduling requests are re-issued as the wrapper's own. Bounds,
 * level and state set on the wrapper are pushed down through the change hooks, keeping both in
 * step. The forwarding methods dereference the wrapped drawable unchecked, so it must be non-null.
 */
package drawable;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.Drawable;

import compat.DrawableHelper.DrawableAutoMirror;
import compat.DrawableHelper.DrawableTint;

/**
 * Decorator {@code Drawable} wrapper.
 *
 */

public class WrappedDrawable extends Drawable implements Drawable.Callback {
    public Drawable wrapped;

    public WrappedDrawable(Drawable wrapped) {
        if (this.wrapped != null) {
            this.wrapped.setCallback(null);
        }

        this.wrapped = wrapped;

        if (wrapped != null) {
            // Without this registration, invalidations and scheduled animation steps from the
            // wrapped drawable would not reach whoever hosts the wrapper.
            wrapped.setCallback(this);
        }
    }

    @Override
    public void invalidateDrawable(Drawable who) {
        // Any invalidation from the wrapped drawable is reported as the wrapper's own; who is not
        // checked.
        invalidateSelf();
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        scheduleSelf(what, when);
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
        unscheduleSelf(what);
    }

    @Override
    public void draw(Canvas canvas) {
        wrapped.draw(canvas);
    }

    @Override
    public void setAlpha(int alpha) {
        wrapped.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        wrapped.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return wrapped.getOpacity();
    }

    @Override
    public void setDither(boolean dither) {
        wrapped.setDither(dither);
    }

    @Override
    public void setFilterBitmap(boolean filterBitmap) {
        wrapped.setFilterBitmap(filterBitmap);
    }

    @Override
    public boolean getPadding(Rect padding) {
        return wrapped.getPadding(padding);
    }

    @Override
    public int getChangingConfigurations() {
        return wrapped.getChangingConfigurations();
    }

    @Override
    public boolean onLevelChange(int level) {
        // Drawable.setLevel on the wrapper calls this hook; the wrapped drawable's answer tells
        // the framework whether a redraw is needed.
        return wrapped.setLevel(level);
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        // Copies the wrapper's new bounds down, so the wrapped drawable draws into the same
        // rectangle.
        wrapped.setBounds(bounds);
    }

    @Override
    public int getIntrinsicWidth() {
        return wrapped.getIntrinsicWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return wrapped.getIntrinsicHeight();
    }

    @Override
    public int getMinimumWidth() {
        return wrapped.getMinimumWidth();
    }

    @Override
    public int getMinimumHeight() {
        return wrapped.getMinimumHeight();
    }

    @Override
    public boolean isStateful() {
        return wrapped.isStateful();
    }

    @Override
    public int[] getState() {
        return wrapped.getState();
    }

    @Override
    protected boolean onStateChange(int[] state) {
        // Same pattern as levels: the new state goes down and the wrapped drawable's answer
        // decides the redraw.
        return wrapped.setState(state);
    }

    @Override
    public Region getTransparentRegion() {
        return wrapped.getTransparentRegion();
    }

    @Override
    public Drawable getCurrent() {
        return wrapped.getCurrent();
    }

    @Override
    public boolean setVisible(boolean visible,
                              boolean restart) {
        // The non-short-circuit | calls both sides, so the wrapper's own visibility flag always
        // updates; wrapper unchanged (false) and wrapped changing (true) returns true.
        return super.setVisible(visible, restart) | wrapped.setVisible(visible, restart);
    }

    @Override
    public void jumpToCurrentState() {
        wrapped.jumpToCurrentState();
    }

    @Override
    public boolean isAutoMirrored() {
        // Mirroring goes through the DrawableAutoMirror helper with the wrapped drawable as
        // target.
        return DrawableAutoMirror.isAutoMirrored(wrapped);
    }

    @Override
    public void setAutoMirrored(boolean mirrored) {
        DrawableAutoMirror.setAutoMirrored(wrapped, mirrored);
    }

    @Override
    public void setChangingConfigurations(int configs) {
        wrapped.setChangingConfigurations(configs);
    }

    @Override
    public void setTint(int tintColor) {
        // Tint color, list and mode are likewise routed through DrawableTint to the wrapped
        // drawable.
        DrawableTint.setTint(wrapped, tintColor);
    }

    @Override
    public void setTintList(ColorStateList tint) {
        DrawableTint.setTintList(wrapped, tint);
    }

    @Override
    public void setTintMode(PorterDuff.Mode tintMode) {
        DrawableTint.setTintMode(wrapped, tintMode);
    }
}
