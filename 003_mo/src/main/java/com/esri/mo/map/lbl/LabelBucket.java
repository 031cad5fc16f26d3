/*
 * Groups label requests under one priority and weight for a label engine, keeping them in
 * insertion order in a list read back by index.
 */
package com.esri.mo.map.lbl;

import java.util.ArrayList;

final class LabelBucket {

    private final BaseLabelEngine engine;
    ArrayList entries;
    int weight;
    int priority;

    void add(LabelRequest request) {
        entries.add(request);
    }

    LabelRequest get(int index) {
        return (LabelRequest) entries.get(index);
    }

    int size() {
        return entries.size();
    }

    LabelBucket(BaseLabelEngine engine, int priority, int weight) {
        this.engine = engine;
        entries = new ArrayList();
        this.priority = priority;
        this.weight = weight;
    }
}
