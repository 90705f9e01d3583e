/*
 * Declares a frame-by-frame animation decoder over a ByteBuffer, with calls to fetch the next
 * frame as a Bitmap, move or reset the frame index, and read delays and counts. The nested
 * BitmapProvider declares paired obtain and release calls for bitmaps, byte arrays and int arrays.
 */
package gif;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.nio.ByteBuffer;

public interface AnimationDecoder {

    interface BitmapProvider {
        @NonNull
        Bitmap obtainBitmap(int width, int height, @NonNull Bitmap.Config config);

        @NonNull
        int[] obtainIntArray(int size);

        void releaseBitmap(@NonNull Bitmap bitmap);

        void releaseByteArray(@NonNull byte[] bytes);

        @NonNull
        byte[] obtainByteArray(int size);

        void releaseIntArray(@NonNull int[] array);
    }

    @Nullable
    Bitmap getNextFrame();

    void advance();

    int getCurrentFrameIndex();

    void clear();

    int getFrameCount();

    void setPreferredConfig(@NonNull Bitmap.Config config);

    void resetFrameIndex();

    int getNextDelay();

    @NonNull
    ByteBuffer getData();

    int getTotalIterationCount();
}
