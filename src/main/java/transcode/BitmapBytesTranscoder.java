package transcode;

import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.Resource;

import app.option.Options;

import com.bumptech.glide.load.resource.bytes.BytesResource;

import java.io.ByteArrayOutputStream;

public class BitmapBytesTranscoder implements ResourceTranscoder<Bitmap, byte[]> {
    public final CompressFormat format;
    public final int quality;

    public BitmapBytesTranscoder() {
        this(CompressFormat.JPEG, 100);
    }

    /**
     * Creates a new compressor that will compress to bytes using the given format and quality
     * level.
     *
     * @param format compression format to use.
     * @param quality quality level to use.
     */
    public BitmapBytesTranscoder(@NonNull CompressFormat format, int quality) {
        this.format = format;
        this.quality = quality;
    }

    @Nullable
    @Override
    public Resource<byte[]> transcode(@NonNull Resource<Bitmap> toTranscode, @NonNull Options options) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        Bitmap bitmap = toTranscode.get();
        // Encodes the whole bitmap in memory using the configured format and quality.
        bitmap.compress(format, quality, bos);
        // The input resource is released as soon as it is encoded, so callers must not use it
        // after transcode returns.
        toTranscode.recycle();
        return new BytesResource(bos.toByteArray());
    }
}
