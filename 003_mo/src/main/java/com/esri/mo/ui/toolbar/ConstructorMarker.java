package com.esri.mo.ui.toolbar;

// Marker type that selects the package-visible constructors of the selection toolbar listeners
class ConstructorMarker
{
}
