/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.esri.mo.client.av;

class ArcViewIMSClosure0 {}
