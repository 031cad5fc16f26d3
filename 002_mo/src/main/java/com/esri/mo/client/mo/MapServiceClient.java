/*
 * Talks to one map service over HTTP GET: each AE method builds a query string from its arguments
 * plus the shared service name, current extent, image size and layer list, passes it to request,
 * and parses the reply into a result object. Map-changing calls (match, default extent, map
 * extent, highlight, move, pan, zoom) store the reply's extent and legend back into this client,
 * so the next call starts from the new view. setURL and setServiceName must come first;
 * AEDefaultExtent needs only those and the image size, and seeds the extent and legend that most
 * other calls read.
 */
package com.esri.mo.client.mo;

import com.esri.mo.util.MessageCentre;
import com.esri.mo.util.Resource;

import java.awt.Dimension;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.StringTokenizer;

/* Entended to include everything needed for a user to access all the features of
   a given map service.
*/

class MapServiceClient
{
	/**
	 * Names and visibility flags sent with map requests via getLayerStruct; replaced by each
	 * map-changing call with the legend parsed from its reply.
	 */
	private LayerList legend;
	/**
	 * Sent as PW and PH on the requests that draw or measure against the map image.
	 */
	private Dimension imageSize;
	private String serviceName;
	/**
	 * request and AEDelFile append "?" and the query string directly to this value; it is also
	 * handed to getLayerStruct.
	 */
	private String url;
	/**
	 * Null until setExtent or a map-changing call stores one; every method that calls getAERequest
	 * on it needs it set.
	 */
	private Extent extent;


/* Any request for a map layer needs these params: the name of the service, a layer list,
	a map extent and image size
*/


/* link to image dimensions to the MapServiceClient for quick access */
	MapServiceClient()
	{
		imageSize = new Dimension(400,300);
	}

	public void setImageSize(Dimension inDim)
	{
		// Keeps the caller's Dimension object itself, so later changes to its fields change the PW
		// and PH sent.
		imageSize = inDim;
	}

	public Dimension getImageSize()
	{
		return(imageSize);
	}

	public LayerList getLegend()
	{
		return(this.legend);
	}

	public void setServiceName(String strIn)
	{
		serviceName = strIn;
	}
	public String getServiceName()
	{
		return(serviceName);
	}

	public void setURL(String urlIn)
	{
		url = urlIn;
	}

	public String getURL()
	{
		return(url);
	}

	public void setExtent(Extent ext)
	{
		extent = ext;
	}
	public Extent getExtent()
	{
		return(extent);
	}

	/**
	 * Map-changing calls also pass through here with the legend from each reply, overwriting
	 * whatever a caller set.
	 */
	public void setLegend(LayerList inLeg)
	{
		legend = inLeg;
	}



	/**
	 * Appends the geocode request's own parameters to the current view and layer list, then adopts
	 * the extent and legend of the returned map.
	 */
	public MapResult AEAddMatch(GeocodeRequest inGeo, String inLName) throws AEException
	{
		String strIn;
		String strBuff;

// Make the request to the server
		strBuff = "name="+URLEncoder.encode(serviceName)+ "&";
		strBuff += "cmd=AEAddMatch"+ "&";
		strBuff += "Layername="+URLEncoder.encode(inLName)+ "&";
		strBuff += inGeo.getAERequest();
		strBuff += extent.getAERequest();
		strBuff += "PW=" + imageSize.width + "&" + "PH=" + imageSize.height + "&";
		// Passing the service URL lets getLayerStruct choose between sending layer names and layer
		// indices, depending on a host string it looks for in that URL.
		strBuff += legend.getLayerStruct(url);

		strIn = request(strBuff);

		MapResult mRes = new MapResult(strIn);
		// Storing these two is what makes the next zoom or pan start from this result instead of
		// the previous view.
		this.setLegend(mRes.getLegend());
		this.setExtent(mRes.getExtent());
		return(mRes);

	}

	/**
	 * Sends only the current extent with the query, not the image size or layers; QueryResult.set
	 * parses the reply.
	 */
	public QueryResult AEAttributeQuery(String layerName,String query) throws AEException
	{
		String strBuff;
		String strIn;
		QueryResult qRes;

		strBuff = "name=" + URLEncoder.encode(serviceName) + "&";
		strBuff += "cmd=AEAttributeQuery"+ "&";
		strBuff += "Layername=" + URLEncoder.encode(layerName)+ "&";
		strBuff += "Query=" + URLEncoder.encode(query)+ "&";
		strBuff += extent.getAERequest();

		strIn = request(strBuff);
		qRes = new QueryResult();
		qRes.set(strIn);
		return(qRes);
	}

/* returns FileName | ImageUrl | Changed Extent | LayerInfo using the parameters set in the MapServiceClient*/
	public MapResult AEDefaultExtent() throws AEException
	{
		String strBuff;
		String strIn;

		// Needs no extent or legend, so this is the call that can start a session before either is
		// known.
		strBuff = "name=" + URLEncoder.encode(serviceName) + "&";
		strBuff += "cmd=AEDefaultExtent"+ "&";
		strBuff += "PW=" + imageSize.width + "&" + "PH=" + imageSize.height + "&";
		strIn = request(strBuff);

		MapResult mRes = new MapResult(strIn);
		this.setLegend(mRes.getLegend());
		this.setExtent(mRes.getExtent());
		return(mRes);
	}

	/**
	 * Builds the full URL itself instead of going through request, so the reply is never compared
	 * with failureMarker.
	 */
	public void AEDelFile(String fName)
	{
		try
		{
			String strIn = new String();
			String strBuff = new String();
			URL requestUrl = null;
			BufferedReader inputServer = null;

			strBuff = url + "?";
			strBuff += "name=" + URLEncoder.encode(serviceName) + "&";
			strBuff += "cmd=AEDelFile"+ "&";
			strBuff += "FTPFile=" + URLEncoder.encode(fName) + "&";


			try
			{
				requestUrl = new URL(strBuff);
				// Opening the stream is what sends the delete request; the reply is never read,
				// and any failure is only logged, so the caller cannot tell whether the file was
				// removed.
				inputServer = new BufferedReader(new InputStreamReader(requestUrl.openStream()));
			}
			catch (Exception e)
			{
    			MessageCentre.get().log(this,e);
			}

		}
		catch (Exception eDel)
		{
			MessageCentre.get().log(this,eDel);
		}


	}

/* returns a service message indicated whether the vector layers can be downloaded and at 
	what message code
*/		
	public ServiceMessage AEDownloadRequest(int vecScale) throws AEException
	{
		String strBuff;
		String strIn;

		// The reply is parsed by ServiceMessage into message text and an integer code.
		strBuff = "name=" + URLEncoder.encode(serviceName) + "&";
		strBuff += "cmd=AEDownloadRequest" + "&";
		strBuff += "VectorScaleFactor=" + vecScale + "&";
		strBuff += extent.getAERequest();
		strBuff += "PW=" + imageSize.width + "&" + "PH=" + imageSize.height + "&";
		strBuff += legend.getLayerStruct(url);

		strIn = request(strBuff);

		ServiceMessage servMsg = new ServiceMessage(strIn);

		return(servMsg);
	}

/* GetFields returns the fields in the specified layer.*/
	public AERecordSet AEGetFields(String layerName) throws AEException
	{
		String strBuff;
		String strIn;
		AERecordSet qRes;

		// Only the service and layer names are sent, so this works before an extent or legend is
		// known.
		strBuff = "name=" + URLEncoder.encode(serviceName) + "&";
		strBuff += "cmd=AEGetFields"+ "&";
		strBuff += "LayerName=" + URLEncoder.encode(layerName)+ "&";

		strIn = request(strBuff);
		qRes = new AERecordSet(strIn);
		return(qRes);
	}

/* Just like GetFields, but returns the values of the given field */
	public AERecordSet AEGetFieldValues(String layerName, String fieldName) throws AEException
	{
		String strIn;
		String strBuff;

// Make the request to the server
		strBuff = "name="+URLEncoder.encode(serviceName)+ "&";
		strBuff += "cmd=AEGETFLDVALS"+ "&";
		strBuff += "LayerName="+URLEncoder.encode(layerName)+ "&";
		strBuff += "FieldName="+URLEncoder.encode(fieldName)+ "&";


		strIn = request(strBuff);
		// Example: a reply "a|b|c" yields "b"; the first field is dropped, anything after the
		// second is ignored, and a reply with no "|" throws NoSuchElementException rather than
		// AEException.
		StringTokenizer sTok = new StringTokenizer(strIn,"|");
		sTok.nextToken(); // pull off token 0
		return(new AERecordSet(sTok.nextToken()));
	}


	// get a LayerList all with layer names only
	public LayerList AEGetLayers() throws AEException
	{
		String strBuff;
		String strIn;
		LayerInfo2 layer;

// Make the request to the server
		strBuff = "name=" + URLEncoder.encode(serviceName) + "&";
		strBuff += "cmd=AEGetLayers"+ "&";

		strIn = request(strBuff);

		// Example: "Roads:True;Rivers:False" gives two layers, Roads visible and Rivers hidden;
		// each layer gets only a name and flag, with render type and symbols left unset, and an
		// unpaired name makes the second nextToken throw NoSuchElementException.
		StringTokenizer sTok = new StringTokenizer(strIn,";");
		LayerList layList = new LayerList();
		while (sTok.hasMoreTokens())
		{
			layer = new LayerInfo2();
			// Using both delimiters lets one tokenizer split a name at ":" and its flag at ";";
			// a name containing ":" would shift the pairs.
			String name = sTok.nextToken(":;");
			String visible = sTok.nextToken(":;");
			layer.setName(name);
			layer.setIsVisible(visible);
			layList.add(layer);
		}
		return(layList);

	}

	public MapResult AEGetMapExtent(int pixValX1, int pixValY1, int pixValX2, int pixValY2) throws AEException
	{
		String strIn;
		String strBuff;

// Make the request to the server
		strBuff = "name=" + URLEncoder.encode(serviceName) + "&";
		// The two corner points go out as TopX/TopY and BottomX/BottomY with the current view, and
		// the returned map becomes the new view.
		strBuff += "cmd=AEGETMAPEXTENT"+ "&";
		strBuff += "TopX=" + pixValX1 + "&";
		strBuff += "TopY=" + pixValY1 + "&";
		strBuff += "BottomX=" + pixValX2 + "&";
		strBuff += "BottomY=" + pixValY2 + "&";
		strBuff += extent.getAERequest();
		strBuff += "PW=" + imageSize.width + "&";
		strBuff += "PH=" + imageSize.height + "&";
		strBuff += legend.getLayerStruct(url);

		strIn = request(strBuff);

		MapResult mRes = new MapResult(strIn);
		this.setLegend(mRes.getLegend());
		this.setExtent(mRes.getExtent());
		return(mRes);

	}

	public double AEGetMapScale() throws AEException
	{
		String strIn;
		String strBuff;

		strBuff = "name=" + URLEncoder.encode(serviceName) + "&";
		strBuff += "cmd=AEGETMAPSCALE"+ "&";

		// The whole reply must be a number; Double.valueOf throws NumberFormatException, not
		// AEException, on anything else, and the Double is unboxed on return.
		strIn = request(strBuff);

		// from above the map scale is just a string. maybe we need to add information to this reply
		return(Double.valueOf(strIn));
	}

	public int AEGetMapUnits() throws AEException
	{
		String strIn;
		String strBuff;

		strBuff = "name=" + URLEncoder.encode(serviceName) + "&";
		strBuff += "cmd=AEGETMAPUNITS"+ "&";

		// The reply is read as a plain integer; non-numeric text throws NumberFormatException
		// directly.
		strIn = request(strBuff);

		// from above the map units are just a string
		return(Integer.valueOf(strIn).intValue());
	}

	/**
	 * Sends the query for the named layer with the current view and layers; the returned map and
	 * legend replace the stored ones just as a zoom does.
	 */
	public MapResult AEHighlight(String layerName,String query) throws AEException
	{
		String strIn;
		String strBuff;

// Make the request to the server
		strBuff = "name=" + URLEncoder.encode(serviceName) + "&";
		strBuff += "cmd=AEHIGHLIGHT"+ "&";
		strBuff += "Layername=" + URLEncoder.encode(layerName)+ "&";
		strBuff += "Query=" + URLEncoder.encode(query)+ "&";
		strBuff += extent.getAERequest();
		strBuff += "PW=" + imageSize.width + "&";
		strBuff += "PH=" + imageSize.height + "&";
		strBuff += this.legend.getLayerStruct(url);

		strIn = request(strBuff);

		MapResult mRes = new MapResult(strIn);
		this.setLegend(mRes.getLegend());
		this.setExtent(mRes.getExtent());


		return(mRes);


	}

	/**
	 * The click position is sent with the extent and image size but without the layer list, and
	 * the reply goes whole to AERecordSet.
	 */
	public AERecordSet AEIdentify(String layerName,int clickX,int clickY) throws AEException
	{
		String strBuff;
		String strIn;

		strBuff = "name=" + URLEncoder.encode(serviceName) + "&";
		strBuff += "cmd=AEIdentify" + "&";
		strBuff += "Layername=" + URLEncoder.encode(layerName) + "&";
		strBuff += "ClickX=" + clickX + "&";
		strBuff += "ClickY=" + clickY + "&";
		strBuff += extent.getAERequest();
		strBuff += "PW=" + imageSize.width + "&";
		strBuff += "PH=" + imageSize.height + "&";

		strIn = request(strBuff);

		AERecordSet qRes = new AERecordSet(strIn);
		return(qRes);

	}

	public AEServiceInfoList AEInfo() throws AEException
	{
		AEServiceInfoList serviceInfoList;
		String strBuff;
		String strIn;

		// Uses a fixed service name and ignores serviceName, so only url has to be set before
		// calling.
		strBuff = "name=aeinfo&";
		strBuff += "cmd=getaeinfo&";

		strIn = request(strBuff);
		serviceInfoList = new AEServiceInfoList(strIn);

		return(serviceInfoList);

	}

	public LayerList AELegendDisplay() throws AEException
	{
		String strIn;
		String strBuff;
		// This local shadows the legend field, so the parsed list is returned but the stored
		// legend stays as it was.
		LayerList legend;

// Make the request to the server

		strBuff = "name=" + URLEncoder.encode(serviceName) + "&";
		strBuff += "cmd=AELegendDisplay" + "&";
		strBuff += extent.getAERequest();
		strBuff += "PW=" + imageSize.width + "&";
		strBuff += "PH=" + imageSize.height + "&";

		strIn = request(strBuff);
		legend = new LayerList(strIn);
		return(legend);
	}


	/**
	 * Sends the click position and field with the current view; the stored extent and legend are
	 * not updated.
	 */
	public String AEMapTip(String layerName, String fieldName, int clickX, int clickY) throws AEException
	{
		String strIn;
		String strBuff;
		// this call returns the server reply as it is

		strBuff = "name="+URLEncoder.encode(serviceName)+ "&";
		strBuff += "cmd=AEMAPTIP"+ "&";
		strBuff += "LayerName="+URLEncoder.encode(layerName)+ "&";
		strBuff += "FieldName="+URLEncoder.encode(fieldName)+ "&";
		strBuff += "ClickX="+clickX+ "&";
		strBuff += "ClickY="+clickY+ "&";
		strBuff += extent.getAERequest();
		strBuff += "PW="+imageSize.width+ "&";
		strBuff += "PH="+imageSize.height+ "&";

		strIn = request(strBuff);
		return(strIn);
	}

	public MapResult AEMoveDirection(int direction) throws AEException
	{
		String strIn;
		String strBuff;
		MapResult mRes;

// Make the request to the server
		strBuff = "name=" + URLEncoder.encode(serviceName) + "&";
		strBuff += "cmd=AEMOVEDIRECTION"+ "&";
		// The direction is sent unchecked as an integer.
		strBuff += "Direction="+direction+ "&";
		strBuff += extent.getAERequest();
		strBuff += "PW=" + imageSize.width + "&";
		strBuff += "PH=" + imageSize.height + "&";
		strBuff += legend.getLayerStruct(url);


		strIn = request(strBuff);
		mRes = new MapResult(strIn);
		this.setLegend(mRes.getLegend());
		this.setExtent(mRes.getExtent());


		return(mRes);


	}

	/**
	 * Sends the query and layer with the current view and layer list; the map in the reply becomes
	 * the new view.
	 */
	public MapResult AEPanToRecs(String layerName,String query) throws AEException
	{
		String strIn;
		String strBuff;



// Make the request to the server
		strBuff = "name=" + URLEncoder.encode(serviceName) + "&";
		strBuff += "cmd=AEPANTORECS"+ "&";
		strBuff += "query=" + URLEncoder.encode(query)+ "&";
		strBuff += "Layername=" + URLEncoder.encode(layerName)+ "&";
		strBuff += extent.getAERequest();
		strBuff += "PW=" + imageSize.width + "&";
		strBuff += "PH=" + imageSize.height + "&";
		strBuff += legend.getLayerStruct(url);

		strIn = request(strBuff);

		MapResult mRes = new MapResult(strIn);
		this.setLegend(mRes.getLegend());
		this.setExtent(mRes.getExtent());
		return(mRes);

	}

	public VectorData AEVectorData(int factor) throws AEException
	{
		String strIn;
		String strBuff;


// Make the request to the server
		strBuff = "name=" + URLEncoder.encode(serviceName) + "&";
		strBuff += "cmd=AEVectorData"+ "&";
		// The scale factor is sent unchecked; the reply goes whole to VectorData and the stored
		// view is not updated.
		strBuff += "VectorScaleFactor=" + factor + "&";
		strBuff += extent.getAERequest();
		strBuff += "PW=" + imageSize.width + "&";
		strBuff += "PH=" + imageSize.height + "&";
		strBuff += legend.getLayerStruct(url);

		strIn = request(strBuff);
		return(new VectorData(strIn));

	}


	/**
	 * The click point and current view go to the server, and the returned map's extent and legend
	 * replace the stored ones.
	 */
	public MapResult AEZoomIn(int x,int y) throws AEException
	{
		String strIn;
		String strBuff;

// Make the request to the server
		strBuff = "name=" + URLEncoder.encode(serviceName) + "&";
		strBuff += "cmd=AEZOOMIN"+ "&";
		strBuff += extent.getAERequest();
		strBuff += "ClickX="+x+ "&";
		strBuff += "ClickY="+y+ "&";
		strBuff += "PW=" + imageSize.width + "&";
		strBuff += "PH=" + imageSize.height + "&";
		strBuff += legend.getLayerStruct(url);

		strIn = request(strBuff);

		MapResult mRes = new MapResult(strIn);
		this.setLegend(mRes.getLegend());
		this.setExtent(mRes.getExtent());
		return(mRes);
	}



	public MapResult AEZoomOut(int x,int y) throws AEException
	{
		String strIn;
		String strBuff;

// Make the request to the server
		strBuff = "name=" + URLEncoder.encode(serviceName) + "&";
		// The query matches AEZoomIn apart from the command; no zoom factor is sent, only the
		// click point and current view.
		strBuff += "cmd=AEZOOMOUT"+ "&";
		strBuff += extent.getAERequest();
		strBuff += "ClickX="+x+ "&";
		strBuff += "ClickY="+y+ "&";
		strBuff += "PW=" + imageSize.width + "&";
		strBuff += "PH=" + imageSize.height + "&";
		strBuff += legend.getLayerStruct(url);


		strIn = request(strBuff);
		MapResult mRes = new MapResult(strIn);
		this.setLegend(mRes.getLegend());
		this.setExtent(mRes.getExtent());
		return(mRes);
	}

	/**
	 * Like AEPanToRecs but with its own command; the returned map becomes the new view.
	 */
	public MapResult AEZoomToRecs(String layerName,String query) throws AEException
	{

		String strIn;
		String strBuff;



// Make the request to the server
		strBuff = "name=" + URLEncoder.encode(serviceName) + "&";
		strBuff += "cmd=AEZOOMTORECS"+ "&";
		strBuff += "query=" + URLEncoder.encode(query)+ "&";
		strBuff += "Layername=" + URLEncoder.encode(layerName)+ "&";
		strBuff += extent.getAERequest();
		strBuff += "PW=" + imageSize.width + "&";
		strBuff += "PH=" + imageSize.height + "&";
		strBuff += legend.getLayerStruct(url);


		strIn = request(strBuff);

		MapResult mRes = new MapResult(strIn);
		this.setLegend(mRes.getLegend());
		this.setExtent(mRes.getExtent());
		return(mRes);

	}
	/**
	 * A reply consisting of just this text, compared ignoring case after the final newline is
	 * trimmed, is treated as a failure on the server.
	 */
	private static final String failureMarker = "-1";

	/**
	 * Sends the GET, reads the whole reply and returns it, raising AEException for a malformed
	 * URL, an I/O error or the failure marker.
	 */
	private String request(String in) throws AEException
	{
		String strIn = new String();
		String strBuff = new String();
		URL requestUrl = null;
		BufferedReader inputServer = null;

		try
		{

			requestUrl = new URL(url + "?" + in);
			// Each request URL, and below each reply, is printed to standard output.
			System.out.println(requestUrl.toExternalForm());
		}
		catch (MalformedURLException eMk)
		{
			throw new AEException(eMk.toString());
		}

		//run the query and establish an input stream to the URL
		try
		{
			inputServer = new BufferedReader(new InputStreamReader(requestUrl.openStream()));
			//read the lines and append to a string
			while ((strIn = inputServer.readLine()) != null)
			{
				// Example: reply lines "a" and "b" build "a\nb\n", which the trim below turns into
				// "a\nb", so a one-line reply compares exactly with failureMarker.
				strBuff = strBuff + strIn;
				strBuff = strBuff + "\n";
			}
			if (strBuff.endsWith("\n"))
			strBuff = strBuff.substring(0,strBuff.length()-1);
		}
		catch (IOException es)
		{
			throw new AEException(es.toString());
		}

/* PRINT OUT ANY RESPONSE FROM THE SERVER */
System.out.println(strBuff);
/* END BLOCK */

		if (strBuff.equalsIgnoreCase(failureMarker))
			throw new AEException(Resource.formatMessage0("RequestFailedOnServer"));
		else
			return(strBuff);
	}

}
