/*
 * Unchecked exception, with no message, thrown by SdeFeature for an invalid shape value.
 */
package com.esri.mo.client.sde;

class SdeInvalidValueError extends RuntimeException
{

    SdeInvalidValueError()
    {
    }
}
