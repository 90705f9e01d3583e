/*
 * Reads US-ASCII lines from an InputStream through a reusable byte buffer, returning each line
 * without its \n or \r\n ending. position and limit mark the unread bytes; readLine refills
 * through fillBuffer when they run out, and close drops the buffer and closes the stream. Both
 * lock on the stream, so they never interleave.
 */
package linereader;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class LineReader implements Closeable {
    public byte[] buffer;
    public final Charset charset;
    public int limit;
    public int position;
    public final InputStream stream;

    public LineReader(InputStream inputStream, Charset charset) {
        this(inputStream, 8192, charset);
    }

    public boolean isEndOfStream() {
        // True only after a refill that ran while a line spanned buffers met end of stream, since
        // only that path sets limit to -1.
        return this.limit == -1;
    }

    public final void fillBuffer() throws IOException {
        // Only -1 ends input, by throwing EOFException, and readLine lets it propagate to its
        // caller.
        int count = this.stream.read(this.buffer, 0, this.buffer.length);
        if (count == -1) {
            throw new EOFException();
        }
        this.position = 0;
        this.limit = count;
    }

    @Override
    public void close() throws IOException {
        synchronized (this.stream) {
            // A null buffer marks the reader closed, so closing twice closes the stream once.
            if (this.buffer != null) {
                this.buffer = null;
                this.stream.close();
            }
        }
    }

    public String readLine() throws IOException {
        synchronized (this.stream) {
            if (this.buffer == null) {
                throw new IOException("LineReader is closed");
            }
            if (this.position >= this.limit) {
                fillBuffer();
            }
            for (int i = this.position; i != this.limit; i++) {
                if (this.buffer[i] == '\n') {
                    int start = this.position;
                    // The i == start test keeps the lookback inside the current line. Example:
                    // buffer "ab\r\ncd" at position 0 finds \n at 3 and \r at 2, so end is 2, the
                    // line is "ab" and position becomes 4.
                    int end = (i == start || this.buffer[i - 1] != '\r') ? i : i - 1;
                    String line = new String(this.buffer, start, end - start, this.charset.name());
                    this.position = i + 1;
                    return line;
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream(this.limit - this.position + 80) {
                @Override
                public String toString() {
                    // Only the last collected byte is checked, which also covers \r ending one
                    // chunk and \n starting the next, since nothing is written in that case.
                    int length = this.count;
                    // Drop a trailing carriage return
                    if (length > 0 && this.buf[length - 1] == '\r') {
                        length--;
                    }
                    try {
                        return new String(this.buf, 0, length, charset.name());
                    } catch (UnsupportedEncodingException e) {
                        throw new AssertionError(e);
                    }
                }
            };
            // The line spans buffer refills: collect chunks until a newline shows up
            while (true) {
                out.write(this.buffer, this.position, this.limit - this.position);
                // If this refill throws EOFException, limit stays -1 and the bytes gathered so far
                // are not returned.
                this.limit = -1;
                fillBuffer();
                for (int i = this.position; i != this.limit; i++) {
                    if (this.buffer[i] == '\n') {
                        if (i != this.position) {
                            out.write(this.buffer, this.position, i - this.position);
                        }
                        this.position = i + 1;
                        return out.toString();
                    }
                }
            }
        }
    }

    public LineReader(InputStream inputStream, int capacity, Charset charset) {
        if (inputStream == null || charset == null) {
            throw new NullPointerException();
        }
        if (capacity < 0) {
            throw new IllegalArgumentException("capacity <= 0");
        }
        // Only US-ASCII is accepted.
        if (!charset.equals(StandardCharsets.US_ASCII)) {
            throw new IllegalArgumentException("Unsupported encoding");
        }
        this.stream = inputStream;
        this.charset = charset;
        this.buffer = new byte[capacity];
    }
}
