package com.esri.mo.ui.gn;

import com.esri.mo.axl.map.AXLDictionary;
import com.esri.mo.axl.map.ArcXMLElement;
import com.esri.mo.axl.map.WorkspaceElement;
import com.esri.mo.axl.map.WorkspacesElement;
import com.esri.mo.client.aims.FeatureServer;
import com.esri.mo.client.aims.ImageServer;
import com.esri.mo.client.io.AuthenticationFailedException;
import com.esri.mo.client.io.AuthenticationRequiredException;
import com.esri.mo.client.io.Util;
import com.esri.mo.map.dpy.Layer;
import com.esri.mo.map.dpy.LayerSource;
import com.esri.mo.ui.bean.Map;
import com.esri.mo.ui.cmn.ProgramLauncher;
import com.esri.mo.ui.dlg.RestrictedLogin;
import com.esri.mo.util.MessageCentre;
import com.esri.mo.util.Resource;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.BindException;
import java.net.URL;
import java.util.Properties;

import javax.swing.JOptionPane;

import org.w3c.dom.NodeList;

/**
 * A class for launching the user's web browser and loading layers from the
 * Geography Network and adding them to a map.
 * <p>
 * If no existing browser is set, a GNFileDialog appears asking the user to
 * specify the location of their web browser. Then the default Geography Network
 * page is opened in the browser with the MapObjects Java Edition mode.
 * <p>
 * To change the standard behaviour, call the setPortal method and setMode method
 * to change the Geography Network page and the mode for layer download.
 * <p>
 * A GeographyNetwork object holds a reference to the current map object to
 * display the layers added by the user. When layers are downloaded, they are
 * added to the current map. The reference can be changed at any time with a
 * call to setMap.
 * <p>
 * The GeographyNetwork object launches a separate GNMultiServer thread which
 * listens for layers downloaded by the browser and responds by creating the 
 * layers and adding them to the current map.
 * <p>
 * The port used by the server is passed to the page opened in the browser,
 * so a browser is specific to a port.
 * <p>
 * Here is a sample of how to use a GeographyNetwork object:
 * <blockquote><pre>
 * &#32import com.esri.mo.ui.gn.GeographyNetwork;
 * &#32import com.esri.mo.ui.bean.Map;
 * &#32public class GeographyNetworkExample{
 * &#32public void start() throws Exception{
 * &#32GeographyNetwork geoNet = new GeographyNetwork();
 * &#32Map map = new Map();
 * &#32geoNet.setMap(map);
 * &#32geoNet.setVisible(true);
 * &#32}
 * &#32}
 * </pre></blockquote>
 */

public class GeographyNetwork {

  private String browser;
  private Map map;
  private boolean visible;
  private String portal;
  private String mode;
  private int port;
  private URL baseUrl;
  private ProcessWatcher watcher;

  private static final String defaultPortal = 
    "http://www.geographynetwork.com/explorer/geonet_explorer.cfm";
  private static final String defaultMode = "mapobjectsjava";
  private static final int defaultPort = 0;
  private static final String defaultBrowser = "";
  private static final String fileExtension = ".gnd";
  private static final String browserKey = "WebBrowser";

  /**
   * Class constructor.
   *
   * @throws Exception  If the GeographyNetwork could not be created
   */
  public GeographyNetwork() throws Exception{
	  
	 // Read once at entry, so a change to the static flag during construction does not affect the
	 // counter update below.
	 boolean controlFlag = GNFileDialog.controlFlag;
  
    visible = false;
    portal = defaultPortal;
    mode = defaultMode;
    port = defaultPort;
    browser = defaultBrowser;
    // One watcher is reused for every show and hide, so its process field always refers to the
    // most recent browser launch.
    watcher = new ProcessWatcher();

	if(controlFlag)
    	Resource.flagCounter++;
  }

  /**
   * Shows or hides the associated web browser which is hosting the
   * Geography Network page. Hiding the browser will kill the process
   * associated with the page.
   *
   * @param visible  If true, the page is shown and layers added to a loaded 
   *								 map. If false, the browser process is killed
   * @throws Exception  If the watcher could not be started or stopped
   */
  public void setVisible(boolean visible) throws Exception{
    // Repeating the current visibility does nothing, so a second setVisible(true) does not launch
    // a second browser or server.
    if (this.visible != visible){
    	
      this.visible = visible;
      
      if (visible){
    	  
        // The watcher runs on its own thread, so this returns before the browser has started.
        startWatcher();
        if(GNFileDialog.controlFlag){
	        stopWatcher();
        }
      }
      else{
        stopWatcher();
      }
    }
  }

  /**
   * Returns true if the web browser is visible.
   *
   * @return boolean  True if the browser is visible
   */
  public boolean isVisible(){
    return visible;
  }

  /**
   * Sets the web page that will be requested of Geography Network. The default
   * is the Geography Network explorer page.
   *
   * @param value  The web page to open at the Geography Network site
   */
  public void setPortal(String value){
    portal = value;
  }

  /**
   * Returns the current Geography Network page that will be run.
   *
   * @return String  The page that is viewed in the web browser
   */
  public String getPortal(){
    return portal;
  }

  /**
   * Sets the mode to use when communicating with the Geography Network page.
   *
   * @param value  The mode like "mapobjectsjava" passed to the page
   */
  public void setMode(String value){
    mode = value;
  }

  /**
   * Gets the current Geography Network mode that is being used.
   *
   * @return String  The name of the GeographyNetwork mode
   */
  public String getMode(){
    return mode;
  }

  /**
   * Sets the command that will represent the web browser when opening the
   * Geography Network page.
   *
   * @param value  The path name of the browser to use 
   */
  public void setBrowser(String value){
    browser = value;
  }

  /**
   * Gets the web browser being used to access Geography Network.
   *
   * @return String  The path name of the browser
   */
  public String getBrowser(){
    return browser;
  }

  /**
   * Sets the map to add layers to once downloaded from the Geography Network. 
   *
   * @param value  The map to receive new layers 
   */
  public void setMap(Map value){
    map = value;
  }

  /**
   * Gets the Map that will receive the downloaded layers.
   *
   * @return Map  The map that will receive layers from the Geography Network
   *							page
   */
  public Map getMap(){
    return map;
  }

  /**
   * Sets the port number the server listens on for layers from the web
   * browser.
   *
   * @param value  The port that will be listened to for data from the
   *							 Geography Network
   */
  public void setPort(int value){
    port = value;
  }

  /**
   * Returns the port used for communication with the web browser.
   *
   * @return int  The port used for Geography Network data
   */
  public int getPort(){
    return port;
  }

  /**
   * Loads the layers described by the given file and adds them to the map.
   *
   * @param fileName  The location of the layer file, relative to the last
   *								 location read
   */
  public void addGNLayers(String fileName){
	  
    Map map = getMap();
    
    if (map != null){
    	
      try{
        // The wait cursor is cleared below even when loading fails, because the catch block
        // swallows every exception.
        map.setWaiting(true);
        loadLayers(fileName);
      }
      catch (Exception e){
    	  
        // Failures are logged rather than rethrown, so one bad file does not stop the server
        // thread that calls this method.
        MessageCentre.get().log(this, e);
        MessageCentre.get().log(this, Resource.formatMessage1("GnBadGnd", 
          fileName), MessageCentre.ERROR);
      }
      map.setWaiting(false);
    }
  }

  /**
   * Starts the thread that launches the browser for the GN page.
   */
  private final void startWatcher() throws Exception{
	  
	  new Thread(watcher).start();
  }

  /**
   * Kills the browser process started by the watcher.
   */
  private final void stopWatcher() throws Exception{
    watcher.killWatcher();
  }

  /**
   * Reads the ArcXML file and adds the layers of each WORKSPACES element.
   * <p>
   * @param baseLoc Location of the XML file.
   */
  private final void loadLayers(String baseLoc) throws Exception{
	  
	 boolean controlFlag = GNFileDialog.controlFlag;
  
    ArcXMLElement arcXmlEl = readArcXml(baseLoc);
    MessageCentre.get().log(this, arcXmlEl.toString(), MessageCentre.WARN);
    NodeList nodes = arcXmlEl.getElementsByTagName("WORKSPACES");
    
    for(int i = 0; (controlFlag && i == 0) || (i < nodes.getLength()); i++){
    	
      WorkspacesElement workspaces = (WorkspacesElement)nodes.item(i);
      addWorkspaces(workspaces);
    }
  }

  /**
   * Utility method for reading the Arc XML file from a location relative to
   * the last location read.
   * <p>
   * @param baseLoc Location of the XML file.
   */
  private final ArcXMLElement readArcXml(String baseLoc) throws Exception{
	  
    // Each location is resolved against the previous one, so a relative name follows on from the
    // last file read. On the first call the base is null, so the name must be an absolute URL.
    baseUrl = new URL(baseUrl, baseLoc);
    InputStream in = baseUrl.openStream();
    AXLDictionary dictionary = AXLDictionary.createXAPDictionary();
    // The whole stream is read into a string before parsing, so the parser works on a complete
    // document.
    String arcXmlData = Util.readAllData(in);

    ArcXMLElement arcXmlEl = (ArcXMLElement)com.esri.mo.axl.client.Util.getXmlDoc(
      new StringReader(arcXmlData), dictionary).getDocument().getDocumentElement();
    return arcXmlEl;
  }

  /**
   * Adds the layers of each WORKSPACE in the element and redraws the map if
   * it has layers.
   * <p>
   * @param workspaces  The WORKSPACES element to add
   */
  private final void addWorkspaces(WorkspacesElement workspaces) 
	  throws Exception{
	  
	 boolean controlFlag = GNFileDialog.controlFlag;
  
    WorkspaceElement[] wss = workspaces.getWorkspaces();
    
    for(int i = 0; (controlFlag && i == 0) || (i < wss.length); i++){
    	
      WorkspaceElement ws = wss[i];
      addLayerSource(ws);
    }
    // The map is redrawn only when it holds at least one layer.
    if (getMap().getLayerset().getSize() > 0){
    	
      getMap().redraw();
    }
  }

  /**
   * Gets the layer source of the workspace, asking the user to log in if
   * required, and adds its layers to the map.
   * <p>
   * @param ws  The WORKSPACE element to add
   */
  final private void addLayerSource(WorkspaceElement ws) 
    throws Exception{
    
	boolean controlFlag = GNFileDialog.controlFlag;
	  
    LayerSource layerSrc = null;
    // Up to three attempts are made. Cancelling a login dialog returns without adding any layers.
    boolean isAuthRequired = true;
    int count = 0;
    while (isAuthRequired && count < 3){
      try{
        layerSrc = ws.getLayerSource();
        isAuthRequired = false;
      }
      catch(AuthenticationRequiredException e){
        RestrictedLogin rl = new RestrictedLogin(null, Resource.getBundleText(
          "GnFileDialogTitle"), true, e.getServiceName(), e.getRealm(), 1);
        rl.show();
        if (rl.isCancelled()) return;
        ws.setUserCredentials(rl.getUserName(), rl.getPassword());
      }
      catch(AuthenticationFailedException e){
    	  
        // A failed login allows two more prompts; after that the loop ends and layerSrc stays
        // null.
        if (count < 2){
        	
	        RestrictedLogin rl = new RestrictedLogin(null, Resource.getBundleText(
	          "GnFileDialogTitle"), true, e.getServiceName(), 
	          e.getRealm(), 2);
	        rl.show();
	        if (rl.isCancelled()) return;
	        ws.setUserCredentials(rl.getUserName(), rl.getPassword());
			count++;
	        if (!controlFlag) continue;
        }
        isAuthRequired = false;
      }
    }
    // Reached with null when authentication was given up, so nothing is added to the map.
    if (layerSrc == null) return;
    if (layerSrc instanceof ImageServer) {
	    ImageServer imageServer = (ImageServer)layerSrc;
	    int layerCount = imageServer.getLayers().length;
	    if (imageServer.getLayers().length > 0)
	      getMap().setMapUnit(imageServer.getLayerInfo(0).getMapUnit());
	  }
	  else if (layerSrc instanceof FeatureServer) {
	    FeatureServer featureServer = (FeatureServer)layerSrc;
	    if (featureServer.getLayers().length > 0)
	      getMap().setMapUnit(featureServer.getLayerInfo(0).getMapUnit());
	  }
    // The source's preferred extent is applied only when this source's layers are the first in the
    // map.
    if (getMap().getLayerset().getSize() == 0)
      getMap().setExtent(layerSrc.getPreferredExtent());
    Layer[] layers = layerSrc.getLayers();
    
    for (int i = 0; (controlFlag && i == 0) || (i < layers.length); i++){
    	
      getMap().getLayerset().addLayer(layers[i]);
    }
  }

  /**
   * Starts the layer server and the web browser in its own thread and waits
   * for the browser to exit.
   */
  private final class ProcessWatcher implements Runnable{

    private Process process = null;
    private boolean killed;

    ProcessWatcher() {
      super();
      killed = false;
    }

    public void run(){
      GNMultiServer server = null;
      try{
        server = new GNMultiServer(GeographyNetwork.this, port);
        new Thread(server).start();
        MessageCentre.get().log(this, Resource.getBundleText("GnListStart"), 
          MessageCentre.INFO);
        boolean fetchBrowser = false;
        // A browser path that does not exist, or a null one, makes the user choose one before
        // launching.
        if (browser!=null){
        	File browserFile = new File(browser);
        	if(!browserFile.exists()){
        		fetchBrowser = true;
        	}
        }
        if (fetchBrowser || browser == null){
          // Ask for the browser, then read it from the properties file in the user's home directory
          GNFileDialog browserSaver = new GNFileDialog(null, true, 
            Resource.getBundleText("GnFileDialogTitle"));
          browserSaver.setVisible(true);
          Properties props = new Properties();
          // The dialog saves the choice to aimsclient.properties in the user's home directory, and
          // it is read back from there. The stream is never closed.
          String home = System.getProperty("user.home") ;
          File propFile = new File(home, "aimsclient.properties");
          FileInputStream in = new FileInputStream(propFile);
          props.load(in);
          if (props.getProperty(browserKey)!=null)
            setBrowser(props.getProperty(browserKey));
        }
        try{
	        // The command joins browser, page and query. For example, browser "b", portal "p",
	        // mode "m" and port 5000 give "b p?mode=m&port=5000".
	        process = ProgramLauncher.runCommand(browser+" "+portal+"?mode="+
	          mode+"&port="+server.getPort());
        }
        catch (IOException ioe){
        	
          throw new GNBrowserException(Resource.getBundleText(
            "GnBrowserStartErr"));
        }
        // Lowered priority because this thread only waits for the browser to exit.
        Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
        MessageCentre.get().log(this, Resource.getBundleText(
          "GnBrowserLaunch"), MessageCentre.INFO);
        // Blocks until the browser process ends, whether by the user or by killWatcher.
        int exitCode = process.waitFor();
        // A nonzero exit counts as an error only when killWatcher did not end the process, since a
        // destroyed process may exit with nonzero.
        if (GNFileDialog.controlFlag || exitCode != 0 && !killed){
        	
          throw new GNBrowserException(Resource.formatMessage1(
            "GnBrowserLaunchErr", String.valueOf(exitCode)));
        }
        MessageCentre.get().log(this, Resource.getBundleText("GnListStop"), 
          MessageCentre.INFO);
        // The layer server lives exactly as long as the browser process.
        server.stop();
      }
      catch (BindException be){
      	
        // Thrown when the server cannot bind its port, for example because it is already in use.
        MessageCentre.get().log(this, Resource.getBundleText(
          "GnBrowserPortError"), MessageCentre.ERROR);
      }
      catch (GNBrowserException be){
      	
        MessageCentre.get().log(this, Resource.getBundleText(
          "GNBrowserExceptionMessage"), MessageCentre.ERROR);
          JOptionPane.showConfirmDialog(null,
          Resource.getBundleText("GNBrowserExceptionMessage"),
          Resource.getBundleText("GnFileDialogTitle") , 
          JOptionPane.OK_CANCEL_OPTION, JOptionPane.ERROR_MESSAGE);
        if (server!=null)
          server.stop();
      }
      catch (Exception e){
        MessageCentre.get().log(this, e);
        if (server!=null)
          server.stop();
      }
    }

    /**
     * Kills the browser process, if running.
     */
    public void killWatcher(){
      // Does nothing before launch or after a previous kill. killed is set before destroy so that
      // run sees it when waitFor returns.
      if (process != null){
        killed = true;
        process.destroy();
        process = null;
      }
    }

  }
}
