/*
 * Text view that forces its four compound drawables to sizes read from layout attributes. The
 * constructor reads eight pixel dimensions, and then refreshDrawableSizes resizes each drawable
 * that is present and hands the array back through the superclass setter. Each overridden drawable
 * setter calls the superclass first and then refreshes, so drawables set later get the configured
 * sizes too. A side given only a width or only a height gets the other dimension from the
 * drawable's intrinsic aspect ratio.
 */
package com.md.libbaseui.common.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.md.libbaseui.R;

/**
 * Description：自定义
 */
public class SettableDrawableSizeTextView extends AppCompatTextView {

    /**
     * Target bounds in pixels for each side, as width/height pairs. A 0 on one axis means that
     * axis is derived from the other through the aspect ratio.
     */
    public int drawableLeftWidth;
    public int drawableTopWidth;
    public int drawableRightWidth;
    public int drawableBottomWidth;
    public int drawableLeftHeight;
    public int drawableTopHeight;
    public int drawableRightHeight;
    public int drawableBottomHeight;

    public SettableDrawableSizeTextView(Context context) {
        this(context, null);
    }

    public SettableDrawableSizeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SettableDrawableSizeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Attributes must be loaded before the refresh because refreshDrawableSizes reads these
        // fields. Drawables set by the superclass constructor pass through the overrides before
        // the fields are read, so this call applies the real sizes.
        loadAttributes(context, attrs);

        refreshDrawableSizes();
    }

    public void loadAttributes(Context context, AttributeSet attrs) {
        // Each dimension is truncated to whole pixels and falls back to 0 when the attribute is
        // absent.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SettableDrawableSizeTextView);
        drawableLeftWidth = array.getDimensionPixelOffset(R.styleable.SettableDrawableSizeTextView_drawableLeftWidth, 0);
        drawableLeftHeight = array.getDimensionPixelOffset(R.styleable.SettableDrawableSizeTextView_drawableLeftHeight, 0);
        drawableTopWidth = array.getDimensionPixelOffset(R.styleable.SettableDrawableSizeTextView_drawableTopWidth, 0);
        drawableTopHeight = array.getDimensionPixelOffset(R.styleable.SettableDrawableSizeTextView_drawableTopHeight, 0);
        drawableRightWidth = array.getDimensionPixelOffset(R.styleable.SettableDrawableSizeTextView_drawableRightWidth, 0);
        drawableRightHeight = array.getDimensionPixelOffset(R.styleable.SettableDrawableSizeTextView_drawableRightHeight, 0);
        drawableBottomWidth = array.getDimensionPixelOffset(R.styleable.SettableDrawableSizeTextView_drawableBottomWidth, 0);
        drawableBottomHeight = array.getDimensionPixelOffset(R.styleable.SettableDrawableSizeTextView_drawableBottomHeight, 0);
        array.recycle();
    }

    public final void refreshDrawableSizes() {
        Drawable[] drawables = getCompoundDrawables();

        // getCompoundDrawables yields left, top, right and bottom in that order, and the switch
        // maps each index to the matching field pair. Null slots return early inside
        // setDrawableSize.
        for (int i = 0; i < drawables.length; i++) {
            switch (i) {
                case 0:
                    setDrawableSize(drawables[0], drawableLeftWidth, drawableLeftHeight);
                    break;
                case 1:
                    setDrawableSize(drawables[1], drawableTopWidth, drawableTopHeight);
                    break;
                case 2:
                    setDrawableSize(drawables[2], drawableRightWidth, drawableRightHeight);
                    break;
                case 3:
                    setDrawableSize(drawables[3], drawableBottomWidth, drawableBottomHeight);
                    break;
            }
        }
        // Goes through super rather than this class's setCompoundDrawables, whose override would
        // call refreshDrawableSizes again and recurse without end.
        super.setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
    }

    public final void setDrawableSize(Drawable d, int width, int height) {
        if (d == null) return;
        // The ratio is height divided by width, taken from intrinsic sizes before setBounds runs;
        // for example, an intrinsic 48x24 drawable gives 0.5.
        double scale = (double) d.getIntrinsicHeight() / d.getIntrinsicWidth();
        d.setBounds(0, 0, width, height);
        Rect bounds = d.getBounds();
        // When one axis is given, the zero one is filled in. Width 0 with height 20 gives right =
        // 20 / 0.5 = 40, and width 30 with height 0 gives bottom = 30 * 0.5 = 15.
        if (bounds.right != 0 || bounds.bottom != 0) {
            if (bounds.right == 0) {
                bounds.right = (int) (bounds.bottom / scale);
                d.setBounds(bounds);
            }
            if (bounds.bottom == 0) {
                bounds.bottom = (int) (bounds.right * scale);
                d.setBounds(bounds);
            }
        }
    }


    /**
     * Every setter override keeps the same order: the superclass stores the drawables first, then
     * their sizes are reapplied.
     */
    @Override
    public void setCompoundDrawables(@Nullable Drawable left, @Nullable Drawable top, @Nullable Drawable right, @Nullable Drawable bottom) {
        super.setCompoundDrawables(left, top, right, bottom);
        refreshDrawableSizes();
    }

    @Override
    public void setCompoundDrawablesRelative(@Nullable Drawable start, @Nullable Drawable top, @Nullable Drawable end, @Nullable Drawable bottom) {
        super.setCompoundDrawablesRelative(start, top, end, bottom);
        refreshDrawableSizes();
    }

    /**
     * The resource-id variants load drawables at intrinsic size, which the refresh then replaces
     * with the configured sizes.
     */
    @Override
    public void setCompoundDrawablesRelativeWithIntrinsicBounds(int start, int top, int end, int bottom) {
        super.setCompoundDrawablesRelativeWithIntrinsicBounds(start, top, end, bottom);
        refreshDrawableSizes();
    }

    @Override
    public void setCompoundDrawablesRelativeWithIntrinsicBounds(@Nullable Drawable start, @Nullable Drawable top, @Nullable Drawable end, @Nullable Drawable bottom) {
        super.setCompoundDrawablesRelativeWithIntrinsicBounds(start, top, end, bottom);
        refreshDrawableSizes();
    }

    @Override
    public void setCompoundDrawablesWithIntrinsicBounds(@Nullable Drawable left, @Nullable Drawable top, @Nullable Drawable right, @Nullable Drawable bottom) {
        super.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
        refreshDrawableSizes();
    }

    @Override
    public void setCompoundDrawablesWithIntrinsicBounds(int left, int top, int right, int bottom) {
        super.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
        refreshDrawableSizes();
    }

}
