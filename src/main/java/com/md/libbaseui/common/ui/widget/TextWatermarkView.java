/*
 * View that tiles a text string across itself as a rotated, staggered watermark. The constructor
 * reads text, angle, color and size from attributes into a Paint. onDraw redraws the grid of
 * copies each time setText invalidates the view.
 */
package com.md.libbaseui.common.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.md.libbaseui.R;

/**
 * Description：文字水印View
 */
public class TextWatermarkView extends View {
    public String text;
    public Paint paint;
    public float angle;
    public int textColor;

    public TextWatermarkView(Context context) {
        this(context, null);
    }

    public TextWatermarkView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextWatermarkView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TextWatermarkView);
        text = typedArray.getString(R.styleable.TextWatermarkView_android_text);
        angle = typedArray.getFloat(R.styleable.TextWatermarkView_android_angle, 45);
        textColor = typedArray.getColor(R.styleable.TextWatermarkView_android_textColor, Color.parseColor("#1A000000"));
        float textSize = typedArray.getDimension(R.styleable.TextWatermarkView_android_textSize, 30);
        typedArray.recycle();

        initPaint(textSize);
    }

    public final void initPaint(float textSize) {
        paint = new Paint();
        paint.setColor(textColor);
        // Because this runs after setColor, alpha 80 replaces the color's own alpha, including the
        // 0x1A of the default color.
        paint.setAlpha(80);
        paint.setAntiAlias(true);
        paint.setTextSize(textSize);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Null or empty text draws nothing.
        if (TextUtils.isEmpty(text)) {
            return;
        }

        // restore undoes the rotation about the origin, so it does not leak into later drawing.
        canvas.save();
        canvas.rotate(-angle);
        // Rows and columns share one step of a fifth of the width, so a view 500 px wide steps by
        // 100.
        int width = (int) (getWidth() / 5f);
        // Math.sin/Math.cos 的参数按弧度处理
        int startX = (int) (-getHeight() * Math.sin(45.0));
        int endX = -startX;
        int endY = (int) (getHeight() / Math.cos(45.0));
        int centerX;
        //Y坐标-width（第一行距离最顶部有一些距离）
        int i = -width;
        for (; i <= endY; i += width) {
            //按行号奇偶错开
            if ((i / width) % 2 == 0) {
                centerX = startX;
            } else {
                centerX = startX + width / 2;
            }
            for (; centerX <= endX; centerX += width) {
                // 画水印
                canvas.drawText(text, centerX, i, paint);
            }
        }
        canvas.restore();
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

}
