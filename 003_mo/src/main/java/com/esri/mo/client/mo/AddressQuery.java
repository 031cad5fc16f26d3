/*
 * Builds a URL query fragment for an address match or an intersection match. Each setter
 * URL-encodes its value as it is stored, and getAERequest joins the stored values into key=value
 * pairs, each followed by '&'.
 */
package com.esri.mo.client.mo;

import java.net.URLEncoder;

class AddressQuery {
    public static final int AddressMatch=0;
    public static final int IntersectionMatch=1;
    private int matchType;
    private String address;
    private String intersection;
    private String city;
    private String state;
    private String zip;
    /**
     * Example: address "1 Main St", city "Avon", state "CT", zip "06001" gives
     * addr=1+Main+St&AMT=0&&City=Avon&State=CT&Zip=06001&. The intersection branch also adds
     * Intersection=... and AMT=1. A field that was never set is appended as the text null.
     */
    public String getAERequest(){
        StringBuffer request=new StringBuffer();
        // Any matchType other than AddressMatch takes the intersection branch, not only
        // IntersectionMatch.
        if(this.matchType==AddressMatch){
            request.append("addr=");
            request.append(this.address);
            request.append("&AMT=0&");
        }
        else {
            request.append("addr=");
            request.append(this.address);
            request.append("&Intersection=");
            request.append(this.intersection);
            request.append("&AMT=1&");
        }
        request.append("&City=");
        request.append(this.city);
        request.append("&State=");
        request.append(this.state);
        request.append("&Zip=");
        request.append(this.zip);
        request.append("&");
        return request.toString();
    }
    public void setMatchType(int matchType){
        this.matchType=matchType;
    }
    public void setZip(String encodedZip){
        // The argument is encoded here, so pass raw text; text that is already encoded would be
        // encoded again, with % becoming %25. The same holds for the other setters.
        this.zip=URLEncoder.encode(encodedZip);
    }
    public void setState(String encodedState){
        this.state=URLEncoder.encode(encodedState);
    }
    public void setCity(String encodedCity){
        this.city=URLEncoder.encode(encodedCity);
    }
    public void setIntersection(String encodedIntersection){
        this.intersection=URLEncoder.encode(encodedIntersection);
    }
    public void setAddress(String encodedAddress){
        this.address=URLEncoder.encode(encodedAddress);
    }
}
