package com.esri.mo.ui.gn;

/**
* Marker type that selects the package-visible constructor of <B>BrowserLauncher</B>.
*/
class ConstructorMarker
{
}
