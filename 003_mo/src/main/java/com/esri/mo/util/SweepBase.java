/*
 * A common base for sweep elements; the token argument is accepted but not stored.
 */
package com.esri.mo.util;

class SweepBase {
    private SweepBase() {
    }

    SweepBase(Token token) {
        this();
    }
}
