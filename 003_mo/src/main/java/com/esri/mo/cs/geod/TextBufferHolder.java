package com.esri.mo.cs.geod;

/**
 * class TextBufferHolder
 * Convenience class to retain a textbuffer via a reference.
 *
 */
class TextBufferHolder {
    TextBuffer buffer;
    /**
     * Constructs the holder from an AXL string.
     * @param axl
     */
    TextBufferHolder(String axl) {
        buffer = new TextBuffer(axl);
    }
    /**
     * Releases the buffer; after this the holder holds null and clear or getBuffer callers must
     * not use it.
     */
    void close() {
        buffer.release();
        buffer = null;
    }
    /**
     * clears the buffer from the expected AXL
     * Sets the buffer to "" but DOES NOT set buffer to null.
     *
     */
    void clear() {
        buffer.setText("");
    }
    /** get the buffer (usually used to extract the current AXL text) @return the buffer */
    TextBuffer getBuffer() {
        return buffer;
    }


}
