/*
 * Declares an empty package-private class with no members.
 */
package com.esri.mo.ui.tb;

class SelectionToolBarClosure0 {}
