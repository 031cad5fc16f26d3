package com.esri.mo.client.av;

import java.util.Hashtable;

/**
 * Pairs a component with its property table; both references are kept as passed.
 */
class ComponentEntry {
  EComponent component;
  Hashtable properties;
  
  ComponentEntry(EComponent component,Hashtable properties) {
    this.component = component;
    this.properties = properties;
  }
}
