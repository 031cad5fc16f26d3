/*
 * Declares an empty package-private class with no members or behavior.
 */
package com.esri.mo.client.av;

class ImsAccessMarker {
}
