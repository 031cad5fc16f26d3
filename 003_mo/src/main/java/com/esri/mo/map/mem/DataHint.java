/*
 * Empty type taken by the entry iterator's constructor as a hint.
 */
package com.esri.mo.map.mem;

class DataHint {
}
