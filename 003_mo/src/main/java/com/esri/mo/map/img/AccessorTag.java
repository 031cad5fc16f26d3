package com.esri.mo.map.img;

/**
*  Allows BaseImageServerLayer to access the package private constructor of LayerDataListener
*/
class AccessorTag
{
}
