package com.obbemex.trading.Network;

import java.io.BufferedInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Reads packets that end in a delimiter, through a buffered wrapper around the given stream.
 */
public class DelimitedInputStream extends DelimitedStream implements InStream {
    protected BufferedInputStream stream;

    /**
     * Default constructor.
     */
    public DelimitedInputStream() {
    }

    /**
     * Constructor
     *
     * @param in     InputStream
     * @param params Optional properties to set up end of stream delimiter "&lt;END>"
     * @throws IOException Declared by setInputStream.
     */
    public DelimitedInputStream(InputStream in, Properties params) throws IOException {
        // params must not be null, because setProperties calls getProperty on it. Leave out the
        // "<END>" key to get the newline default.
        setInputStream(in);
        setProperties(params);
    }

    /**
     * Returns the number of bytes available from the underlying stream.
     *
     * @return Number of available bytes waiting to be read.
     */
    public int available() throws IOException {
        return stream.available();
    }

    /**
     * Closes the underlying stream.
     *
     * @throws IOException Thrown if the stream cannot be closed.
     */
    public void close() throws IOException {
        stream.close();
    }

    /**
     * Reads byte by byte until the delimiter has been read, then returns the
     * count of bytes read without the delimiter.
     *
     * @param buf   Buffer to read the data into
     * @param start Position in the Buffer to start storing data
     * @param len   Not used.
     * @return Number of bytes read, excluding the ending delimiter.
     * @throws IOException Thrown if the buffer is too small to hold the data.
     */
    public int read(final byte[] buf, int start, final int len) throws IOException {
        // The bytes come from the platform default charset, so a non-ASCII delimiter can encode
        // differently on another platform.
        byte delimiterBytes[] = delimiter.getBytes();
        int delimiterCount = 0;
        int readCount = 0;
        try {
            // Stops once the last delimiter-length bytes have matched in a row; a mismatch falls
            // back to the longest delimiter prefix ending at that byte. With "<END>" and input
            // "ab<END>", 7 bytes are stored and 2 returned.
            while (delimiterCount < delimiterBytes.length) {
                // Reads exactly one byte per pass, so reading stops right after the delimiter and
                // the next packet stays in the buffered stream.
                if (stream.read(buf, start, 1) < 0) throw new EOFException();

                if (buf[start] == delimiterBytes[delimiterCount]) {
                    ++delimiterCount;
                } else {
                    delimiterCount = fallback(delimiterBytes, delimiterCount, buf[start]);
                }
                ++readCount;
                // The delimiter is stored in buf too, so buf needs room for the packet plus the
                // delimiter from start onward.
                ++start;
            }
        } catch (IndexOutOfBoundsException iob) {
            // Writing past the end of buf raises IndexOutOfBoundsException, which is reported to
            // the caller as an IOException.
            iob.printStackTrace();
            throw (new IOException("Buffer overflow"));
        }
        // The delimiter bytes stay in buf right after the counted data.
        return (readCount - delimiterCount);
    }

    /**
     * Returns the length of the longest delimiter prefix that ends with the given byte, after
     * count delimiter bytes had matched and the byte did not continue the match.
     */
    private static int fallback(byte[] d, int count, byte b) {
        for (int k = count; k > 0; --k) {
            if (d[k - 1] != b) continue;
            boolean ok = true;
            for (int i = 0; i < k - 1; ++i) {
                if (d[count - k + 1 + i] != d[i]) { ok = false; break; }
            }
            if (ok) return k;
        }
        return 0;
    }

    /**
     * Not supported.
     *
     * @return Nothing.  Never returns.
     * @throws UnsupportedOperationException Always.
     */
    public Object readObject() throws IOException {
        throw new UnsupportedOperationException();
    }

    /**
     * Point to an existing InputStream
     *
     * @param in InputStream
     * @throws IOException Not used
     */
    public void setInputStream(InputStream in) throws IOException {
        stream = new BufferedInputStream(in);
    }

    /**
     * Not supported.
     *
     * @throws UnsupportedOperationException Always.
     */
    public void seek(long pos) throws IOException {
        throw new UnsupportedOperationException();
    }
}
