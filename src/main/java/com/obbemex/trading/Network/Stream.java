/*
 * Base contract for streams: take Properties settings and release resources on close.
 */
package com.obbemex.trading.Network;

import java.io.IOException;
import java.util.Properties;

public interface Stream {
	void setProperties(Properties prop);
	void close() throws IOException;
}
