package app.buffer;

import java.nio.ByteOrder;

/**
 * The heap buffer factory that HeapByteBuf.factory() hands out. Heap buffers hold their values
 * big-endian, so they are made in that order only.
 */
public final class BufferFactories {
    private BufferFactories() {
    }

    public static BufferFactory of(ByteOrder order) {
        return new AbstractBufferFactory(order) {
            @Override
            public ByteBuf bufferWithOrder(ByteOrder byteOrder, int initialCapacity) {
                // Only big-endian is accepted; any other order throws instead of returning a
                // buffer in the wrong order.
                if (byteOrder != ByteOrder.BIG_ENDIAN) {
                    throw new UnsupportedOperationException("heap buffers are big-endian");
                }
                return new HeapByteBuf(initialCapacity);
            }
        };
    }
}
