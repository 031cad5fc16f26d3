package com.esri.mo.client.av;

import java.util.Hashtable;

/**
 * Pairs a component with its method table; both references are kept as passed.
 */
class ComponentEntry {
  EComponent component;
  Hashtable methods;
  
  ComponentEntry(EComponent component,Hashtable methods) {
    this.component = component;
    this.methods = methods;
  }
}
