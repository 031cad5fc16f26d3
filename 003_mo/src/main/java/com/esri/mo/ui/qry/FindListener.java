package com.esri.mo.ui.qry;

/**
 * Marker type used as a parameter of the package-visible {@link FindResultsTableModel}
 * constructor; it carries nothing.
 */
class FindListener { }
