/*
 * Writes a five-field table with three records, reopens it read-write to delete one record and
 * update another, then reads everything back read-only. Values go through DbfField objects:
 * putValue fills the table's current record buffer, putRecord writes that buffer, and getRecord
 * loads a record into it for getValue and getValues. The remaining tests check that name, width
 * and precision rules throw their own exceptions, and that a code page with language id 0 is kept
 * in a .cpg file.
 */
package com.esri.mo.file.shp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.sql.Types;
import java.util.Date;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * DBF field types, values that do not fit, null values, record deletion and update, field name
 * rules, and the code page taken from the language id or from the .cpg file.
 */
public class DbfFileTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private String path(String name) {
        return new File(tmp.getRoot(), name).getPath();
    }

    @Test
    public void fieldTypesOverflowNullsDeleteAndUpdate() throws Exception {
        String p = path("t.dbf");
        DbfFile dbf = new DbfFile(p);
        dbf.openNew();
        // Code page and language id are set after openNew and before any field or record is added.
        dbf.setFileCodePage("Cp1252");
        dbf.setFileLanguageId(DbfFile.findLanguageId("Cp1252"));
        DbfField name = DbfField.create("NAME", Types.VARCHAR, 8, 0);
        DbfField count = DbfField.create("COUNT", Types.INTEGER, 5, 0);
        DbfField value = DbfField.create("VAL", Types.DOUBLE, 8, 2);
        DbfField day = DbfField.create("DAY", Types.DATE, 0, 0);
        DbfField ok = DbfField.create("OK", Types.BIT, 0, 0);
        dbf.addFields(new DbfField[] {name, count, value, day, ok});
        // deletion flag plus 8 + 5 + 8 + 8 + 1
        assertEquals(31, dbf.getRecSize());

        assertEquals(DbfField.VALUE_OK, name.putValue("Zürich"));
        assertEquals(DbfField.VALUE_OK, count.putValue(new Integer(-42)));
        assertEquals(DbfField.VALUE_OK, value.putValue(new Double(3.14159)));
        assertEquals(DbfField.VALUE_OK, day.putValue(new Date(365L * 86400000L)));
        assertEquals(DbfField.VALUE_OK, ok.putValue(Boolean.TRUE));
        assertEquals(DbfFile.REC_OK, dbf.putRecord());

        // Clears the buffer so the next records carry only the overflowing values; VAL, DAY and OK
        // stay empty.
        dbf.clearBuffer();
        assertEquals(DbfField.VALUE_OVERFLOW, name.putValue("much too long"));
        // 123456 has six digits and COUNT is 5 wide.
        assertEquals(DbfField.VALUE_OVERFLOW, count.putValue(new Long(123456)));
        assertEquals(DbfFile.REC_OK, dbf.putRecord());
        // Writes the unchanged buffer again, so records 2 and 3 start identical.
        assertEquals(DbfFile.REC_OK, dbf.putRecord());
        dbf.close();

        dbf.openExisting();
        assertEquals(3, dbf.getNumRecs());
        assertEquals(DbfFile.REC_DELETED, dbf.delRecord(2));
        // Loads record 3 first so that putRecord(3) rewrites it with only NAME changed.
        assertEquals(DbfFile.REC_OK, dbf.getRecord(3));
        // The lower-case lookup finds NAME, so findField ignores case.
        dbf.findField("name").putValue("B");
        assertEquals(DbfFile.REC_OK, dbf.putRecord(3));
        dbf.close();

        dbf.openReadOnly();
        assertEquals("Cp1252", dbf.getFileCodePage());
        DbfField[] fields = dbf.getFields();
        assertEquals(5, fields.length);
        // Byte 0 is the deletion flag, NAME takes 1 to 8 and COUNT 9 to 13, so VAL starts at 14.
        assertEquals(14, fields[2].getPosition());
        assertEquals(2, fields[2].getNumDec());
        // Without a number getRecord reads the next record, starting with record 1.
        assertEquals(DbfFile.REC_OK, dbf.getRecord());
        Object[] v = dbf.getValues(fields);
        assertEquals("Zürich", v[0]);
        // An INTEGER field reads back as a Long.
        assertEquals(new Long(-42), v[1]);
        // 3.14159 was stored with 2 decimals, so 3.14 comes back.
        assertEquals(new Double(3.14), v[2]);
        assertEquals(new Date(365L * 86400000L), v[3]);
        assertEquals(Boolean.TRUE, v[4]);
        // Byte 8 is NAME's last padding space and bytes 9 to 13 hold COUNT right-aligned as "
        // -42".
        assertEquals("   -42", new String(dbf.getBuffer(), 8, 6, "Cp1252"));

        // Record 2 is reported as deleted, and the next call moves on to record 3.
        assertEquals(DbfFile.REC_DELETED, dbf.getRecord());
        assertEquals(DbfFile.REC_OK, dbf.getRecord());
        v = dbf.getValues(new DbfField[] {fields[0], fields[2], fields[3], fields[4]});
        assertEquals("B", v[0]);
        // Fields left empty after clearBuffer read back as DbfNullValue rather than as null.
        for (int i = 1; i < v.length; i++) assertTrue(v[i] instanceof DbfNullValue);
        // a number that did not fit is stored as asterisks and cannot be read as a number
        try {
            fields[1].getValue();
            fail();
        } catch (DbfFieldValueException expected) {
        }
        // Three records have been read, so the fourth call is past the end.
        assertEquals(DbfFile.REC_PASTEOF, dbf.getRecord());
        dbf.close();
    }

    @Test
    public void fieldNameAndWidthRules() throws Exception {
        // Rejected: a leading digit, a leading underscore, 11 characters, a space, and the empty
        // name.
        String[] bad = {"1ABC", "_ABC", "ELEVENCHARS", "A B", ""};
        for (int i = 0; i < bad.length; i++) {
            try {
                DbfField.create(bad[i], Types.CHAR, 10, 0);
                fail(bad[i]);
            } catch (DbfFieldNameException expected) {
            }
        }
        assertEquals("A_1", DbfField.create("A_1", Types.CHAR, 10, 0).getName());
        try {
            // A width of 256 is rejected.
            DbfField.create("W", Types.CHAR, 256, 0);
            fail();
        } catch (DbfFieldWidthException expected) {
        }
        try {
            // 4 decimals leave no room in a width of 4.
            DbfField.create("P", Types.DOUBLE, 4, 4);
            fail();
        } catch (DbfFieldPrecisionException expected) {
        }

        DbfFile dbf = new DbfFile(path("dup.dbf"));
        dbf.openNew();
        dbf.addField(DbfField.create("NAME", Types.CHAR, 4, 0));
        // The duplicate check ignores case, as addField does below.
        assertTrue(dbf.isDuplicateField("name"));
        try {
            dbf.addField(DbfField.create("Name", Types.CHAR, 4, 0));
            fail();
        } catch (DbfDuplicateFieldException expected) {
        }
        dbf.close();
    }

    @Test
    public void codePageFromCpgFile() throws Exception {
        String p = path("u.dbf");
        DbfFile dbf = new DbfFile(p);
        dbf.openNew();
        // language id 0: the code page goes to the .cpg file beside the .dbf
        dbf.setFileLanguageId(0);
        dbf.setFileCodePage("UTF-8");
        DbfField name = DbfField.create("NAME", Types.CHAR, 12, 0);
        dbf.addField(name);
        // Six Greek letters take two bytes each in UTF-8, exactly the field's 12 bytes.
        name.putValue("Ελλάδα");
        dbf.putRecord();
        dbf.close();
        assertEquals("UTF-8", new CpgFile(path("u.cpg")).getValue());

        dbf = new DbfFile(p);
        dbf.openReadOnly();
        // The reader keeps language id 0 and takes the code page from the .cpg.
        assertEquals(0, dbf.getFileLanguageId());
        assertEquals("UTF-8", dbf.getFileCodePage());
        dbf.getRecord();
        assertEquals("Ελλάδα", dbf.findField("NAME").getValue());
        dbf.close();

        // deleting the table deletes its .cpg file too
        dbf.deleteFile();
        // getValue gives null once the .cpg file is gone.
        assertNull(new CpgFile(path("u.cpg")).getValue());
    }
}
