/*
 * Wraps a drawable with DrawableCompat and applies a tint list to the wrapper, returning null for
 * a null input.
 */
package com.md.libbaseui.common.util;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.DrawableCompat;

public class DrawableUtils {
    public static Drawable tintDrawable(Drawable original, ColorStateList colors) {
        if (original == null) return null;
        Drawable wrapped = DrawableCompat.wrap(original);
        DrawableCompat.setTintList(wrapped, colors);
        return wrapped;
    }
}
