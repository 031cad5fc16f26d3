/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.esri.mo.map.mem;

class MemorySearchableClosure2 {
}
