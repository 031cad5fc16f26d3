/*
 * Declares an empty package-private class that has no fields or methods.
 */
package com.esri.mo.client.aims;

class AClosure0 {}
