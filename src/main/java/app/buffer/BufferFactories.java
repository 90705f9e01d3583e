package app.buffer;

import java.nio.ByteOrder;

/**
 * The buffer factory of each byte order: heap buffers that grow as they are written.
 */
public final class BufferFactories {
    private static final BufferFactory BIG_ENDIAN = new HeapBufferFactory(ByteOrder.BIG_ENDIAN);
    private static final BufferFactory LITTLE_ENDIAN = new HeapBufferFactory(ByteOrder.LITTLE_ENDIAN);

    private BufferFactories() {
    }

    public static BufferFactory of(ByteOrder order) {
        return order == ByteOrder.BIG_ENDIAN ? BIG_ENDIAN : LITTLE_ENDIAN;
    }

    private static final class HeapBufferFactory extends AbstractBufferFactory {
        HeapBufferFactory(ByteOrder order) {
            super(order);
        }

        /**
         * Heap buffers hold their values big-endian whatever order is asked for.
         */
        @Override
        public ByteBuf bufferWithOrder(ByteOrder byteOrder, int initialCapacity) {
            return new HeapByteBuf(initialCapacity);
        }
    }
}
