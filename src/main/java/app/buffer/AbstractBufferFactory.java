/*
 * Base factory that fixes a byte order at construction and sends plain buffer requests to the
 * subclass's bufferWithOrder with that order.
 */
package app.buffer;

import java.nio.ByteOrder;
import java.util.Objects;

public abstract class AbstractBufferFactory implements BufferFactory {

	public final ByteOrder defaultOrder;

	public AbstractBufferFactory(ByteOrder defaultOrder) {
		Objects.requireNonNull(defaultOrder, "defaultOrder");
		this.defaultOrder = defaultOrder;
	}


	@Override
	public ByteBuf buffer(int capacity) {
		return bufferWithOrder(order(), capacity);
	}

	@Override
	public ByteOrder order() {
		return defaultOrder;
	}
}
