package com.esri.mo.ui.toolbar;

// Only used as an extra parameter type to reach a private constructor.
class ToolBarConstructorMarker {
}
