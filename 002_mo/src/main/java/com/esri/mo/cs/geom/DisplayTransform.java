/*
 * Marks a Transform as a display transform; it declares no members of its own.
 */
package com.esri.mo.cs.geom;

public interface DisplayTransform extends Transform 
{ 
}
