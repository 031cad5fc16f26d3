/*
 * An unchecked exception raised when a builder is initialised with a shape type it does not
 * accept.
 */
package com.esri.mo.client.sde;

@SuppressWarnings("serial")
class InvalidRowException extends RuntimeException {}
