/*
 * Builds an in-memory feature class with shape, NAME and POP fields, fills it with four point
 * features, and checks that searches by envelope, by where clause and by both return the expected
 * names. It also checks that a removed feature drops out of lookups by data ID, the extent and
 * searches. Results pass through names, which drains and disposes the cursor, and then sorted, so
 * no assertion depends on the order the search yields features in.
 */
package com.esri.mo.map.mem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

import com.esri.mo.cs.geom.Envelope;
import com.esri.mo.cs.geom.Point;
import com.esri.mo.data.feat.BaseDataID;
import com.esri.mo.data.feat.BaseFeature;
import com.esri.mo.data.feat.BaseField;
import com.esri.mo.data.feat.BaseFields;
import com.esri.mo.data.feat.BaseQueryFilter;
import com.esri.mo.data.feat.BaseSpatialFilter;
import com.esri.mo.data.feat.Cursor;
import com.esri.mo.data.feat.Feature;
import com.esri.mo.data.feat.Field;

import org.junit.Test;

/**
 * An in-memory layer: features kept in a MemoryFeatureClass of a MemoryLayerSource, found through
 * its spatial index and filtered by where clauses.
 */
public class MemoryLayerTest {

    /**
     * Value index 1 is NAME because the fields were added shape first, then NAME, then POP.
     */
    static List names(Cursor c) {
        List names = new ArrayList();
        while (c.hasMore()) names.add(((Feature) c.next()).getValue(1));
        c.dispose();
        return names;
    }

    @Test
    public void addSearchByEnvelopeAndWhereClauseRemove() throws Exception {
        BaseFields fields = new BaseFields();
        fields.addField(Field.ShapeField);
        fields.addField(new BaseField("NAME", Types.VARCHAR, 20, 0));
        fields.addField(new BaseField("POP", Types.INTEGER, 9, 0));
        MemoryLayerSource source = new MemoryLayerSource();
        source.addFeatureClass("cities", 0, fields);
        MemoryFeatureClass cities = source.getFeatureClass("cities");
        assertEquals("cities", source.getWorkspace().getDatasetNames()[0]);

        // Each row is name, x, y, population; x and y are cast to Double, so they must be written
        // as double literals.
        Object[][] rows = {{"Bern", 7.4, 46.9, 130000}, {"Basel", 7.6, 47.6, 170000},
                {"Zürich", 8.5, 47.4, 400000}, {"Genève", 6.1, 46.2, 200000}};
        BaseFeature[] features = new BaseFeature[rows.length];
        for (int i = 0; i < rows.length; i++) {
            BaseFeature f = new BaseFeature();
            f.setFields(fields);
            f.setValues(new Object[] {new Point((Double) rows[i][1], (Double) rows[i][2]), rows[i][0], rows[i][3]});
            // IDs count from 1, so features[2], Zürich, gets ID 3, the one looked up after
            // removal.
            f.setDataID(new BaseDataID("cities", i + 1));
            cities.addFeature(f);
            features[i] = f;
        }
        // x runs from 6.1 (Genève) to 8.5 (Zürich), a width of 2.4; y runs from 46.2 to 47.6, a
        // height of 1.4.
        assertEquals(new Envelope(6.1, 46.2, 2.4, 1.4).toString(), cities.getExtent().toString());

        BaseSpatialFilter near = new BaseSpatialFilter();
        near.setSubFields(cities.getFields());
        // Covers x 7 to 9 and y 46.5 to 48, which holds Bern, Basel and Zürich but not Genève at
        // 6.1, 46.2.
        near.setGeometry(new Envelope(7, 46.5, 2, 1.5));
        near.setSpatialRelation(0);
        assertEquals("[Basel, Bern, Zürich]", sorted(names(cities.search(near))));
        // Bern, at 130000, drops out.
        near.setWhereClause("POP > 150000");
        assertEquals("[Basel, Zürich]", sorted(names(cities.search(near))));

        BaseQueryFilter byName = new BaseQueryFilter();
        byName.setSubFields(cities.getFields());
        // The like pattern matches Bern and Basel, and the or adds Genève.
        byName.setWhereClause("NAME like 'B%' or NAME = 'Genève'");
        assertEquals("[Basel, Bern, Genève]", sorted(names(cities.search(byName))));

        cities.removeFeature(features[2]);
        assertNull(cities.getData(new BaseDataID("cities", 3)));
        // With Zürich gone the largest x is Basel's 7.6, so the width becomes 7.6 - 6.1 = 1.5,
        // while Basel and Genève keep y at 46.2 to 47.6.
        assertEquals("Bern", ((Feature) cities.getData(new BaseDataID("cities", 1))).getValue(1));
        // the extent shrinks to the features left
        assertEquals(new Envelope(6.1, 46.2, 1.5, 1.4).toString(), cities.getExtent().toString());
        near.setWhereClause(null);
        assertEquals("[Basel, Bern]", sorted(names(cities.search(near))));
    }

    static String sorted(List l) {
        java.util.Collections.sort(l);
        return l.toString();
    }
}
