/*
 * Empty public class with no fields, methods or behaviour.
 */
package com.esri.mo.res;

public class Res {
}
