/*
 * Holds an EComponent together with a method Hashtable in two package-visible fields.
 */
package com.esri.mo.client.av;

import java.util.Hashtable;

class ComponentEntry {
	Hashtable methods;
	EComponent component;

	ComponentEntry(EComponent comp, Hashtable ht) {
		this.component = comp;
		this.methods = ht;
	}
}
