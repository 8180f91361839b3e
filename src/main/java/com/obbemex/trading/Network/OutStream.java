/*
 * Output side of Stream: takes a target OutputStream, writes objects and flushes.
 */
package com.obbemex.trading.Network;

import java.io.IOException;
import java.io.OutputStream;

public interface OutStream extends Stream {
	void setOutputStream(OutputStream os) throws IOException;
	void writeObject(Object obj) throws IOException;
	void flush() throws IOException;
}
