package com.obbemex.trading.Network;

import java.io.IOException;
import java.io.InputStream;

/**
 * Read side of a stream. DelimitedInputStream implements it: it ignores the length argument, reads
 * up to its delimiter, and throws UnsupportedOperationException from readObject and seek. Callers
 * using this interface should not count on the length limit or on those two methods.
 */
public interface InStream extends Stream {
    /**
     * Available indicates how many bytes are left to be read from the buffer.
     *
     * @return Number of available bytes in the buffer.
     * @throws IOException Thrown if the underlying stream cannot be queried
     */
    public int available() throws IOException;

    /**
     * Read takes data from the underlying stream and writes it into the buffer.
     *
     * @param buffer Buffer to read data into
     * @param start  Start of the buffer to write the data
     * @param length The maximum number of bytes to write into the buffer
     * @return Number of bytes actually read
     * @throws IOException Thrown if data cannot be read from underlying stream
     */
    public int read(byte[] buffer, int start, int length) throws IOException;

    /**
     * Reads the next object in the stream.
     *
     * @return Object read from the stream
     * @throws IOException Thrown if the object cannot be read due to a communication error
     */
    public Object readObject() throws IOException;

    /**
     * Sets an InputStream to read from.
     *
     * @param in InputStream
     * @throws IOException Thrown if the InputStream cannot be set
     */
    public void setInputStream(InputStream in) throws IOException;

    /**
     * Some streams allow to skip around while others will throw an exception
     *
     * @param pos Position in bytes from the start of the stream
     * @throws IOException Thrown if data cannot be read at the mark
     */
    public void seek(long pos) throws IOException;
}
