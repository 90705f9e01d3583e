/*
 * Heap-array buffer that reads and writes multi-byte values in big-endian order by shifting bytes
 * of the inherited memory array, most significant byte first. Reads mask each byte with 0xFF so
 * that sign extension does not reach the higher bits. duplicate hands the same array reference to
 * a new instance, while copy allocates a fresh array of exactly the requested length.
 */
package app.buffer;

import java.nio.ByteOrder;

public class HeapByteBuf extends AbstractByteBuf {


	public HeapByteBuf(int capacity) {
		super(capacity);
	}

	public HeapByteBuf(byte[] memory) {
		super(memory);
	}


	public HeapByteBuf(byte[] memory, int capacity, int maxCapacity) {
		super(memory, capacity, maxCapacity);
	}

	@Override
	public short getShort(int index) {
		// Example: bytes 0x12,0x34 give 0x1234, and the final short cast makes 0xFF,0xFE read as
		// -2.
		return (short) ((memory[index] & 0xFF) << 8 |
				(memory[index + 1] & 0xFF));
	}

	@Override
	public int getMedium(int index) {
		// Three bytes fill the low 24 bits, so the result is never negative: 0xFF,0xFF,0xFF gives
		// 16777215.
		return (memory[index] & 0xFF) << 16 |
				(memory[index + 1] & 0xFF) << 8 |
				(memory[index + 2] & 0xFF);
	}


	@Override
	public int getInt(int index) {
		return (memory[index] & 0xFF) << 24 |
				(memory[index + 1] & 0xFF) << 16 |
				(memory[index + 2] & 0xFF) << 8 |
				(memory[index + 3] & 0xFF);
	}

	@Override
	public long getLong(int index) {
		// Each byte is widened to long before it is masked and shifted, because an int shifted by
		// 32 or more would use only the low five bits of the shift distance.
		return ((long) memory[index] & 0xff) << 56 |
				((long) memory[index + 1] & 0xff) << 48 |
				((long) memory[index + 2] & 0xff) << 40 |
				((long) memory[index + 3] & 0xff) << 32 |
				((long) memory[index + 4] & 0xff) << 24 |
				((long) memory[index + 5] & 0xff) << 16 |
				((long) memory[index + 6] & 0xff) << 8 |
				(long) memory[index + 7] & 0xff;
	}

	@Override
	public void setShort(int index, int value) {
		// The unsigned shift followed by narrowing keeps 8 bits per slot: 0x1234 stores 0x12 at
		// index and 0x34 at index+1.
		memory[index] = (byte) (value >>> 8);
		memory[index + 1] = (byte) value;
	}


	@Override
	public void setInt(int index, int value) {
		memory[index] = (byte) (value >>> 24);
		memory[index + 1] = (byte) (value >>> 16);
		memory[index + 2] = (byte) (value >>> 8);
		memory[index + 3] = (byte) value;
	}

	@Override
	public void setLong(int index, long value) {
		memory[index] = (byte) (value >>> 56);
		memory[index + 1] = (byte) (value >>> 48);
		memory[index + 2] = (byte) (value >>> 40);
		memory[index + 3] = (byte) (value >>> 32);
		memory[index + 4] = (byte) (value >>> 24);
		memory[index + 5] = (byte) (value >>> 16);
		memory[index + 6] = (byte) (value >>> 8);
		memory[index + 7] = (byte) value;
	}



	@Override
	public ByteBuf duplicate() {
		return new HeapByteBuf(memory,capacity(),maxCapacity());
	}

	@Override
	public ByteBuf copy(int index, int length) {
		// Bounds are checked against the whole array length, not capacity or readable bytes: index
		// 4 with length 8 on a 10-byte array needs 12 and throws.
		if (index < 0 || length < 0 || index + length > memory.length) {
			throw new IndexOutOfBoundsException("Too many bytes to copy - Need " +
					(index + length) + ", maximum is " + memory.length);
		}
		byte[] dstData = new byte[length];
		System.arraycopy(memory, index, dstData, 0, length);
		return new HeapByteBuf(dstData);
	}



	@Override
	public BufferFactory factory() {
		// Always reports big-endian, matching the byte layout that the get and set methods use.
		return BufferFactories.of(ByteOrder.BIG_ENDIAN);
	}

	@Override
	public ByteOrder order() {
		return ByteOrder.BIG_ENDIAN;
	}
}
