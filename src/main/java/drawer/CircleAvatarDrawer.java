/*
 * Works out the rectangles for the item count in the given width and height, then paints each item
 * into its own rectangle. A Bitmap is centre-cropped to fill its part; every other item is cast to
 * String and drawn as a filled rectangle with one character centred. One Paint serves both paths,
 * so the colour, size and alignment set for a name stay set for later calls.
 */
package drawer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import java.util.List;

/**
 * Up to four avatars in one circle: one fills it, two split it into halves, three give the left
 * half and two right quarters, four give quarters; margin px are left between the parts. A name
 * is shown as its first character on the text background.
 */
public class CircleAvatarDrawer implements AvatarDrawer {
    private final int margin;
    private final int textBgColor;
    private final int textColor;
    private final int textSize;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public CircleAvatarDrawer(int margin, int textBgColor, int textColor, int textSize) {
        this.margin = margin;
        this.textBgColor = textBgColor;
        this.textColor = textColor;
        this.textSize = textSize;
    }

    @Override
    public void draw(Canvas canvas, int width, int height, List items) {
        // Items past the fourth are ignored; an empty list gives count 0, so the default layout is
        // built but the loop below draws nothing.
        int count = Math.min(items.size(), 4);
        // Each side of a split gives up half the margin, so neighbouring parts end up margin px
        // apart; e.g. width 100 and margin 4 give midX 50, half 2, and halves 0 to 48 and 52 to
        // 100.
        float half = margin / 2f;
        float midX = width / 2f;
        float midY = height / 2f;
        RectF[] parts;
        switch (count) {
            case 1:
                parts = new RectF[]{new RectF(0, 0, width, height)};
                break;
            case 2:
                parts = new RectF[]{new RectF(0, 0, midX - half, height), new RectF(midX + half, 0, width, height)};
                break;
            case 3:
                parts = new RectF[]{new RectF(0, 0, midX - half, height), new RectF(midX + half, 0, width, midY - half),
                        new RectF(midX + half, midY + half, width, height)};
                break;
            default:
                parts = new RectF[]{new RectF(0, 0, midX - half, midY - half), new RectF(midX + half, 0, width, midY - half),
                        new RectF(0, midY + half, midX - half, height), new RectF(midX + half, midY + half, width, height)};
                break;
        }
        for (int i = 0; i < count; i++) {
            Object item = items.get(i);
            if (item instanceof Bitmap) {
                drawBitmap(canvas, (Bitmap) item, parts[i]);
            } else {
                drawName(canvas, (String) item, parts[i]);
            }
        }
    }

    /**
     * The middle of the picture, cropped to the part's shape.
     */
    private void drawBitmap(Canvas canvas, Bitmap bitmap, RectF part) {
        // The larger ratio makes the picture cover the part in both directions; e.g. a 48x100 part
        // and a 200x200 bitmap give scale 0.5, a 96x200 crop, and a left edge of 52.
        float scale = Math.max(part.width() / bitmap.getWidth(), part.height() / bitmap.getHeight());
        int cropWidth = Math.round(part.width() / scale);
        int cropHeight = Math.round(part.height() / scale);
        // The offsets centre the crop in the bitmap; integer division rounds an odd leftover down.
        int left = (bitmap.getWidth() - cropWidth) / 2;
        int top = (bitmap.getHeight() - cropHeight) / 2;
        canvas.drawBitmap(bitmap, new Rect(left, top, left + cropWidth, top + cropHeight), part, paint);
    }

    private void drawName(Canvas canvas, String name, RectF part) {
        // The background is painted before the empty check, so a null or empty name still leaves a
        // filled part.
        paint.setColor(textBgColor);
        canvas.drawRect(part, paint);
        if (name == null || name.isEmpty()) {
            return;
        }
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Ascent is negative and descent positive, so subtracting their average moves the baseline
        // down until the glyph sits centred on the part's middle.
        float baseline = part.centerY() - (metrics.ascent + metrics.descent) / 2;
        canvas.drawText(name.substring(0, 1), part.centerX(), baseline, paint);
    }
}
