/*
 * A byte-array buffer that leaves its multi-byte get and set methods, order(), duplicate() and
 * copy() to subclasses and builds reads and writes on top of them. Indexed methods check only
 * against capacity and never move an index. Read methods check against writerIndex and then
 * advance readerIndex. Write methods first call ensureWritable, which rejects read-only buffers
 * and may swap memory for a larger copy, and then advance writerIndex.
 */
package app.buffer;

import java.nio.ByteBuffer;
import java.nio.ReadOnlyBufferException;
import java.util.Arrays;

/**
 * A buffer over a byte array with a reader and a writer index: bytes from the reader index up to
 * the writer index are readable, from the writer index up to the capacity writable. Writing past
 * the capacity grows the array, doubling it, up to the maximum capacity. Multi-byte values are
 * read and written through the subclass's indexed get and set methods.
 */
public abstract class AbstractByteBuf implements ByteBuf {
	/**
	 * Replaced by a larger copy when the buffer grows, so a ByteBuffer wrapped earlier keeps
	 * viewing the old array.
	 */
	public byte[] memory;
	/**
	 * The bound for every indexed check; it changes only in ensureWritable.
	 */
	private int capacity;
	/**
	 * The ceiling on growth. The one-argument array constructor sets it to the array's length, so
	 * such a buffer cannot grow.
	 */
	private final int maxCapacity;
	private int readerIndex;
	private int writerIndex;
	private int markedReaderIndex;
	/**
	 * Set only on views made by asReadOnly. Every set method, every write method (through
	 * ensureWritable) and discardReadBytes check it.
	 */
	private boolean readOnly;

	/**
	 * An empty buffer of the given capacity that may grow without bound.
	 */
	public AbstractByteBuf(int capacity) {
		this(new byte[capacity], capacity, Integer.MAX_VALUE);
		// The delegated constructor left writerIndex at capacity, as if the buffer were full;
		// resetting it makes the new buffer empty but writable up to capacity.
		writerIndex = 0;
	}

	/**
	 * A buffer whose content is the whole array, all of it readable.
	 */
	public AbstractByteBuf(byte[] memory) {
		this(memory, memory.length, memory.length);
	}

	/**
	 * A buffer over the array whose first capacity bytes are readable.
	 */
	public AbstractByteBuf(byte[] memory, int capacity, int maxCapacity) {
		// A capacity above the ceiling is rejected before any field is assigned.
		if (capacity > maxCapacity) {
			throw new IllegalArgumentException("capacity " + capacity + " exceeds maxCapacity " + maxCapacity);
		}
		this.memory = memory;
		this.capacity = capacity;
		this.maxCapacity = maxCapacity;
		this.writerIndex = capacity;
	}

	@Override
	public int capacity() {
		return capacity;
	}

	@Override
	public int maxCapacity() {
		return maxCapacity;
	}

	@Override
	public void ensureWritable(int minWritableBytes) {
		checkWritable();
		// If writerIndex plus the request overflows int, needed turns negative and is rejected
		// below.
		int needed = writerIndex + minWritableBytes;
		if (needed <= capacity) {
			return;
		}
		if (needed > maxCapacity || needed < 0) {
			throw new IndexOutOfBoundsException("writerIndex(" + writerIndex + ") + minWritableBytes(" + minWritableBytes
					+ ") exceeds maxCapacity(" + maxCapacity + ")");
		}
		// The new size is at least 64 and at least double the old capacity, capped at maxCapacity.
		// Capacity 10, writerIndex 8 and a request for 4 give needed 12 and grow to 64; capacity
		// 100 and needed 101 grow to 200.
		int grown = (int) Math.min(maxCapacity, Math.max((long) needed, Math.max(64L, capacity * 2L)));
		memory = Arrays.copyOf(memory, grown);
		capacity = grown;
	}

	private void checkWritable() {
		if (readOnly) {
			throw new ReadOnlyBufferException();
		}
	}

	private void checkIndex(int index, int length) {
		// Bytes between writerIndex and capacity count as in range, so indexed gets and sets can
		// touch them.
		if (index < 0 || length < 0 || index + length > capacity) {
			throw new IndexOutOfBoundsException("index: " + index + ", length: " + length + " (capacity: " + capacity + ")");
		}
	}

	private void checkReadable(int length) {
		if (readableBytes() < length) {
			throw new IndexOutOfBoundsException("readerIndex(" + readerIndex + ") + length(" + length
					+ ") exceeds writerIndex(" + writerIndex + ")");
		}
	}

	@Override
	public int readableBytes() {
		return writerIndex - readerIndex;
	}

	@Override
	public boolean isReadable() {
		return readableBytes() > 0;
	}

	@Override
	public boolean isWritable() {
		return capacity - writerIndex > 0;
	}

	@Override
	public byte[] array() {
		// A fresh copy of only the readable bytes; changing it does not change the buffer.
		return Arrays.copyOfRange(memory, readerIndex, writerIndex);
	}

	@Override
	public ByteBuf asReadOnly() {
		AbstractByteBuf view = (AbstractByteBuf) duplicate();
		view.readerIndex = readerIndex;
		view.writerIndex = writerIndex;
		// Only the view is flagged, so this buffer stays writable.
		view.readOnly = true;
		return view;
	}

	@Override
	public ByteBuffer[] nioBuffers() {
		return new ByteBuffer[]{nioBuffer()};
	}

	@Override
	public ByteBuffer nioBuffer() {
		return nioBufferRange(readerIndex, readableBytes());
	}

	@Override
	public ByteBuffer nioBufferRange(int index, int length) {
		checkIndex(index, length);
		// slice() makes the result start at position 0 with exactly length bytes; it is read in
		// the buffer's order().
		return ByteBuffer.wrap(memory, index, length).slice().order(order());
	}

	@Override
	public byte getByte(int index) {
		checkIndex(index, 1);
		return memory[index];
	}

	@Override
	public short getUnsignedByte(int index) {
		// A byte of -1 is read as 255.
		return (short) (getByte(index) & 0xFF);
	}

	@Override
	public int getUnsignedShort(int index) {
		// A getShort result of -2 gives 65534.
		return getShort(index) & 0xFFFF;
	}

	@Override
	public long getUnsignedInt(int index) {
		// A getInt result of -1 gives 4294967295.
		return getInt(index) & 0xFFFFFFFFL;
	}

	@Override
	public ByteBuf slice(int index, int length) {
		return copy(index, length);
	}

	@Override
	public void getBytes(int index, byte[] dst, int dstIndex, int length) {
		checkIndex(index, length);
		System.arraycopy(memory, index, dst, dstIndex, length);
	}

	@Override
	public void getBytesTo(int index, ByteBuf dst, int dstIndex, int length) {
		checkIndex(index, length);
		dst.setBytes(dstIndex, memory, index, length);
	}

	@Override
	public void getByteBuffer(int index, ByteBuffer dst) {
		// Fills exactly dst's remaining bytes and advances dst's position; a range that runs past
		// capacity throws before anything is copied.
		int length = dst.remaining();
		checkIndex(index, length);
		dst.put(memory, index, length);
	}

	@Override
	public void setByte(int index, int value) {
		checkWritable();
		checkIndex(index, 1);
		memory[index] = (byte) value;
	}

	@Override
	public void setZero(int index, int length) {
		checkWritable();
		checkIndex(index, length);
		Arrays.fill(memory, index, index + length, (byte) 0);
	}

	@Override
	public void setBytes(int index, byte[] src, int srcIndex, int length) {
		checkWritable();
		checkIndex(index, length);
		System.arraycopy(src, srcIndex, memory, index, length);
	}

	@Override
	public void setBytesFrom(int index, ByteBuf src, int srcIndex, int length) {
		checkWritable();
		checkIndex(index, length);
		src.getBytes(srcIndex, memory, index, length);
	}

	@Override
	public void setByteBuffer(int index, ByteBuffer src) {
		checkWritable();
		// Takes all of src's remaining bytes and advances src's position.
		int length = src.remaining();
		checkIndex(index, length);
		src.get(memory, index, length);
	}

	@Override
	public int readerIndex() {
		return readerIndex;
	}

	@Override
	public void resetReaderIndex() {
		// markedReaderIndex is changed in this class only by clear and discardReadBytes, so
		// otherwise this returns to 0.
		readerIndex = markedReaderIndex;
	}

	@Override
	public byte readByte() {
		checkReadable(1);
		return memory[readerIndex++];
	}

	@Override
	public void readBytes(byte[] dst) {
		checkReadable(dst.length);
		// The index moves only after the copy, so a failed check leaves it unchanged.
		getBytes(readerIndex, dst, 0, dst.length);
		readerIndex += dst.length;
	}

	@Override
	public void skipBytes(int length) {
		checkReadable(length);
		readerIndex += length;
	}

	@Override
	public short readShort() {
		checkReadable(2);
		// The subclass's getShort decides the byte order; the same holds for readInt and readLong.
		short value = getShort(readerIndex);
		readerIndex += 2;
		return value;
	}

	@Override
	public int readInt() {
		checkReadable(4);
		int value = getInt(readerIndex);
		readerIndex += 4;
		return value;
	}

	@Override
	public long readLong() {
		checkReadable(8);
		long value = getLong(readerIndex);
		readerIndex += 8;
		return value;
	}

	@Override
	public char readChar() {
		// A short of -1 becomes the char 0xFFFF.
		return (char) readShort();
	}

	@Override
	public double readDouble() {
		return Double.longBitsToDouble(readLong());
	}

	@Override
	public ByteBuf readSlice(int length) {
		checkReadable(length);
		// The slice is taken at the old readerIndex before the index moves past it.
		ByteBuf slice = slice(readerIndex, length);
		readerIndex += length;
		return slice;
	}

	@Override
	public void clear() {
		// Only the indices reset; memory keeps its old bytes.
		readerIndex = 0;
		writerIndex = 0;
		markedReaderIndex = 0;
	}

	@Override
	public void discardReadBytes() {
		checkWritable();
		// With readerIndex 3 and writerIndex 10, the 7 readable bytes move to index 0, writerIndex
		// becomes 7, and the mark drops by 3 but not below 0.
		System.arraycopy(memory, readerIndex, memory, 0, readableBytes());
		writerIndex -= readerIndex;
		markedReaderIndex = Math.max(0, markedReaderIndex - readerIndex);
		readerIndex = 0;
	}

	@Override
	public void writeBytes(byte[] src) {
		writeBytesRange(src, 0, src.length);
	}

	@Override
	public void writeBytesRange(byte[] buffer, int index, int length) {
		ensureWritable(length);
		setBytes(writerIndex, buffer, index, length);
		writerIndex += length;
	}

	@Override
	public void writeBuffer(ByteBuf src) {
		// Copies all of src's readable bytes, then moves src's reader index past them, so src has
		// nothing left to read.
		writeBufferRange(src, src.readerIndex(), src.readableBytes());
		src.skipBytes(src.readableBytes());
	}

	@Override
	public void writeBufferRange(ByteBuf src, int index, int length) {
		ensureWritable(length);
		// ensureWritable runs first, so src writes into the possibly grown array at writerIndex.
		src.getBytes(index, memory, writerIndex, length);
		writerIndex += length;
	}

	@Override
	public void writeZero(int length) {
		ensureWritable(length);
		setZero(writerIndex, length);
		writerIndex += length;
	}

	@Override
	public void writeByte(int value) {
		ensureWritable(1);
		// ensureWritable already checked the room, so the byte is stored directly.
		memory[writerIndex++] = (byte) value;
	}

	@Override
	public void writeShort(int value) {
		ensureWritable(2);
		setShort(writerIndex, value);
		writerIndex += 2;
	}

	/**
	 * The low 24 bits of value, most significant byte first.
	 */
	@Override
	public void writeMedium(int value) {
		ensureWritable(3);
		// 0x123456 is written as 0x12, 0x34, 0x56; a top byte, as in 0x01123456, is dropped.
		memory[writerIndex] = (byte) (value >>> 16);
		memory[writerIndex + 1] = (byte) (value >>> 8);
		memory[writerIndex + 2] = (byte) value;
		writerIndex += 3;
	}

	@Override
	public void writeInt(int value) {
		ensureWritable(4);
		setInt(writerIndex, value);
		writerIndex += 4;
	}

	@Override
	public void writeLong(long value) {
		ensureWritable(8);
		setLong(writerIndex, value);
		writerIndex += 8;
	}

	@Override
	public void writeDouble(double value) {
		// The raw bits keep a NaN's exact pattern, and readDouble turns them back into the same
		// value.
		writeLong(Double.doubleToRawLongBits(value));
	}

	/**
	 * Compares the readable bytes, as unsigned values; a buffer that is a prefix of the other
	 * comes first.
	 */
	@Override
	public int compareTo(ByteBuf other) {
		int length = Math.min(readableBytes(), other.readableBytes());
		for (int i = 0; i < length; i++) {
			// Unsigned bytes make 0xFF sort after 0x01: 255 - 1 gives 254.
			int difference = getUnsignedByte(readerIndex + i) - other.getUnsignedByte(other.readerIndex() + i);
			if (difference != 0) {
				return difference;
			}
		}
		// When one side is a prefix, the length difference decides: 1,2 against 1,2,3 gives 2 - 3
		// = -1.
		return readableBytes() - other.readableBytes();
	}
}
