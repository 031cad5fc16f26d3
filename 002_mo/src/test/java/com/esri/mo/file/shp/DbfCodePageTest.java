/*
 * Writes a minimal dBase III table byte by byte, then opens it through DbfFile to check which
 * charset was chosen and that the text decodes back unchanged. The text in CITY lies outside
 * ASCII, so it survives the round trip only with the expected charset. The last test goes the
 * other way: it writes through DbfFile and inspects the raw header byte and the .cpg file.
 */
package com.esri.mo.file.shp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.sql.Types;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The charset a DBF is read with comes from its language driver byte (dbfcodepage.properties)
 * or, when that byte is 0, from the .cpg file beside it (cpg.properties).
 */
public class DbfCodePageTest {

    private static final String CITY = "\u041c\u043e\u0441\u043a\u0432\u0430";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** A one-field, one-record dBase III file with the given language driver byte. */
    private static void writeDbf(File f, int languageId, byte[] text) throws IOException {
        int width = 20;
        // 32 header bytes, one 32-byte field descriptor, the 0x0d terminator, a deletion flag, the
        // 20-byte field and the 0x1a end marker: 87 bytes.
        byte[] b = new byte[32 + 32 + 1 + 1 + width + 1];
        b[0] = 0x03;
        b[1] = 104;
        b[2] = 1;
        b[3] = 1;
        b[4] = 1; // one record
        // The header length is a little-endian two-byte value; 65 fits in the low byte.
        b[8] = 65; // header length 32 + 32 + 1
        b[10] = (byte) (1 + width); // record length
        // The language driver byte at offset 29 is what the reader maps to a charset.
        b[29] = (byte) languageId;
        byte[] name = "CITY".getBytes("US-ASCII");
        System.arraycopy(name, 0, b, 32, name.length);
        // Within the descriptor, offset 11 holds the field type and offset 16 its width.
        b[32 + 11] = 'C';
        b[32 + 16] = (byte) width;
        b[64] = 0x0d;
        int rec = 65;
        // A space in the flag byte marks the record as not deleted.
        b[rec] = ' ';
        for (int i = 0; i < width; i++) {
            // The encoded text is padded with spaces to the width; bytes beyond 20 would be cut
            // off.
            b[rec + 1 + i] = i < text.length ? text[i] : (byte) ' ';
        }
        b[rec + 1 + width] = 0x1a;
        FileOutputStream out = new FileOutputStream(f);
        out.write(b);
        out.close();
    }

    /** Opens the file, checks the charset it is read with, and returns the CITY value. */
    private static Object readCity(File f, String charset) throws IOException {
        DbfFile dbf = new DbfFile(f.getPath());
        dbf.openReadOnly();
        try {
            // The assertions sit inside try so the table is closed even when one fails.
            assertEquals(charset, dbf.getFileCodePage());
            assertEquals(DbfFile.REC_OK, dbf.getRecord(1));
            return dbf.getValue(dbf.findField("CITY"));
        } finally {
            dbf.close();
        }
    }

    @Test
    public void languageDriverByteSelectsCharset() throws IOException {
        File f = tmp.newFile("dos.dbf");
        // 0x26: Russian MS-DOS, code page 866
        writeDbf(f, 0x26, CITY.getBytes("Cp866"));

        assertEquals(CITY, readCity(f, "Cp866"));
    }

    @Test
    public void cpgFileSelectsCharsetWhenByteIsZero() throws IOException {
        File f = tmp.newFile("win.dbf");
        writeDbf(f, 0, CITY.getBytes("Cp1251"));
        // The .cpg holds only the number and a CRLF; reading it must yield Cp1251.
        Files.write(new File(tmp.getRoot(), "win.cpg").toPath(), "1251\r\n".getBytes("US-ASCII"));

        assertEquals(CITY, readCity(f, "Cp1251"));
    }

    @Test
    public void newFileGetsLanguageByteAndCpgFile() throws IOException {
        File f = new File(tmp.getRoot(), "new.dbf");
        DbfFile dbf = new DbfFile(f.getPath());
        dbf.setCodePage("Cp1251");
        dbf.setLanguageId(DbfFile.findLanguageId("Cp1251"));
        dbf.openNew();
        DbfField field = DbfField.create("CITY", Types.CHAR, 20, 0);
        dbf.addField(field);
        dbf.putValue(dbf.findField("CITY"), CITY);
        dbf.putRecord();
        dbf.close();

        File cpg = new File(tmp.getRoot(), "new.cpg");
        // A .cpg is written even though the language byte is nonzero.
        assertTrue(cpg.exists());
        assertEquals("1251", new CpgFile(cpg.getPath()).getValue());
        byte[] raw = Files.readAllBytes(f.toPath());
        // Masked with 0xff because the byte is signed in Java; 201 is what findLanguageId returned
        // for Cp1251.
        assertEquals(201, raw[29] & 0xff);
        assertEquals(CITY, readCity(f, "Cp1251"));
    }
}
