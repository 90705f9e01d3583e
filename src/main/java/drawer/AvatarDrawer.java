package drawer;

import android.graphics.Canvas;

import java.util.List;

/**
 * Draws avatars into a view's area: each item is a Bitmap, or a name (String) shown as text.
 */
public interface AvatarDrawer {
    /**
     * items holds only Bitmap and String values; drawers cast each item to one of the two.
     */
    void draw(Canvas canvas, int width, int height, List items);
}
