/*
 * Lets the user choose a server layer through an ArcIMSLayerDialog and keeps a URL field and four
 * read-only fields (service name, service type, layer name, layer id) in step with a five-part
 * detail string joined by Layer.getDelimiter(). Opening the dialog seeds it from the fields. After
 * the dialog closes, its choices are copied back, and if it was accepted with any change the
 * joined string is published as the "new" client property. applyDetailString runs the reverse
 * path, splitting a string from a property change event back into the fields. The last joined
 * string sits in a static field shared by every instance.
 */
package com.esri.mo.ui.bean;

import com.esri.mo.util.Resource;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.beans.PropertyChangeEvent;
import java.io.IOException;
import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

class ArcIMSServicePanel extends JPanel implements Cloneable {

	/**
	 * Update panel for changes to the Layer
	 */
	void onLayerSelected(ActionEvent actionEvent) {
		openLayerDialog();
	}

	/**
	 * Same path as onLayerSelected; a new dialog is built on every call.
	 */
	void onConnect(ActionEvent ae) {
		openLayerDialog();
	}

	/**
	 * Builds a map layer straight from a stored detail string without showing any dialog; a null
	 * or short string falls back to the defaults of splitDetailString before
	 * ArcIMSLayerDialog.createLayer receives the five parts.
	 */
	static final com.esri.mo.map.dpy.Layer createLayer(
			String detail) throws IOException {
		String[] sa = splitDetailString(detail);

		return ArcIMSLayerDialog.createLayer(sa);
	}

	private final void openLayerDialog() {
		try {
			// A fresh dialog each time, so no choice from an earlier session carries over; the
			// field keeps it afterwards and onFocusLost compares against its URL.
			layerDialog = new ArcIMSLayerDialog();
			layerDialog.setTitle(Resource
					.getBundleText("CSESelectAnArcIMSServiceLayer"));
			layerDialog.setLocationRelativeTo(this);
			// Seeding must happen before setVisible so the dialog opens on the panel's current
			// URL, service and layer.
			pushToLayer();
			layerDialog.setVisible(true);
			// The result is read as soon as setVisible returns. isFieldsChanged copies the
			// dialog's values into the fields as a side effect, so it runs only when the dialog
			// was accepted; a cancelled dialog leaves the fields alone.
			if (layerDialog.isAccepted()&& isFieldsChanged() )
				storeDetail();
		} catch (Exception ex) {
			// A failure while building or showing the dialog is reported in a message box and
			// printed, and the client property is not set.
			showError(ex);
			ex.printStackTrace();
		}
	}

	private final boolean isFieldsChanged() {
		boolean changed = false;
		// |= rather than || so all four fields are always updated, even after an earlier one
		// already reported a change.
		changed |= setFieldIfChanged(serviceNameField, layerDialog.getServiceName());
		changed |= setFieldIfChanged(serviceTypeField, layerDialog.getServiceType());
		changed |= setFieldIfChanged(layerNameField, layerDialog.getLayerName());
		changed |= setFieldIfChanged(layerIdField, layerDialog.getLayerId());
		return changed;
	}

	private final boolean setFieldIfChanged(JTextField field, String newText) {
		// Compared before setText because the old text is gone afterwards; a null newText counts
		// as a change.
		boolean changed = ! field.getText().equals( newText );  
		field.setText(newText);
		return changed;
	}

	private final void pushToLayer() {
		// Blank or whitespace-only fields fall back: the URL to the default address, the other
		// three to empty text.
		layerDialog.setUrl(textOrDefault(urlField,
				defaultUrl));
		layerDialog.setServiceName(textOrDefault(serviceNameField, EMPTY));
		layerDialog.setLayer(textOrDefault(layerNameField, EMPTY), textOrDefault(
				layerIdField, EMPTY));
	}

	private final String textOrDefault(JTextField tf, String deflt) {
		String text = tf.getText();
		// Example: "   " trims to length 0 and is replaced by deflt, while " a " is returned
		// untouched, spaces included.
		if (text == null || text.trim().length() == 0)
			text = deflt;
		return text;
	}

	/**
	 *  Blank some fields if the user has changed the URL
	 */
	void onFocusLost(FocusEvent fe) {
		
		// No dialog has been opened yet, so there is no earlier URL to compare with.
		if (layerDialog == null) {
			return;
		}
		String text = layerDialog.getUrl();  
		if (text.equals( urlField.getText( ) ))
			return;
		// The URL differs from the one last handed to the dialog, so the service and layer shown
		// no longer belong to it; the stored detail string and client property stay as they were.
		serviceNameField.setText("");
		serviceTypeField.setText("");
		layerNameField.setText("");
		layerIdField.setText("");
	}

	/**
	 * Null until the first openLayerDialog, then the most recent dialog.
	 */
	private ArcIMSLayerDialog layerDialog;

	private void initComponents() throws Exception {
		setLayout(layout);
		urlLabel.setText(Resource.getBundleText("CSEURL"));
		urlField.setPreferredSize(new Dimension(300, 21));
		urlField.setText(defaultUrl);
		urlField.addFocusListener(new ServiceFocusListener(this));
		urlField.addActionListener(new DetailRefreshListener(this));
		connectButton.addActionListener(new DetailActionListener(this));
		addPropertyChangeListener("set",
				new DetailPropertyChangeListener(this));
		connectButton.setText(Resource.getBundleText("CSECONNECT"));
		serviceLabel.setText(Resource.getBundleText("CSEService"));
		layerLabel.setText(Resource.getBundleText("CSELayer"));
		// The four detail fields are read-only; they change only through the dialog, fillFields or
		// onFocusLost.
		serviceNameField.setEditable(false);
		layerNameField.setEditable(false);
		serviceTypeField.setEditable(false);
		layerIdField.setEditable(false);
		// Three rows: URL label, URL field and connect button; service label, name and type; layer
		// label, name and id. Only the URL field has horizontal weight, so it takes any extra
		// width.
		add(urlField, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
				new Insets(5, 5, 5, 5), 0, 0));
		add(connectButton, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(5, 5, 5, 5), 0, 0));
		add(urlLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5,
						5, 5, 5), 0, 0));
		add(serviceLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5,
						5, 5, 5), 0, 0));
		add(layerLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
				GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5,
						5, 5, 5), 0, 0));
		add(serviceNameField, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(5, 5, 5, 5), 0, 0));
		add(layerNameField, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(5, 5, 5, 5), 0, 0));
		add(serviceTypeField, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(5, 5, 5, 5), 0, 0));
		add(layerIdField, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(5, 5, 5, 5), 0, 0));
		setPreferredSize(new Dimension(450, 250));
	}

	private final String joinDetailString(String url, String serviceName,
			String serviceType, String layerName, String layerId) {
		// Example: parts u, s, t, l and 7 become u, s, t, l, 7 with Layer.getDelimiter() between
		// each pair, which splitDetailString takes apart again.
		StringBuffer sb = new StringBuffer(url);
		sb.append(Layer.getDelimiter());
		sb.append(serviceName);
		sb.append(Layer.getDelimiter());
		sb.append(serviceType);
		sb.append(Layer.getDelimiter());
		sb.append(layerName);
		sb.append(Layer.getDelimiter());
		sb.append(layerId);
		// Side effect: the joined string is also kept in the static field read by
		// getDetailDataString.
		detailDataString = sb.toString();
		return sb.toString();
	}

	public String getDetailDataString() {
		return detailDataString;
	}

	/**
	 * Static, so it holds the string last joined by any panel, not only this one; null until the
	 * first join.
	 */
	private static String detailDataString;

	private static final String EMPTY = "";

	private final void storeDetail() {
		String detail = joinDetailString(urlField.getText(), serviceNameField
				.getText(), serviceTypeField.getText(), layerNameField.getText(),
				layerIdField.getText());
		// putClientProperty fires a property change named "new", so listeners on that name receive
		// the joined string.
		putClientProperty("new", detail);
	}

	public Object clone() {
		Object cloned = null;
		try {
			// Object.clone makes a shallow copy, so the clone shares this panel's field and button
			// components; on failure the error is shown and null is returned.
			cloned = super.clone();
		} catch (Exception ex) {
			showError(ex);
		}
		return cloned;
	}

	void applyDetailString(PropertyChangeEvent pce) {
		String detail = (String) pce.getNewValue();
		fillFields(detail);
	}

	private final void fillFields(String detail) {

		// splitDetailString always returns five entries, so these indexes cannot overrun.
		String[] sa = splitDetailString(detail);

		urlField.setText(sa[0]);
		serviceNameField.setText(sa[1]);
		serviceTypeField.setText(sa[2]);
		layerNameField.setText(sa[3]);
		layerIdField.setText(sa[4]);

	}

	/**
	 * Returns url, service name, service type, layer name and layer id, in that order, always as a
	 * five-element array.
	 */
	static final String[] splitDetailString(String detailString) {

		String[] answer = new String[5];

		String url = defaultUrl;
		String serviceName = EMPTY;
		String serviceType = EMPTY;
		String layerName = EMPTY;
		String layerId = EMPTY;

		// A null string keeps all five defaults: the default URL and four empty strings.
		if (detailString != null)

			try {
				StringTokenizer tok = new StringTokenizer(detailString,
						String.valueOf(Layer.getDelimiter()));
				// Tokens are read in order until one is missing; values read so far stay and the
				// rest keep their defaults. StringTokenizer skips empty tokens, so with an empty
				// service name the type lands in slot 1, the layer name in slot 2 and so on.
				url = tok.nextToken();
				serviceName = tok.nextToken();
				serviceType = tok.nextToken();
				layerName = tok.nextToken();
				layerId = tok.nextToken();

			} catch (Exception ex) {
				// just use the default boilerplate
			}

		answer[0] = url;
		answer[1] = serviceName;
		answer[2] = serviceType;
		answer[3] = layerName;
		answer[4] = layerId;

		return answer;
	}

	private final void showError(Exception e) {
		// Shows the exception's toString text in a message box positioned over this panel.
		JOptionPane.showMessageDialog(this, e.toString());
	}

	JTextField urlField = new JTextField();

	JButton connectButton = new JButton();

	JLabel urlLabel = new JLabel();

	GridBagLayout layout = new GridBagLayout();

	JLabel serviceLabel = new JLabel();

	JLabel layerLabel = new JLabel();

	JTextField serviceNameField = new JTextField();

	JTextField layerNameField = new JTextField();

	JTextField serviceTypeField = new JTextField();

	JTextField layerIdField = new JTextField();

	private static String defaultUrl = "http://www.geographynetwork.com/";

	ArcIMSServicePanel() {
		super();
		try {
			// A failure while building the components is reported but does not stop construction.
			initComponents();
		} catch (Exception ex) {
			showError(ex);
		}
	}
}
