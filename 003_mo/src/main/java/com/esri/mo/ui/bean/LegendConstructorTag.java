package com.esri.mo.ui.bean;

// Only used as an extra parameter type to reach a private constructor.
class LegendConstructorTag {
}
