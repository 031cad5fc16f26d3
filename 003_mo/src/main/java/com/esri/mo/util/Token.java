/*
 * An empty class used as the parameter type of the SweepBase constructor.
 */
package com.esri.mo.util;

class Token {
}
