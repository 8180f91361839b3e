package com.obbemex.trading.Network;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Properties;

/**
 * Writes each buffer as one packet followed by the current delimiter.
 */
public class DelimitedOutputStream extends DelimitedStream implements OutStream {
    protected BufferedOutputStream stream;

    /**
     * Default constructor.
     */
    public DelimitedOutputStream() {
    }

    /**
     * Constructor
     *
     * @param output OutputStream
     * @param params Optional properties to set up the end of stream delimiter "&lt;END>"
     */
    public DelimitedOutputStream(OutputStream output, Properties params) {
        // params must not be null. A missing or blank "<END>" property selects the newline
        // default.
        setProperties(params);
        setOutputStream(output);
    }

    /**
     * This method closes the output stream.
     */
    public void close() throws IOException {
        stream.close();
    }

    /**
     * Flushes the underlying stream.
     */
    public void flush() throws IOException {
        stream.flush();
    }

    /**
     * Points to an existing OutputStream
     *
     * @param output OutputStream
     */
    public void setOutputStream(OutputStream output) {
        stream = new BufferedOutputStream(output);
    }

    /**
     * Sends the buffer to the underlying outputStream and then
     * sends the delimiter.
     *
     * @param buf    Buffer to send
     * @param offset Position in the buffer to start sending
     * @param len    Number of bytes to send.
     * @throws IOException If there is a problem sending data
     */
    public void write(byte[] buf, int offset, int len) throws IOException {
        // Rejects empty writes and any range reaching past buf. For example, with length 10,
        // offset 4 and len 7 the call fails, since 11 > 10.
        if ((buf.length < (len + offset)) || (len < 1)) {
            throw new IOException("Buffer underflow");
        } else {
            stream.write(buf, offset, len);
            // Uses the platform default charset, the same rule as the reading side, so both ends
            // need matching encodings for non-ASCII delimiters.
            byte[] delimiterBuf = delimiter.getBytes();
            stream.write(delimiterBuf, 0, delimiterBuf.length);
            // The flush sends the data and its delimiter out before the call returns, instead of
            // leaving them in the buffer.
            flush();
        }
    }

    /**
     * Not supported.
     *
     * @throws UnsupportedOperationException Always.
     */
    public void writeObject(Object obj) throws IOException {
        throw new UnsupportedOperationException();
    }
}
