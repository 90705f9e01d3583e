package printing;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the printer SDK's ticket builder: lays pictures out on a ticket of the given width
 * in dots and turns it into the ESC/POS raster command (GS v 0), one bit per dot, black where
 * the picture is dark.
 */
public class TicketBuilder {
    private int width = 384;
    private final List<Placed> pictures = new ArrayList<>();

    private static class Placed {
        final int x;
        final int y;
        final Bitmap bitmap;

        Placed(int x, int y, Bitmap bitmap) {
            this.x = x;
            this.y = y;
            this.bitmap = bitmap;
        }
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void start() {
        pictures.clear();
    }

    public void drawImage(int x, int y, String path) {
        drawBitmap(x, y, BitmapFactory.decodeFile(path));
    }

    public void drawBitmap(int x, int y, Bitmap bitmap) {
        if (bitmap != null) {
            pictures.add(new Placed(x, y, bitmap));
        }
    }

    public byte[] build() {
        int height = 0;
        for (Placed placed : pictures) {
            height = Math.max(height, placed.y + placed.bitmap.getHeight());
        }
        int bytesPerRow = (width + 7) / 8;
        byte[] raster = new byte[bytesPerRow * height];
        for (Placed placed : pictures) {
            int w = Math.min(placed.bitmap.getWidth(), width - placed.x);
            int h = placed.bitmap.getHeight();
            int[] pixels = new int[placed.bitmap.getWidth() * h];
            placed.bitmap.getPixels(pixels, 0, placed.bitmap.getWidth(), 0, 0, placed.bitmap.getWidth(), h);
            for (int row = 0; row < h; row++) {
                for (int col = 0; col < w; col++) {
                    if (isDark(pixels[row * placed.bitmap.getWidth() + col])) {
                        int x = placed.x + col;
                        raster[(placed.y + row) * bytesPerRow + x / 8] |= (byte) (0x80 >> (x % 8));
                    }
                }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x1D);
        out.write('v');
        out.write('0');
        out.write(0);
        out.write(bytesPerRow & 0xFF);
        out.write(bytesPerRow >> 8);
        out.write(height & 0xFF);
        out.write(height >> 8);
        out.write(raster, 0, raster.length);
        return out.toByteArray();
    }

    private static boolean isDark(int color) {
        if (Color.alpha(color) < 128) {
            return false;
        }
        int luminance = (Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114) / 1000;
        return luminance < 128;
    }
}
