/*
 * Declares an empty package-private class with no members.
 */
package com.esri.mo.data.omc;

class Holder {
}
