package com.pritelio.webview.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

/**
 * The frame over the camera preview that the card is held in, with a picture of the card's side
 * to show (2 the ID card's photo side, 3 the medical card).
 */
public class CameraTopRectView extends View {
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect frame = new Rect();
    private Drawable image;
    private int type;

    public CameraTopRectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(4);
        framePaint.setColor(Color.WHITE);
    }

    public void setImage(int resId, int type) {
        this.image = ContextCompat.getDrawable(getContext(), resId);
        this.type = type;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // a card is 85.6 x 54 mm; the frame takes 80% of the width
        int width = getWidth() * 4 / 5;
        // Height from the card's ratio: a 1000 px wide view gives an 800 x 502 frame.
        int height = width * 54 / 86;
        // Centered: the margins on each side are (getWidth() - width) / 2, and likewise top and
        // bottom.
        frame.set((getWidth() - width) / 2, (getHeight() - height) / 2, (getWidth() + width) / 2, (getHeight() + height) / 2);
        canvas.drawRect(frame, framePaint);
        if (image != null) {
            // The picture is square, half the frame's height.
            int size = height / 2;
            // Type 2 sits at the right edge, a quarter of its size in, and other types are
            // centered: with a frame right of 900 and a size of 251, left = 900 - 251 - 62 = 587.
            int left = type == 2 ? frame.right - size - size / 4 : frame.centerX() - size / 2;
            image.setBounds(left, frame.centerY() - size / 2, left + size, frame.centerY() + size / 2);
            image.draw(canvas);
        }
    }
}
