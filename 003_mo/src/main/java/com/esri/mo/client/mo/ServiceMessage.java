/*
 * Parses a '|'-separated server reply into a message text and an integer code; the constants name
 * codes 0 to 2.
 */
package com.esri.mo.client.mo;

import java.util.StringTokenizer;

class ServiceMessage {
    public static final int NoDownloadsAllowed=0;
    public static final int DownloadsAllowed=1;
    public static final int AlternateSiteDownload=2;

    private String message;
    private int messageCode;
    /**
     * Example: "Ready|1" gives the message Ready and code 1 (DownloadsAllowed). A missing part or
     * a non-integer code is rethrown as AEException.
     */
    public void set(String maString) throws AEException{
        StringTokenizer values=new StringTokenizer(maString,"|");
        try {
	    setMessage(values.nextToken());
            setMessageCode(values.nextToken());
        } catch (Exception e) {
            throw new AEException(e.toString());
        }
    }
    public int getMessageCode(){
        return this.messageCode;
    }
    public void setMessageCode(String code){
        // Called directly, a non-numeric code throws NumberFormatException without the AEException
        // wrapping that set applies.
        this.messageCode=Integer.valueOf(code).intValue();
    }
    public String getMessage(){
        return this.message;
    }
    public void setMessage(String message){
        this.message=message;
    }
    public ServiceMessage(String maString) throws AEException{
        set(maString);
    }
    ServiceMessage(){
    }
}
