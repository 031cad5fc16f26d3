package com.esri.mo.file.shp;

import java.io.IOException;

/**
 * This class provides a common interface into the .shp and .dbf files of a
 * shapefile. A feature is made of a shape record and a dbf (attribute)
 * record.
 */
public class Shapefile {

    private ShpFile shpFile;
    private DbfFile dbfFile;
    private String name; // name with no extension

    public final static int OK = 1;
    public final static int BAD = 0;
    public final static int DELETED = 2;

    /**
     * The name is the base path without extension; ".dbf" and ".shp" are appended here, so passing
     * a name that already ends in ".shp" gives "x.shp.shp".
     */
    public Shapefile(String name) {
        this.name = new String(name);
        String dbfName = name.concat(".dbf");
        dbfFile = new DbfFile(dbfName);
        String shpName = name.concat(".shp");
        shpFile = new ShpFile(shpName);
    }

    /**
     * Open shape file. Read only.
     */
    public void openReadOnly() throws IOException {
        // If the shp open throws, the dbf file is never opened.
        shpFile.openReadOnly();
        dbfFile.openReadOnly();
    }

    /**
     * Close all files.
     */
    public void close() throws IOException {
        // If closing the shp file throws, the dbf file stays open.
        shpFile.close();
        dbfFile.close();
    }

    /**
     * Delete all files.
     */
    public void deleteFile() throws IOException {
        shpFile.deleteFile();
        dbfFile.deleteFile();
    }

    /**
     * Open new shape and dbf files for writing.
     */
    public void openNew(int shapeType) throws IOException {
        // The shape type goes only to the shp file; the dbf file has no type.
        shpFile.openNew(shapeType);
        dbfFile.openNew();
    }

    /**
     * Open the existing shape and dbf files for writing.
     */
    public void openExisting() throws IOException {
        shpFile.openExisting();
        dbfFile.openExisting();
    }

    /**
     * Get one complete record, made of the shape record and the dbf record
     * at the given slot.
     *
     * @return OK if both records were read, DELETED if both are deleted,
     *         otherwise BAD.
     */
    public int getRecord(int slot) {
        // The shp record is read before the dbf record, so both files advance together and a
        // mismatch in either yields BAD.
        int shpreturn = shpFile.getRecord(slot);
        int dbfreturn = dbfFile.getRecord(slot);
        // both files report 4 for a read record and 1 for a deleted one
        if ((shpreturn == 4) && (dbfreturn == 4)) {
            return OK;
        } else if ((shpreturn == 1)
                && (dbfreturn == 1)) {
            return DELETED;
        } else {
            return BAD;
        }
    }

    /**
     * Get the next record.
     *
     * @see #getRecord(int)
     */
    public int getRecord() {
        // Both files move to their next record in this order, so they stay on the same slot; a BAD
        // result still advances both.
        int shpreturn = shpFile.getRecord();
        int dbfreturn = dbfFile.getRecord();
        if ((shpreturn == 4) && (dbfreturn == 4)) {
            return OK;
        } else if ((shpreturn == 1)
                && (dbfreturn == 1)) {
            return DELETED;
        } else {
            return BAD;
        }
    }

    /**
     * Get the number of records.
     */
    public int getNumRecs() {
        // The count comes from the shp file only; the dbf count is not compared.
        return shpFile.getNumRecs();
    }

    /**
     * Get the current record number.
     */
    public int getRecNum() {
        return shpFile.getRecNum();
    }

    /**
     * Write out the data of the current record. The dbf record is only
     * written if the shape record was written.
     */
    public int putRecord() throws IOException {
        // The dbf write depends on the short-circuit: if the shp write does not return 4,
        // dbfFile.putRecord is never called and the dbf file falls one record behind.
        int shpreturn = shpFile.putRecord();
        if ((shpreturn == 4) && (dbfFile.putRecord() == 4)) {
            return OK;
        } else {
            return BAD;
        }
    }

    /**
     * Write out the data of the current record at position <b>recindex</b>.
     * The dbf record is only written if the shape record was written.
     */
    public int putRecord(int recindex) {
        // Same short-circuit as putRecord(): a failed shp write leaves the dbf record at recindex
        // untouched.
        int shpreturn = shpFile.putRecord(recindex);
        if ((shpreturn == 4) && (dbfFile.putRecord(recindex) == 4)) {
            return OK;
        } else {
            return BAD;
        }
    }

    /**
     * reset the file to the beginning.
     */
    public void reset() throws IOException {
        shpFile.reset();
        dbfFile.reset();
    }

    /**
     * deletes the record <b>recindex</b>. The dbf record is only deleted if
     * the shape record was deleted.
     */
    public int delRecord(int recindex) {
        // Deletion reports 1 rather than 4; the dbf record is only deleted when the shp deletion
        // returned 1.
        int shpreturn = shpFile.delRecord(recindex);
        if ((shpreturn == 1) && (dbfFile.delRecord(recindex) == 1)) {
            return OK;
        } else {
            return BAD;
        }
    }

    /**
     * Get the shapefile name.
     */
    public String getName() {
        return name;
    }

    /**
     * Return the code page of the file.
     */
    public String getFileCodePage() {
        return dbfFile.getFileCodePage();
    }

    /**
     * Set the code page of the file.
     */
    public void setFileCodePage(String codePage) {
        dbfFile.setFileCodePage(codePage);
    }

    /**
     * Return the current code page.
     */
    public String getCodePage() {
        return dbfFile.getCodePage();
    }

    /**
     * Set the current code page.
     */
    public void setCodePage(String aVal) {
        dbfFile.setCodePage(aVal);
    }

    /**
     * Return the language id for the file.
     */
    public int getFileLanguageId() {
        return dbfFile.getFileLanguageId();
    }

    /**
     * Set the language id for the file.
     */
    public void setFileLanguageId(int aValue) {
        dbfFile.setFileLanguageId(aValue);
    }

    /**
     * Return the current language id.
     */
    public int getLanguageId() {
        return dbfFile.getLanguageId();
    }

    /**
     * Set the current language id.
     */
    public void setLanguageId(int aLanguageId) {
        dbfFile.setLanguageId(aLanguageId);
    }

    /**
     * Get the associated dbf file.
     */
    public DbfFile getDbfFile() {
        return dbfFile;
    }

    /**
     * Adds a feature attribute field to the associated dbf file.
     * 
     * @param field the attribute field to add.
     */
    public void addAttributeField(DbfField field) throws IOException {
        dbfFile.addField(field);
    }

    /**
     * Adds feature attribute fields to the associated dbf file.
     * 
     * @param fields the attribute fields to add.
     */
    public void addAttributeFields(DbfField[] fields) throws IOException {
        dbfFile.addFields(fields);
    }

    /**
     * Returns an array of DbfFields of the associated dbf file
     */
    public DbfField[] getAttributeFields() {
        return dbfFile.getFields();
    }

    /**
     * Get the associated shape file.
     */
    public ShpFile getShpFile() {
        return shpFile;
    }

    /**
     * Get the associated shape field.
     */
    public ShpField getShapeField() {
        return shpFile.getField();
    }

    /**
     * Get the file (overall) type of the shape file.
     */
    public int getFileType() {
        return shpFile.getFileType();
    }

    /**
     * Get the range of the shape file along the X axis.
     */
    public double[] getFileRangeX() {
        return shpFile.getFileRangeX();
    }

    /**
     * Get the range of the shape file along the Y axis.
     */
    public double[] getFileRangeY() {
        return shpFile.getFileRangeY();
    }

    /**
     * Get the range of the shape file along the Z axis.
     */
    public double[] getFileRangeZ() {
        return shpFile.getFileRangeZ();
    }

    /**
     * Get the range of the shape file along the M axis.
     */
    public double[] getFileRangeM() {
        return shpFile.getFileRangeM();
    }
}
