/*
 * Measures itself as a square whose side is the width it is offered, then measures its children as
 * a LinearLayout inside that square, so the height from the parent spec is ignored.
 */
package com.md.cloud.mobile.main.worktable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class MyLayout extends LinearLayout {
    public MyLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyLayout(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 自己控制
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));

        // 宽高一致：高度取测量出的宽度
        int width = getMeasuredWidth();

        // With an EXACTLY or AT_MOST width spec, the width is the spec size, so a 300 px width
        // gives 300 × 300. With an UNSPECIFIED spec, getDefaultSize returns 0.
        int measureSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);

        super.onMeasure(measureSpec, measureSpec);
    }
}
