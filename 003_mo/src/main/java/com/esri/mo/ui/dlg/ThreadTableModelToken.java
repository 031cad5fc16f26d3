package com.esri.mo.ui.dlg;

/**
 * Marker type used as a parameter of the package-visible {@link ThreadTableModel} constructor.
 *
 */
class ThreadTableModelToken { }
