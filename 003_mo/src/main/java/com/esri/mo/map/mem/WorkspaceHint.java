/*
 * Empty type accepted by the memory workspace's package constructor as a hint.
 */
package com.esri.mo.map.mem;

class WorkspaceHint {
}
