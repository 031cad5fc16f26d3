/*
 * Declares an empty class with no fields or methods.
 */
package com.esri.mo.util;

class ReservedMarker
{
}
