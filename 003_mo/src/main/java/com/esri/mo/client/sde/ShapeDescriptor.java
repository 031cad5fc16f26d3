/*
 * An empty class with only a no-argument constructor; the builder constructors accept it but
 * ignore it.
 */
package com.esri.mo.client.sde;

class ShapeDescriptor
{
    ShapeDescriptor()
    {
    }
}
