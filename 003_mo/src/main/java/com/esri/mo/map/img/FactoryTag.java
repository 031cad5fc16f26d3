package com.esri.mo.map.img;

/**
* Allows things like BaseImageLayerSource 
* to access package private constructors. 
*/
class FactoryTag {}
