/*
 * Robolectric unit tests for independent parts of the app: an image transcoding pipeline built on
 * Glide types, keyed options with digests, the image loader's setup, a growable heap byte buffer,
 * a Netty client connector run against real loopback sockets, a buffered line reader and small
 * helpers. The tests share no fields; gif() is the one shared helper.
 */
package app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.baidu.voicerecognition.android.ui.AsrFlagUtils;
import com.baidu.voicerecognition.android.ui.ColorMatrixUtils;
import com.bumptech.glide.gifdecoder.StandardGifDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.bumptech.glide.load.resource.UnitTransformation;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.gif.GifBitmapProvider;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.jboss.netty.channel.ChannelFuture;
import org.jboss.netty.channel.Channels;
import org.jboss.netty.channel.socket.nio.NioClientSocketChannelFactory;
import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.SequenceInputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.concurrent.Executors;

import app.buffer.ByteBuf;
import app.buffer.HeapByteBuf;
import app.glide.DrawableDecoder;
import app.glide.SimpleDrawableResource;
import app.imageloader.ImageLoaderSetup;
import app.net.bootstrap.ChannelConnector;
import app.option.Option;
import app.option.Options;
import cn.jpush.android.util.CommonUtils;
import linereader.LineReader;
import transcode.BitmapBytesTranscoder;
import transcode.BitmapDrawableTranscoder;
import transcode.DrawableBytesTranscoder;
import transcode.GifBytesTranscoder;
import transcode.ResourceTranscoder;
import transcode.TranscoderRegistry;

/**
 * The Robolectric runner supplies working Android classes such as Bitmap, BitmapFactory and
 * Resources on the JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class PipelineAndBuffersTest {
    /** A 1 x 1 GIF. */
    private static final byte[] GIF = {0x47, 0x49, 0x46, 0x38, 0x39, 0x61, 1, 0, 1, 0, (byte) 0x80, 0, 0, 0, 0, 0, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF,
            0x21, (byte) 0xF9, 4, 0, 0, 0, 0, 0, 0x2C, 0, 0, 0, 0, 1, 0, 1, 0, 0, 2, 2, 0x44, 1, 0, 0x3B};

    /**
     * Builds a GifDrawable whose decoder has read GIF; the transcoder checks expect exactly those
     * bytes back from it. The pool keeps no bitmaps, and a blank 1 x 1 bitmap is passed as the
     * first frame.
     */
    private static GifDrawable gif() {
        BitmapPoolAdapter pool = new BitmapPoolAdapter();
        StandardGifDecoder decoder = new StandardGifDecoder(new GifBitmapProvider(pool));
        decoder.read(GIF);
        Bitmap first = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        return new GifDrawable(RuntimeEnvironment.getApplication(), decoder, UnitTransformation.get(), 1, 1, first);
    }

    @Test
    public void transcodersTurnTheirInputIntoTheirOutput() {
        TranscoderRegistry registry = new TranscoderRegistry();
        BitmapBytesTranscoder bitmapBytes = new BitmapBytesTranscoder(Bitmap.CompressFormat.PNG, 100);
        registry.register(Bitmap.class, byte[].class, bitmapBytes);
        registry.register(Bitmap.class, BitmapDrawable.class, new BitmapDrawableTranscoder(RuntimeEnvironment.getApplication().getResources()));
        // The registry hands back the very transcoder registered for the pair, and lists byte[] as
        // the class it transcodes to.
        assertSame(bitmapBytes, registry.getTranscoder(Bitmap.class, byte[].class));
        assertEquals(Arrays.asList(byte[].class), registry.getTranscodeClasses(Bitmap.class, byte[].class));
        Resource<String> same = new com.bumptech.glide.load.resource.SimpleResource<>("x");
        // Nothing is registered for String to CharSequence, yet a transcoder comes back and
        // returns the same resource, since a String already is a CharSequence.
        assertSame(same, registry.getTranscoder(String.class, CharSequence.class).transcode(same, new Options()));
        // An unregistered pair whose target the source cannot be assigned to throws
        // IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> registry.getTranscoder(String.class, byte[].class));

        Bitmap red = Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        BitmapPoolAdapter pool = new BitmapPoolAdapter();
        // A copy is transcoded so that red itself stays intact for the drawable check below.
        byte[] png = bitmapBytes.transcode(BitmapResource.obtain(red.copy(Bitmap.Config.ARGB_8888, false), pool), new Options()).get();
        // Decoding the PNG back gives width 3, the width of the 3 x 2 source.
        assertEquals(3, BitmapFactory.decodeByteArray(png, 0, png.length).getWidth());

        ResourceTranscoder<Bitmap, BitmapDrawable> toDrawable = registry.getTranscoder(Bitmap.class, BitmapDrawable.class);
        // The drawable wraps the same Bitmap object, not a copy.
        assertSame(red, toDrawable.transcode(BitmapResource.obtain(red, pool), new Options()).get().getBitmap());

        assertArrayEquals(GIF, new GifBytesTranscoder().transcode(new com.bumptech.glide.load.resource.SimpleResource<>(gif()), new Options()).get());

        // The combined transcoder picks by drawable type: a BitmapDrawable's bitmap goes to
        // bitmapBytes, a GifDrawable goes to the GIF transcoder, and any other drawable gives
        // null.
        DrawableBytesTranscoder drawableBytes = new DrawableBytesTranscoder(pool, bitmapBytes, new GifBytesTranscoder());
        assertEquals(3, BitmapFactory.decodeByteArray(drawableBytes.transcode(SimpleDrawableResource.wrap(new BitmapDrawable(RuntimeEnvironment.getApplication().getResources(), red.copy(Bitmap.Config.ARGB_8888, false))), new Options()).get(), 0, png.length).getWidth());
        assertArrayEquals(GIF, drawableBytes.transcode(new com.bumptech.glide.load.resource.SimpleResource<Drawable>(gif()), new Options()).get());
        assertNull(drawableBytes.transcode(SimpleDrawableResource.wrap(new ColorDrawable(Color.RED)), new Options()));
    }

    @Test
    public void drawableResourcesGiveTheirDrawableAndSize() throws Exception {
        ColorDrawable color = new ColorDrawable(Color.BLUE);
        Resource<Drawable> resource = SimpleDrawableResource.wrap(color);
        // get() returns a different ColorDrawable instance from the one wrapped, with the same
        // colour and class.
        assertNotSame(color, resource.get());
        assertEquals(Color.BLUE, ((ColorDrawable) resource.get()).getColor());
        assertEquals(ColorDrawable.class, resource.getResourceClass());
        assertNull(SimpleDrawableResource.wrap(null));

        Bitmap bitmap = Bitmap.createBitmap(4, 5, Bitmap.Config.ARGB_8888);
        // The size is the bitmap's byte count: 4 x 5 pixels x 4 bytes per ARGB_8888 pixel = 80.
        assertEquals(80, SimpleDrawableResource.wrap(new BitmapDrawable(RuntimeEnvironment.getApplication().getResources(), bitmap)).getSize());
        DrawableDecoder decoder = new DrawableDecoder();
        // The decoder accepts a plain drawable and wraps it; the 1 x 1 size passed does not change
        // the colour it returns.
        assertTrue(decoder.handles(color, new com.bumptech.glide.load.Options()));
        assertEquals(Color.BLUE, ((ColorDrawable) decoder.decode(color, 1, 1, new com.bumptech.glide.load.Options()).get()).getColor());
    }

    @Test
    public void optionsKeepValuesByKeyAndDigestThem() throws Exception {
        // forValue gives an option with a default, and an Options that never stored it returns
        // that default, 90 here.
        Option<Integer> quality = Option.forValue("quality", 90);
        // This option's updater feeds the digest its key bytes, then its value as UTF-8.
        Option<String> format = Option.of("format", "jpeg", (keyBytes, value, digest) -> {
            digest.update(keyBytes);
            digest.update(value.getBytes(StandardCharsets.UTF_8));
        });
        Options options = new Options();
        assertEquals(Integer.valueOf(90), options.get(quality));
        options.put(quality, 70).put(format, "png");
        // forKey("quality") finds the value stored under quality and equals quality, so lookup
        // goes by key.
        assertEquals(Integer.valueOf(70), options.get(Option.<Integer>forKey("quality")));
        assertEquals(Option.forKey("quality"), quality);
        assertThrows(IllegalArgumentException.class, () -> Option.forKey(""));

        Options copy = new Options();
        copy.putAll(options);
        // A copy made with putAll must be equal and hash the same.
        assertEquals(options, copy);
        assertEquals(options.hashCode(), copy.hashCode());

        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        // Only format adds to the digest and quality contributes nothing, so the result must equal
        // SHA-256 over "format" then "png".
        options.updateDigest(digest);
        MessageDigest expected = MessageDigest.getInstance("SHA-256");
        expected.update("format".getBytes(StandardCharsets.UTF_8));
        expected.update("png".getBytes(StandardCharsets.UTF_8));
        assertArrayEquals(expected.digest(), digest.digest());
    }

    @Test
    public void theAppSetsUpTheImageLoaderWithItsCaches() {
        ImageLoaderSetup.init(RuntimeEnvironment.getApplication());
        assertTrue(ImageLoader.getInstance().isInited());
        assertTrue(ImageLoader.getInstance().getMemoryCache() instanceof LruMemoryCache);
        // The disk cache folder must end with "string_19", the name StringPool.getString(19)
        // builds.
        assertTrue(ImageLoader.getInstance().getDiskCache().getDirectory().getPath().endsWith("string_19"));
    }

    @Test
    public void heapBufferWritesReadsSlicesAndGrowsToItsMax() {
        // Starts with 4 bytes of room; the writes below need 4 + 2 + 3 + 8 + 8 + 3 = 28 bytes, so
        // the buffer must grow.
        HeapByteBuf buffer = new HeapByteBuf(4);
        buffer.writeInt(0x12345678);
        buffer.writeShort(-2);
        buffer.writeMedium(0xABCDEF);
        buffer.writeLong(Long.MIN_VALUE + 5);
        buffer.writeDouble(2.5);
        buffer.writeBytes(new byte[]{7, 8, 9});
        assertTrue(buffer.capacity() >= 28);
        assertEquals(0x12345678, buffer.readInt());
        // An absolute get leaves the reader index alone: the short at index 4 is -2, which read
        // unsigned is 0xFFFE = 65534.
        assertEquals(65534, buffer.getUnsignedShort(4));
        assertEquals(-2, buffer.readShort());
        // getMedium(6) reads the three bytes after the int and the short without moving the
        // reader, so skipBytes(3) then steps over them.
        assertEquals(0xABCDEF, buffer.getMedium(6));
        buffer.skipBytes(3);
        assertEquals(Long.MIN_VALUE + 5, buffer.readLong());
        assertEquals(2.5, buffer.readDouble(), 0);
        // readSlice(2) covers the next two bytes and moves the buffer's reader past them, leaving
        // only the 9.
        ByteBuf slice = buffer.readSlice(2);
        assertEquals(7, slice.readByte());
        assertEquals(8, slice.readByte());
        assertEquals(1, buffer.readableBytes());
        assertEquals(9, buffer.readByte());
        assertFalse(buffer.isReadable());

        // The max capacity is 6: after clear, an int and a short fill exactly 6 bytes, so one more
        // byte is out of bounds.
        HeapByteBuf bounded = new HeapByteBuf(new byte[2], 2, 6);
        bounded.clear();
        bounded.writeInt(1);
        bounded.writeShort(2);
        assertEquals(6, bounded.capacity());
        assertThrows(IndexOutOfBoundsException.class, () -> bounded.writeByte(3));
        assertThrows(java.nio.ReadOnlyBufferException.class, () -> bounded.asReadOnly().writeByte(3));
        // Buffers compare byte by byte: {1, 2} sorts before {1, 3} at the second byte.
        assertTrue(new HeapByteBuf(new byte[]{1, 2}).compareTo(new HeapByteBuf(new byte[]{1, 3})) < 0);
    }

    @Test
    public void channelConnectorConnectsToALoopbackServerAndFailsOnAClosedPort() throws Exception {
        // The factory takes a boss and a worker thread pool; releaseExternalResources at the end
        // shuts them down.
        ChannelConnector connector = new ChannelConnector(
                new NioClientSocketChannelFactory(Executors.newCachedThreadPool(), Executors.newCachedThreadPool()));
        // Channels::pipeline gives each channel an empty pipeline, which is enough to test
        // connecting on its own.
        connector.setPipelineFactory(Channels::pipeline);
        // Port 0 lets the system pick a free port; the connection completes through the listen
        // backlog without accept being called.
        try (ServerSocket server = new ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress())) {
            ChannelFuture connected = connector.connect(new InetSocketAddress(server.getInetAddress(), server.getLocalPort()));
            // Waits up to 5 seconds; true means the future finished, whether it succeeded or not.
            assertTrue(connected.awaitUninterruptibly(5000));
            assertTrue(connected.isSuccess());
            connected.getChannel().close().awaitUninterruptibly();
        }
        int closedPort;
        // A port taken and then released gives a loopback port with no listener, so the next
        // connect is refused and its future fails with a cause.
        try (ServerSocket probe = new ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress())) {
            closedPort = probe.getLocalPort();
        }
        ChannelFuture refused = connector.connect(new InetSocketAddress(java.net.InetAddress.getLoopbackAddress(), closedPort));
        assertTrue(refused.awaitUninterruptibly(5000));
        assertFalse(refused.isSuccess());
        assertNotNull(refused.getCause());
        connector.releaseExternalResources();
    }

    @Test
    public void lineReaderReadsLfAndCrlfLines() throws Exception {
        byte[] text = "first\nsecond\r\nthird line that is longer than the buffer\r\n".getBytes(StandardCharsets.US_ASCII);
        // The 8-byte buffer is shorter than the third line, so that line must be joined across
        // several refills; both \n and \r\n end a line and are stripped.
        try (LineReader reader = new LineReader(new ByteArrayInputStream(text), 8, StandardCharsets.US_ASCII)) {
            assertEquals("first", reader.readLine());
            assertEquals("second", reader.readLine());
            assertEquals("third line that is longer than the buffer", reader.readLine());
            // Reading past the last line throws EOFException rather than returning null.
            assertThrows(java.io.EOFException.class, reader::readLine);
        }
        assertThrows(IllegalArgumentException.class, () -> new LineReader(new ByteArrayInputStream(text), StandardCharsets.UTF_16));
    }

    @Test
    public void smallHelpersWork() throws Exception {
        // The points differ only by 0.001 in the first and third arguments; 85.3 m matches 0.001
        // degree of longitude at latitude 39.908 on a sphere of radius 6371 km: 111.2 m x cos
        // 39.908° ≈ 85.3 m.
        double distance = CommonUtils.getDistance(116.3970, 39.9080, 116.3980, 39.9080);
        assertEquals(85.3, distance, 0.1);
        assertNotEquals0(distance % 1);
        assertEquals("a,b", CommonUtils.join(Arrays.asList("a", "b"), ","));
        // Formats are cached per pattern, so the same pattern gives the same instance.
        assertSame(CommonUtils.getDateFormat("yyyy-MM-dd"), CommonUtils.getDateFormat("yyyy-MM-dd"));
        assertEquals(Arrays.asList("x", "y"), CommonUtils.toStringList(new JSONArray("[\"x\",\"\",\"y\"]")));
        // SequenceInputStream's read stops at the end of its current stream, so readBytes below
        // gets {1, 2} and {3, 4} from separate reads and must keep reading until the end.
        assertArrayEquals(new byte[]{1, 2, 3}, CommonUtils.readFully(new ByteArrayInputStream(new byte[]{1, 2, 3})));
        // a stream that has only part of its bytes available at once
        assertArrayEquals(new byte[]{1, 2, 3, 4}, CommonUtils.readBytes(new SequenceInputStream(new ByteArrayInputStream(new byte[]{1, 2}), new ByteArrayInputStream(new byte[]{3, 4}))));

        ColorMatrix matrix = new ColorMatrix();
        ColorMatrixUtils.applyBrightness(matrix, 150);
        // Index 4 of the 4 x 5 matrix is the red offset; 150 ends up as 100, the same cap that
        // clamp(150, 100) gives.
        assertEquals(100, matrix.getArray()[4], 0);
        assertEquals(100, ColorMatrixUtils.clamp(150, 100), 0);
        assertTrue(AsrFlagUtils.isDomainFlagSet(0x2000001));
        assertFalse(AsrFlagUtils.isDomainFlagSet(0x3000000));
    }

    /**
     * Fails when the fraction is zero, so a distance rounded to whole metres would not pass.
     */
    private static void assertNotEquals0(double fraction) {
        assertTrue("the distance keeps its decimals", fraction != 0);
    }
}
