package com.esri.mo.ui.bean;

import com.esri.mo.client.aims.BaseCatalogProxy;
import com.esri.mo.client.aims.BaseEsrimapServiceProxy;
import com.esri.mo.client.aims.FeatureServer;
import com.esri.mo.client.aims.ImageServer;
import com.esri.mo.client.aims.ServiceDetail;
import com.esri.mo.client.io.BaseEsrimap;
import com.esri.mo.client.io.Esrimap;
import com.esri.mo.map.dpy.LayerInfo;
import com.esri.mo.map.dpy.LayerSource;
import com.esri.mo.util.Resource;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Iterator;
import java.util.LinkedList;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The modal dialog of the ArcIMSServicePanel: connects to the ArcIMS server at a URL, lists its
 * image and feature services and the layers of the chosen service, and keeps the service and
 * layer the user accepts. createLayer makes the layer of such a choice.
 */
class ArcIMSLayerDialog extends JDialog {

	private final JTextField urlField = new JTextField(30);

	private final JButton connectButton = new JButton();

	private final JComboBox serviceBox = new JComboBox();

	private final JComboBox layerBox = new JComboBox();

	private final JButton okButton = new JButton("OK");

	private final JButton cancelButton = new JButton("Cancel");

	/**
	 * The services of the server, ServiceDetail objects, in the order of serviceBox.
	 */
	private LinkedList services = new LinkedList();

	private String serviceName = "";

	private String serviceType = "";

	private String layerName = "";

	private String layerId = "";

	private boolean accepted = false;

	/**
	 * Set while the boxes are filled, so their item events are not taken as the user's choice.
	 */
	private boolean filling = false;

	/**
	 * Modal, so setVisible(true) blocks until OK or Cancel disposes the dialog, and callers read
	 * the choice only after it returns.
	 */
	ArcIMSLayerDialog() {
		super();
		setModal(true);
		initComponents();
	}

	private void initComponents() {
		connectButton.setText(Resource.getBundleText("CSECONNECT"));
		LayerDialogActionListener actions = new LayerDialogActionListener(this);
		connectButton.addActionListener(actions);
		urlField.addActionListener(actions);
		okButton.addActionListener(actions);
		cancelButton.addActionListener(actions);
		serviceBox.addItemListener(new OptionPanelItemListener(this));
		layerBox.addItemListener(new LayerDialogItemListener(this));

		JPanel urlRow = new JPanel(new FlowLayout(FlowLayout.LEFT));
		urlRow.add(new JLabel(Resource.getBundleText("CSEURL")));
		urlRow.add(urlField);
		urlRow.add(connectButton);

		JPanel choices = new JPanel(new GridLayout(2, 2, 5, 5));
		choices.add(new JLabel(Resource.getBundleText("CSEService")));
		choices.add(serviceBox);
		choices.add(new JLabel(Resource.getBundleText("CSELayer")));
		choices.add(layerBox);

		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(okButton);
		buttons.add(cancelButton);

		getContentPane().setLayout(new BorderLayout(5, 5));
		getContentPane().add(urlRow, BorderLayout.NORTH);
		getContentPane().add(choices, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		setSize(new Dimension(520, 180));
	}

	void setUrl(String url) {
		urlField.setText(url);
	}

	String getUrl() {
		return urlField.getText();
	}

	/**
	 * The service to choose once the services of the server are listed.
	 */
	void setServiceName(String name) {
		serviceName = name == null ? "" : name;
	}

	String getServiceName() {
		return serviceName;
	}

	String getServiceType() {
		return serviceType;
	}

	/**
	 * The layer to choose once the layers of the service are listed.
	 */
	void setLayer(String name, String id) {
		layerName = name == null ? "" : name;
		layerId = id == null ? "" : id;
	}

	String getLayerName() {
		return layerName;
	}

	String getLayerId() {
		return layerId;
	}

	/**
	 * True once the user closed the dialog with OK after choosing a layer.
	 */
	boolean isAccepted() {
		return accepted;
	}

	/**
	 * Lists the services of the server when the dialog opens with a URL.
	 */
	public void setVisible(boolean b) {
		// Connects only when shown with a non-blank URL and no services listed yet. If the last
		// connect found no image or feature service, the next showing connects again.
		if (b && getUrl().trim().length() > 0 && services.isEmpty()) {
			connect();
		}
		super.setVisible(b);
	}

	/**
	 * Connect (button or Enter in the URL field), OK and Cancel.
	 */
	void handleAction(ActionEvent ae) {
		Object source = ae.getSource();
		if (source == connectButton || source == urlField) {
			connect();
		} else if (source == okButton) {
			// OK with no layer chosen counts as a cancel, so the caller keeps its previous detail.
			accepted = layerName.length() > 0;
			dispose();
		} else if (source == cancelButton) {
			accepted = false;
			dispose();
		}
	}

	/**
	 * A layer chosen in the layer box.
	 */
	void handleItemStateChanged(ItemEvent ie) {
		if (filling || ie.getStateChange() != ItemEvent.SELECTED)
			return;
		// The id is the layer's index in the box. It matches its index in the service's layer info
		// because listLayers adds them in that order, so the third layer gives "2".
		layerName = String.valueOf(ie.getItem());
		layerId = String.valueOf(layerBox.getSelectedIndex());
	}

	/**
	 * A service chosen in the service box: its layers are listed.
	 */
	void onItemStateChanged(ItemEvent ie) {
		if (filling || ie.getStateChange() != ItemEvent.SELECTED)
			return;
		int index = serviceBox.getSelectedIndex();
		// Ignores a selection that has no matching entry in services, so the box and the list must
		// stay in step.
		if (index < 0 || index >= services.size())
			return;
		ServiceDetail detail = (ServiceDetail) services.get(index);
		serviceName = detail.getName();
		serviceType = detail.getServiceType();
		// The previous service's layer no longer applies, and an empty name makes listLayers
		// choose the first layer.
		layerName = "";
		layerId = "";
		listLayers();
	}

	/**
	 * Lists the image and feature services of the server and chooses the one set before, or the
	 * first.
	 */
	private void connect() {
		try {
			Esrimap esrimap = new BaseEsrimap(toURL(getUrl()));
			BaseCatalogProxy catalog = new BaseCatalogProxy(new BaseEsrimapServiceProxy(esrimap));
			// The catalog is read before anything is cleared, so a failed connection leaves the
			// previous services and boxes in place.
			LinkedList details = catalog.getServiceDetails();
			services = new LinkedList();
			filling = true;
			serviceBox.removeAllItems();
			layerBox.removeAllItems();
			int chosen = -1;
			if (details != null) {
				for (Iterator it = details.iterator(); it.hasNext();) {
					ServiceDetail detail = (ServiceDetail) it.next();
					String type = detail.getServiceType();
					// Only these two types can be opened by openSource. Other services are skipped
					// in both services and the box, so indexes stay aligned.
					if (!ServiceDetail.IMAGE_SERVICE_TYPE.equals(type) && !ServiceDetail.FEATURE_SERVICE_TYPE.equals(type))
						continue;
					// This is the index the detail is about to get, in both services and the box.
					if (detail.getName().equals(serviceName))
						chosen = services.size();
					services.add(detail);
					serviceBox.addItem(detail.getName());
				}
			}
			filling = false;
			// With no usable service the boxes stay empty, and serviceName and serviceType keep
			// their earlier values.
			if (services.isEmpty())
				return;
			if (chosen < 0)
				chosen = 0;
			ServiceDetail detail = (ServiceDetail) services.get(chosen);
			serviceName = detail.getName();
			serviceType = detail.getServiceType();
			// Selecting here fires an item event. Without filling, onItemStateChanged would clear
			// the preset layer and list the layers twice.
			filling = true;
			serviceBox.setSelectedIndex(chosen);
			filling = false;
			listLayers();
		} catch (Exception ex) {
			// Reset so that later user choices are handled again after a failure part way through
			// filling.
			filling = false;
			JOptionPane.showMessageDialog(this, ex.toString());
		}
	}

	/**
	 * Lists the layers of the chosen service and chooses the one set before, or the first.
	 */
	private void listLayers() {
		try {
			LayerSource source = openSource(getUrl(), serviceName, serviceType);
			LayerInfo[] infos = source.getLayerInfo();
			filling = true;
			layerBox.removeAllItems();
			int chosen = -1;
			for (int i = 0; i < infos.length; i++) {
				layerBox.addItem(infos[i].getName());
				// If several layers share the name, the last one wins.
				if (infos[i].getName().equals(layerName))
					chosen = i;
			}
			filling = false;
			if (infos.length == 0)
				return;
			if (chosen < 0)
				chosen = 0;
			filling = true;
			layerBox.setSelectedIndex(chosen);
			filling = false;
			layerName = infos[chosen].getName();
			layerId = String.valueOf(chosen);
		} catch (Exception ex) {
			filling = false;
			JOptionPane.showMessageDialog(this, ex.toString());
		}
	}

	private static URL toURL(String url) throws IOException {
		try {
			return new URL(url.trim());
		} catch (MalformedURLException e) {
			// Rethrown as an IOException so callers handle a single exception type.
			throw new IOException(e.toString());
		}
	}

	/**
	 * The image or feature service of an ArcIMS server.
	 */
	static LayerSource openSource(String url, String serviceName, String serviceType) throws IOException {
		Esrimap esrimap = new BaseEsrimap(toURL(url));
		BaseEsrimapServiceProxy proxy = new BaseEsrimapServiceProxy(serviceName, esrimap);
		// Any type other than the feature type is opened as an image service.
		if (ServiceDetail.FEATURE_SERVICE_TYPE.equals(serviceType))
			return FeatureServer.getLayerSource(proxy);
		return ImageServer.getLayerSource(proxy);
	}

	/**
	 * Makes the layer of the parts of an ArcIMSServicePanel detail string: URL, service name,
	 * service type, layer name and layer id (the layer's index in the service). The layer is found
	 * by its name, or else by the index; an image service gives its own layer, holding its layers.
	 */
	static com.esri.mo.map.dpy.Layer createLayer(String[] detail) throws IOException {
		// detail[1] is the service name, and an empty one means no service was chosen.
		if (detail == null || detail.length < 5 || detail[1].length() == 0)
			throw new IOException("no ArcIMS service given");
		LayerSource source = openSource(detail[0], detail[1], detail[2]);
		// An image service yields one layer for the whole service, so the layer name and id are
		// not used.
		if (source instanceof ImageServer)
			return source.getLayers()[0];
		LayerInfo[] infos = source.getLayerInfo();
		for (int i = 0; i < infos.length; i++) {
			if (infos[i].getName().equals(detail[3]))
				return source.getLayer(infos[i]);
		}
		// When no layer has the stored name, the stored index is tried. A non-numeric or
		// out-of-range id falls through to the exception.
		try {
			int index = Integer.parseInt(detail[4]);
			if (index >= 0 && index < infos.length)
				return source.getLayer(infos[index]);
		} catch (NumberFormatException e) {
		}
		throw new IOException("ArcIMS layer not found: " + detail[3]);
	}
}
