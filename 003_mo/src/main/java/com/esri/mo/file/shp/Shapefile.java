/*
 * Pairs a .shp geometry file and a .dbf attribute file that share one base name and drives them
 * together, calling the shp file first and then the dbf file for each open, close, reset, delete
 * and record call. The status codes the two files return for a record are combined into OK, BAD or
 * DELETED. Type, range and shape-field queries go to the shp side, while attribute fields,
 * language ids and code pages go to the dbf side.
 */
package com.esri.mo.file.shp;

import java.io.IOException;

public class Shapefile {
    
    private String baseName;
    
    private ShpFile shpFile;
    
    private DbfFile dbfFile;
    
    /**
     * Returned only when both files report status 1 for the record.
     */
    public static final int DELETED=2;

    public static final int BAD=0;
    
    public static final int OK=1;
    
    public double[] getFileRangeM() {
        return shpFile.getFileRangeM();
    }

    public double[] getFileRangeZ() {
        return shpFile.getFileRangeZ();
    }

    public double[] getFileRangeY() {
        return shpFile.getFileRangeY();
    }

    public double[] getFileRangeX() {
        return shpFile.getFileRangeX();
    }

    public int getFileType() {
        return shpFile.getFileType();
    }
    
public String getName() {
    return baseName;
}
    
   
    public ShpField getShapeField() {
    	return shpFile.getField();
    }
    
    
    public ShpFile getShpFile(){
        return shpFile;
    }
    

    public DbfField[] getAttributeFields() {
        return dbfFile.getFields();
    }

    public DbfFile getDbfFile() {
    	return dbfFile;
    }
    
    public void setLanguageId(int _id) {
        dbfFile.setLanguageId(_id);
    }
    
    public int getLanguageId() {
        return dbfFile.getLanguageId();
    }
    
    public void setFileLanguageId(int _id) {
        dbfFile.setFileLanguageId(_id);
    }
    
    public int getFileLanguageId() {
        return dbfFile.getFileLanguageId();
    }
    
    public void setCodePage(String _cp) {
        dbfFile.setCodePage(_cp);
    }
    
    public String getCodePage() {
        return dbfFile.getCodePage();
    }
    
    public void setFileCodePage(String _cp) {
        dbfFile.setFileCodePage(_cp);
    }
    
    public String getFileCodePage(){
        return dbfFile.getFileCodePage();
    }

    /**
     * The || stops early, so when the shp delete does not return OK the dbf record is not deleted.
     */
    public int delRecord(int rec) {
        if (OK!=shpFile.delRecord(rec) || OK!=dbfFile.delRecord(rec))
            return BAD;
        return OK;
    }
    
public void reset() throws IOException {
	shpFile.reset();
	dbfFile.reset();
}

// the dbf record is only written when the shp record was written (status 4)
public int putRecord(int rec) {
	if ((shpFile.putRecord(rec)==4)&&(dbfFile.putRecord(rec)==4))
		return OK;
	else	
		return BAD;
}

/**
 * As with the numbered variant, only status 4 from both files gives OK, and the dbf write is
 * skipped when the shp write does not return 4.
 */
public int putRecord() throws IOException {
	if ((shpFile.putRecord()==4)&&(dbfFile.putRecord()==4))
		return OK;
	else	
		return BAD;
}

public int getRecNum() {
	return shpFile.getRecNum();
}
    
public int getNumRecs() {
	return shpFile.getNumRecs();
}  

    /**
     * Both files are always read, so the dbf side moves on even when the shp read fails; for
     * example shp 4 with dbf 1 gives BAD.
     */
    public int getRecord() { //DELETED BAD OK
        int sfOK=shpFile.getRecord();
        int dfOK=dbfFile.getRecord();
        if (sfOK==4 && dfOK==4)
            return OK;
        if (sfOK==1 && dfOK==1)
            return DELETED;
        return BAD;
    }

    public int getRecord(int rec) { //DELETED BAD OK
        int sfOK=shpFile.getRecord(rec);
        int dfOK=dbfFile.getRecord(rec);
        if (sfOK==4 && dfOK==4)
            return OK;
        if (sfOK==1 && dfOK==1)
            return DELETED;
        return BAD;
    }
    
    public void openExisting() throws IOException {
        shpFile.openExisting();
        dbfFile.openExisting();
    }
    
	/**
	 * The shape type goes to the shp file only; the dbf file takes no type.
	 */
	public void openNew(int _tp)throws IOException {
        shpFile.openNew(_tp);
        dbfFile.openNew();
	}
	
	public void deleteFile() throws IOException{
	    shpFile.deleteFile();
	    dbfFile.deleteFile();
	}

	public void addAttributeFields(DbfField[] _fields) throws IOException {
        dbfFile.addFields(_fields);
    }
	
	public void addAttributeField(DbfField _fld) throws IOException {
        dbfFile.addField(_fld);
    }
	
	/**
	 * If the shp close throws, the dbf close is not reached.
	 */
	public void close() throws IOException {
        shpFile.close();
        dbfFile.close();
	}
    
    public void openReadOnly() throws IOException {
        shpFile.openReadOnly();
        dbfFile.openReadOnly();
    }

    /**
     * A base name such as "roads" gives "roads.dbf" and "roads.shp".
     */
    public Shapefile(String _name) {
        baseName=new String(_name);
        String dbfName=baseName.concat(".dbf");
        dbfFile=new DbfFile(dbfName);
        String shpName=baseName.concat(".shp");
        shpFile=new ShpFile(shpName);
    }

}
