package com.esri.mo.axl.client;

/**
 * RethrowableException.
 */
public class RethrowableException extends RuntimeException{}
