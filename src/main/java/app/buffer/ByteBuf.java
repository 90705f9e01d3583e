package app.buffer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Indexed get and set methods take an absolute position; read and write methods work from the
 * reader and writer indexes.
 */
public interface ByteBuf extends Comparable<ByteBuf> {

	BufferFactory factory();

	void readBytes(byte[] dst);

	void writeBytes(byte[] src);

	void writeBytesRange(byte[] buffer, int index, int length);

	void writeBuffer(ByteBuf src);

	void writeBufferRange(ByteBuf src, int index, int length);


	/**
	 * Byte order of multi-byte values; HeapByteBuf always reports big-endian.
	 */
	ByteOrder order();

	/**
	 * The current capacity, which by the maxCapacity contract never exceeds maxCapacity.
	 */
	int capacity();

	/**
	 * Returns the maximum capacity of this buffer. This value provides an upper bound on {@link #capacity()}.
	 *
	 * @return the maximum capacity of this buffer
	 */
	int maxCapacity();

	void ensureWritable(int minWritableBytes);


	/**
	 * Returns the number of readable bytes which is equal to {@code (this.writerIndex - this.readerIndex)}.
	 *
	 * @return the readable bytes
	 */
	int readableBytes();


	/**
	 * Returns {@code true} if and only if {@code (this.writerIndex - this.readerIndex)} is greater than {@code 0}.
	 *
	 * @return {@code true} if there is bytes left to read, false otherwise
	 */
	boolean isReadable();

	/**
	 * Returns {@code true} if and only if {@code (this.capacity - this.writerIndex)} is greater than {@code 0}.
	 *
	 * @return {@code true} if there is bytes left to write, false otherwise
	 */
	boolean isWritable();

	/**
	 * Returns array to this {@link ByteBuf} content.
	 *
	 * @return array of readable bytes
	 */
	byte[] array();



	/**
	 * Returns duplicate to this {@link ByteBuf} content.
	 *
	 * @return duplicate of this buffer
	 */
	ByteBuf duplicate();

	/**
	 * Returns a new {@link ByteBuf} holding a copy of {@code length} bytes starting at {@code index}.
	 *
	 * @return the copied {@link ByteBuf}
	 */
	ByteBuf copy(int index, int length);

	/**
	 * Returns a read-only version of this {@link ByteBuf} instance.
	 *
	 * @return a read-only version of this {@link ByteBuf} instance
	 */
	ByteBuf asReadOnly();

	ByteBuffer[] nioBuffers();

	byte getByte(int index);

	/**
	 * Returned as a short so values 128 to 255 stay positive, e.g. byte 0xFF reads as 255.
	 */
	short getUnsignedByte(int index);


	short getShort(int index);


	/**
	 * An int holds the full unsigned range 0 to 65535, e.g. bytes FF FF read as 65535.
	 */
	int getUnsignedShort(int index);


	/**
	 * A medium is a 24-bit value stored in three bytes.
	 */
	int getMedium(int index);


	int getInt(int index);


	long getLong(int index);


	/**
	 * A long holds 0 to 4294967295, e.g. bytes FF FF FF FF read as 4294967295.
	 */
	long getUnsignedInt(int index);


	ByteBuf slice(int index, int length);

	void getBytes(int index, byte[] dst, int dstIndex, int length);

	void getBytesTo(int index, ByteBuf dst, int dstIndex, int length);

	void setByte(int index, int value);

	void setShort(int index, int value);

	void setInt(int index, int value);

	void setLong(int index, long value);

	void setZero(int index, int length);

	void setBytes(int index, byte[] src, int srcIndex, int length);

	void setBytesFrom(int index, ByteBuf src, int srcIndex, int length);

	ByteBuffer nioBuffer();

	void setByteBuffer(int index, ByteBuffer src);

	ByteBuffer nioBufferRange(int index, int length);

	void getByteBuffer(int index, ByteBuffer dst);

	/**
	 * Returns the {@code readerIndex} of this buffer.
	 *
	 * @return {@code int} represents readerIndex
	 */
	int readerIndex();

	void resetReaderIndex();


	byte readByte();

	/**
	 * Increments the current {@code readerIndex} by the specified
	 * {@code length} in this buffer.
	 *
	 * @param length the length to skip
	 */
	void skipBytes(int length);

	/**
	 * Gets a 16-bit short integer at the current {@code readerIndex}
	 * and increases the {@code readerIndex} by {@code 2} in this buffer.
	 *
	 * @return short value
	 */
	short readShort();

	/**
	 * Gets a 32-bit integer at the current {@code readerIndex}
	 * and increases the {@code readerIndex} by {@code 4} in this buffer.
	 *
	 * @return integer value
	 */
	int readInt();

	/**
	 * Gets a 64-bit integer at the current {@code readerIndex}
	 * and increases the {@code readerIndex} by {@code 8} in this buffer.
	 *
	 * @return long value
	 */
	long readLong();

	/**
	 * Gets a 16-bit char at the current {@code readerIndex}
	 * and increases the {@code readerIndex} by {@code 2} in this buffer.
	 *
	 * @return char value
	 */
	char readChar();

	/**
	 * Gets a 64-bit floating point number at the current {@code readerIndex}
	 * and increases the {@code readerIndex} by {@code 8} in this buffer.
	 *
	 * @return double value
	 */
	double readDouble();

	/**
	 * Returns a new slice of this buffer's readable bytes from the current {@code readerIndex}
	 * and increases the {@code readerIndex} by the size of the new slice (= {@code length}).
	 *
	 * @param length the length to slice
	 * @return the newly created slice
	 */
	ByteBuf readSlice(int length);

	void clear();

	void discardReadBytes();

	void writeZero(int length);

	void writeByte(int value);

	void writeShort(int value);

	void writeMedium(int value);

	void writeInt(int value);

	void writeLong(long value);

	void writeDouble(double value);
}
