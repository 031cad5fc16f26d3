package com.esri.mo.ui.bean;

/*
 * Empty helper class.
 */
class BaseRubberBandClosure {}
