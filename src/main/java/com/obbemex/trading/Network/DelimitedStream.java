package com.obbemex.trading.Network;

import java.util.Properties;

/**
 * DelimitedStream class contains common code for delimited socket streams.
 */
public abstract class DelimitedStream {
    /**
     * Default delimiter of a newline character.
     */
    public static final String DEFAULT_DELIMITER = "\n";
    /**
     * Property key holding the delimiter.
     */
    public static final String DELIMITER_TAG = "<END>";
    /**
     * The DelimitedStream class uses the delimiter to find packet ends.
     */
    protected String delimiter = DEFAULT_DELIMITER;

    /**
     * The parameter passed in will be parsed for the "<END>" tag.
     *
     * @param params Properties object
     */
    public void setProperties(Properties params) {
        // params must not be null. An absent key yields null, which setDelimiter turns into the
        // newline default.
        setDelimiter(params.getProperty(DELIMITER_TAG));
    }

    /**
     * Specifies what data should be written to the stream indicating an end
     * of the packet. Falls back to the default delimiter when null or blank.
     *
     * @param delimiter String
     */
    public void setDelimiter(String delimiter) {
        // Whitespace-only values are refused, so " " or "\r\n" also become "\n". The default would
        // itself trim to empty, which is why it is assigned directly.
        if ((delimiter == null) || (delimiter.trim().equals(""))) {
            this.delimiter = DEFAULT_DELIMITER;
        } else {
            this.delimiter = delimiter;
        }
    }

    /**
     * Returns the delimiter currently used.
     *
     * @return String
     */
    public String getDelimiter() {
        return delimiter;
    }
}
