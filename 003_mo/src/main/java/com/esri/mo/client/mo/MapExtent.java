/*
 * Holds a map rectangle as left, right, top and bottom doubles. The values come from a
 * colon-separated server string or are passed in directly, and getAERequest writes them back as
 * request parameters.
 */
package com.esri.mo.client.mo;

import java.util.StringTokenizer;

class MapExtent{
    private double left=0.0;
    private double right=0.0;
    private double top=0.0;
    private double bottom=0.0;
    /**
     * Tokens are read in the order left, right, top, bottom. For example, "0:10:20:5" gives left
     * 0, right 10, top 20 and bottom 5. A missing or non-numeric token becomes an AEException, and
     * fields set before the failure keep their new values.
     */
    public void set(String maString) throws AEException{
        StringTokenizer coordinates=new StringTokenizer(maString,":");
        try {
            this.left=Double.valueOf(coordinates.nextToken()).doubleValue();
            this.right=Double.valueOf(coordinates.nextToken()).doubleValue();
            this.top=Double.valueOf(coordinates.nextToken()).doubleValue();
            this.bottom=Double.valueOf(coordinates.nextToken()).doubleValue();
        } catch (Exception e) {
            throw new AEException(e.toString());
        }
    }
    /**
     * The example above yields left=0.0&right=10.0&top=20.0&bottom=5.0&, because a double is
     * appended in its decimal string form.
     */
    public String getAERequest(){
        StringBuffer request=new StringBuffer();
        request.append("left=");
        request.append(this.left);
        request.append("&right=");
        request.append(this.right);
        request.append("&top=");
        request.append(this.top);
        request.append("&bottom=");
        request.append(this.bottom);
        request.append("&");
        return request.toString();
    }
    public double getBottom() {
        return this.bottom;
    }
    public double getTop() {
        return this.top;
    }
    public double getRight() {
        return this.right;
    }
    public double getLeft() {
        return this.left;
    }
//Constructor from the server message
    MapExtent(String maString) throws AEException {
	set(maString);
    }
//Explicit Constructor
    MapExtent(double left, double bottom, double right, double top){
        // The parameter order here (left, bottom, right, top) differs from the token order of the
        // string form.
        this.left=left;
	this.right=right;
	this.top=top;
	this.bottom=bottom;
    }
    MapExtent(){}
}
