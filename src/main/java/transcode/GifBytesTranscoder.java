/*
 * Takes the encoded GIF data held by a GifDrawable and returns it as a byte-array resource,
 * without re-encoding any frames.
 */
package transcode;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import app.option.Options;

import com.bumptech.glide.load.resource.bytes.BytesResource;

import com.bumptech.glide.util.ByteBufferUtil;

import java.nio.ByteBuffer;

public class GifBytesTranscoder implements ResourceTranscoder<GifDrawable, byte[]> {

    @Nullable
    @Override
    public Resource<byte[]> transcode(@NonNull Resource<GifDrawable> toTranscode,
                                      @NonNull Options options) {
        GifDrawable gifData = toTranscode.get();
        ByteBuffer byteBuffer = gifData.getBuffer();
        // Unlike BitmapBytesTranscoder, this method does not recycle the source resource.
        return new BytesResource(ByteBufferUtil.toBytes(byteBuffer));
    }
}
