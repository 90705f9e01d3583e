/*
 * Declares buffer creation, with either the factory's own byte order or an explicit one.
 */
package app.buffer;

import java.nio.ByteOrder;

public interface BufferFactory {

	ByteOrder order();

	ByteBuf buffer(int initialCapacity);

	ByteBuf bufferWithOrder(ByteOrder byteOrder,int initialCapacity);
}
