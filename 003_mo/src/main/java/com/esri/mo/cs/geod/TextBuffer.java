package com.esri.mo.cs.geod;

/**
 * The text (usually AXL) that a TextBufferHolder retains; it can be replaced, read back through
 * toString, and released.
 */
class TextBuffer {
    /**
     * This is null after release, so setText and toString then throw NullPointerException.
     */
    private StringBuffer text;

    TextBuffer(String axl) {
        text = new StringBuffer(axl);
    }

    /** Replaces the whole text; "" empties it. */
    void setText(String newText) {
        text.setLength(0);
        text.append(newText);
    }

    /** Drops the text; the buffer must not be used afterwards. */
    void release() {
        text = null;
    }

    public String toString() {
        return text.toString();
    }
}
