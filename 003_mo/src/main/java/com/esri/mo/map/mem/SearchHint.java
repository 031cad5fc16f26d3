package com.esri.mo.map.mem;

class SearchHint {
}
