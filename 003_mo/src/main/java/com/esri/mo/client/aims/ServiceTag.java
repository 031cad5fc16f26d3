/*
 * Empty marker type that reader constructors accept and ignore.
 */
package com.esri.mo.client.aims;

class ServiceTag {
}
