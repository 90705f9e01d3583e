/*
 * Button that builds its own background, pressed text color, and compound-drawable tint and size
 * from layout attributes. After reading the attributes, the constructor installs the result of
 * getColorDrawable: either a RippleDrawable masked by getShape, or a StateListDrawable of
 * GradientDrawables from createBackgroundDrawable. One ColorStateList of pressed and default text
 * colors is applied to the text and, through tintCompoundDrawables, to the icons, and then
 * applyDrawableBounds sizes the icons. Missing pressed fills are derived from the normal fill by
 * shadeColor, which lightens by a factor if no channel would reach 255 and darkens otherwise.
 */
package com.md.libbaseui.common.ui.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.core.graphics.drawable.DrawableCompat;

import com.md.libbaseui.R;

/**
 * Description：样式按钮
 */
public class StyleButton extends androidx.appcompat.widget.AppCompatButton {
    public int strokeWidth;
    public int strokeColor;
    /**
     * 0 means the pressed and focused backgrounds fall back to strokeColor.
     */
    public int strokeColorPressed;
    public int textColorPressed;
    /**
     * 0 means the pressed fill is derived from solidColor through shadeColor; the ripple path
     * fills this in using factor 0.5.
     */
    public int solidPressedColor;
    public int solidColor;
    public int drawableWidth;
    public int drawableHeight;

    public float topLeftRadius;
    public float topRightRadius;
    public float bottomLeftRadius;
    public float bottomRightRadius;

    /**
     * When nonzero, this overrides all four per-corner radii in both the background and the ripple
     * mask.
     */
    public float roundRadius;
    public boolean isRipple;

    /**
     * Shade factor for the pressed state, defaulting to 0.2. The focused state uses twice this
     * value, which shadeColor caps at 1.
     */
    public float pressedFactor;

    public StyleButton(Context context) {
        this(context, null);
    }

    public StyleButton(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.buttonStyle);
    }

    public StyleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);

        // 从自定义 attributes 中加载属性
        loadAttributes(context, attrs);


        // 配置 button 背景
        Drawable drawable = getColorDrawable();
        if (drawable != null) {
            setBackgroundDrawable(drawable);
        }

        // 配置 textColor
        ColorStateList textColors = new ColorStateList(new int[][]{
                new int[]{android.R.attr.state_pressed},
                new int[]{},
        }, new int[]{
                // 按压时字体颜色
                textColorPressed,
                // 其他时候的字体颜色
                getTextColors().getDefaultColor(),
        });
        // The pressed entry comes first because a ColorStateList picks the first matching state
        // set. The empty set matches every state, so if it came first it would hide the pressed
        // color.
        setTextColor(textColors);
        // Icons are tinted with the same list so they follow the text color when pressed. Tinting
        // runs before applyDrawableBounds, so the bounds end up on the wrapped drawables.
        tintCompoundDrawables(textColors);

        // 配置 drawable size
        applyDrawableBounds();
    }

    public final void loadAttributes(Context context, AttributeSet attrs) {
        // Colors default to 0, which later code treats as unset, and ripple is on by default. The
        // pressed text color defaults to the current text color, so without the attribute the text
        // does not change on press.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StyleButton);

        strokeWidth = a.getDimensionPixelOffset(R.styleable.StyleButton_strokeWidth, 0);
        strokeColor = a.getColor(R.styleable.StyleButton_strokeColor, 0);
        strokeColorPressed = a.getColor(R.styleable.StyleButton_StrokeColorPressed, 0);
        textColorPressed = a.getColor(R.styleable.StyleButton_TextColorPressed, getTextColors().getDefaultColor());
        solidPressedColor = a.getColor(R.styleable.StyleButton_solidPressed, 0);
        solidColor = a.getColor(R.styleable.StyleButton_solid, 0);
        isRipple = a.getBoolean(R.styleable.StyleButton_isRipple, true);
        pressedFactor = a.getFloat(R.styleable.StyleButton_parameter, 0.2f);
        roundRadius = a.getDimensionPixelOffset(R.styleable.StyleButton_roundRadius, 0);
        topLeftRadius = a.getDimensionPixelOffset(R.styleable.StyleButton_topLeftRadius, 0);
        topRightRadius = a.getDimensionPixelOffset(R.styleable.StyleButton_topRightRadius, 0);
        bottomLeftRadius = a.getDimensionPixelOffset(R.styleable.StyleButton_bottomLeftRadius, 0);
        bottomRightRadius = a.getDimensionPixelOffset(R.styleable.StyleButton_bottomRightRadius, 0);
        drawableWidth = a.getDimensionPixelOffset(R.styleable.StyleButton_drawableWidth, 0);
        drawableHeight = a.getDimensionPixelOffset(R.styleable.StyleButton_drawableHeight, 0);

        a.recycle();
    }

    private Drawable getColorDrawable() {
        // Only API levels above LOLLIPOP, that is 22 and up, with isRipple set get the ripple. API
        // 21 and below use the state list.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP && isRipple) {
            if (solidPressedColor == 0) {
                // For example, solidColor 0xFF336699 has channels 51, 102 and 153, which grow by
                // half to 76, 153 and 229. All stay under 255, so the ripple color is 0xFF4C99E5.
                solidPressedColor = shadeColor(solidColor, 0.5);
            }
            ColorStateList pressedColor = ColorStateList.valueOf(solidPressedColor);
            // The content layer is the unpressed background, and getShape's mask confines the
            // ripple to the button's outline.
            return new RippleDrawable(pressedColor, createBackgroundDrawable(Color.TRANSPARENT, 0), getShape());
        } else {
            StateListDrawable drawable = new StateListDrawable();
            // Order matters because the first matching entry wins, so the catch-all empty state
            // must go last. A solidPressedColor of 0 is replaced inside createBackgroundDrawable
            // by a shade of solidColor.
            drawable.addState(new int[]{android.R.attr.state_pressed}, createBackgroundDrawable(solidPressedColor, pressedFactor));
            drawable.addState(new int[]{android.R.attr.state_focused}, createBackgroundDrawable(solidPressedColor, pressedFactor * 2));
            drawable.addState(new int[]{}, createBackgroundDrawable(Color.TRANSPARENT, 0));
            return drawable;
        }
    }

    private Drawable getShape() {
        return new ShapeDrawable(new RectShape() {
            @Override
            public void draw(Canvas canvas, Paint paint) {
                // Uses the button's current size at draw time rather than the shape's own bounds.
                // roundRadius takes precedence; square corners are drawn if all corner radii are
                // 0; otherwise a path is drawn with one x/y radius pair per corner, clockwise from
                // top-left.
                float width = getWidth();
                float height = getHeight();
                RectF rect = new RectF(0, 0, width, height);
                if (roundRadius != 0) {
                    canvas.drawRoundRect(rect, roundRadius, roundRadius, paint);
                } else if (topLeftRadius == 0 && topRightRadius == 0 && bottomRightRadius == 0 && bottomLeftRadius == 0) {
                    canvas.drawRect(rect, paint);
                } else {
                    Path path = new Path();
                    float[] radii = new float[]{
                            topLeftRadius, topLeftRadius, topRightRadius, topRightRadius,
                            bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius,
                    };
                    path.addRoundRect(rect, radii, Path.Direction.CW);
                    canvas.drawPath(path, paint);
                }
            }
        });
    }

    public final Drawable createBackgroundDrawable(int solid, double factor) {
        GradientDrawable drawable = new GradientDrawable();
        // Factor 0 builds the normal state, with the stroke in strokeColor and the fill in
        // solidColor, and no fill when solidColor is 0. The solid argument is not read in this
        // branch.
        if (factor == 0) {
            if (strokeWidth != 0) {
                int color = strokeColor;
                if (strokeColor == 0) {
                    color = Color.TRANSPARENT;
                }
                drawable.setStroke(strokeWidth, color);
            }
            if (solidColor != 0) {
                drawable.setColor(solidColor);
            }
        } else {
            // A nonzero factor builds a pressed or focused state. The stroke prefers
            // strokeColorPressed, then strokeColor, and the fill is solid if nonzero, otherwise
            // solidColor shaded by factor.
            if (strokeWidth != 0) {
                int color = strokeColorPressed;
                if (strokeColorPressed == 0) {
                    color = strokeColor;
                    if (strokeColor == 0) {
                        color = Color.TRANSPARENT;
                    }
                }
                drawable.setStroke(strokeWidth, color);
            }
            if (solid == 0) {
                drawable.setColor(shadeColor(solidColor, factor));
            } else {
                drawable.setColor(solid);
            }

        }

        if (roundRadius != 0) {
            drawable.setCornerRadius(roundRadius);
        } else if (topLeftRadius != 0
                || topRightRadius != 0
                || bottomRightRadius != 0
                || bottomLeftRadius != 0) {
            float[] radius = new float[8];
            radius[0] = radius[1] = topLeftRadius;
            radius[2] = radius[3] = topRightRadius;
            radius[4] = radius[5] = bottomRightRadius;
            radius[6] = radius[7] = bottomLeftRadius;
            drawable.setCornerRadii(radius);
        }
        return drawable;
    }

    public final boolean canLighten(int solid, double factor) {
        int red = Color.red(solid);
        int green = Color.green(solid);
        int blue = Color.blue(solid);
        // True only if every channel stays below 255 after growing by factor. For example, white
        // (255) at factor 0.5 fails, so shadeColor darkens it to 127 instead.
        return red + (red * factor) < 255 && green + (green * factor) < 255 && blue + (factor * blue) < 255;
    }

    public final int lightenColor(int solid, double factor) {
        int red = Color.red(solid);
        int green = Color.green(solid);
        int blue = Color.blue(solid);

        red = lightenChannel(red, factor);
        green = lightenChannel(green, factor);
        blue = lightenChannel(blue, factor);

        // Alpha is carried over unchanged, and only RGB is shaded.
        int alpha = Color.alpha(solid);
        return Color.argb(alpha, red, green, blue);
    }

    public final int lightenChannel(int channel, double factor) {
        // Capped at 255: channel 200 at factor 0.2 gives 240, and 240 at 0.2 gives 255 rather than
        // 288.
        return (int) Math.min(channel + (channel * factor), 255);
    }

    public final int darkenColor(int solid, double factor) {
        int red = Color.red(solid);
        int green = Color.green(solid);
        int blue = Color.blue(solid);

        red = darkenChannel(red, factor);
        green = darkenChannel(green, factor);
        blue = darkenChannel(blue, factor);

        int alpha = Color.alpha(solid);
        return Color.argb(alpha, red, green, blue);
    }

    public final int darkenChannel(int channel, double factor) {
        return (int) Math.max(channel - (channel * factor), 0);
    }

    public final int shadeColor(int solid, double factor) {
        // factor is clamped to 0..1, so a focused factor of pressedFactor * 2 above 1 still gives
        // a valid shade.
        if (factor < 0)
            factor = 0;
        if (factor > 1)
            factor = 1;
        if (canLighten(solid, factor)) {
            return lightenColor(solid, factor);
        } else {
            return darkenColor(solid, factor);
        }
    }

    public final void setDrawableBounds(Drawable d, int width, int height) {
        // With neither size given, the drawable keeps its own size.
        if (d == null || (width == 0 && height == 0)) return;
        // The zero axis is derived from the intrinsic height/width ratio. For example, an
        // intrinsic 48x24 drawable with height 20 and width 0 gets width 40.
        double scale = (double) d.getIntrinsicHeight() / d.getIntrinsicWidth();
        d.setBounds(0, 0, width, height);
        Rect bounds = d.getBounds();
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
     * Applies the single drawableWidth/drawableHeight pair to all four sides, then reinstalls the
     * array so the view picks up the new bounds.
     */
    public final void applyDrawableBounds() {
        Drawable[] drawables = getCompoundDrawables();
        for (Drawable d : drawables) {
            setDrawableBounds(d, drawableWidth, drawableHeight);
        }
        setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
    }

    public final Drawable tintDrawable(Drawable d, ColorStateList tint) {
        if (d == null) {
            return null;
        }
        // Wrapping lets DrawableCompat apply the tint list, and the caller must store the returned
        // wrapper rather than the original drawable.
        Drawable wrap = DrawableCompat.wrap(d);
        DrawableCompat.setTintList(wrap, tint);
        return wrap;
    }

    public final void tintCompoundDrawables(ColorStateList tint) {
        // Replaces each non-null slot with its tinted wrapper and reinstalls all four together;
        // null slots stay null.
        Drawable[] drawables = getCompoundDrawables();
        for (int i = 0; i < drawables.length; i++) {
            switch (i) {
                case 0:
                    drawables[0] = tintDrawable(drawables[0], tint);
                    break;
                case 1:
                    drawables[1] = tintDrawable(drawables[1], tint);
                    break;
                case 2:
                    drawables[2] = tintDrawable(drawables[2], tint);
                    break;
                case 3:
                    drawables[3] = tintDrawable(drawables[3], tint);
                    break;
            }
        }
        setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
    }
}
