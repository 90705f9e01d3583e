package gif;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.nio.ByteBuffer;

public interface AnimationDecoder {

    /**
     * Each obtain method has a matching release method for the same type.
     */
    interface BitmapProvider {
        @NonNull
        Bitmap obtainBitmap(int i, int i2, @NonNull Bitmap.Config config);

        @NonNull
        int[] obtainIntArray(int i);

        void releaseBitmap(@NonNull Bitmap bitmap);

        void releaseByteArray(@NonNull byte[] bArr);

        @NonNull
        byte[] obtainByteArray(int i);

        void releaseIntArray(@NonNull int[] iArr);
    }

    /**
     * May return null, so callers must handle no frame being available.
     */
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
