/*
 * Builds a Swing panel of four stacked combo boxes (category, zone, datum transformation, unit)
 * that together pick a referenced coordinate system from the shared GeodeticDatabase and report
 * each change to the MessageListener. Choosing a category refills the zone list, and the datum
 * list when the category's reference datum changes, then selects the first zone. Choosing a zone
 * builds a new ReferencedCoordinateSystemImpl from the matching row and brings the unit and datum
 * boxes into line with it. Datum and unit choices then change that system in place. The shared
 * updating flag makes the zone, datum and unit listeners ignore events while the code itself swaps
 * models or sets selections. Every lookup matches by description text and stops at the first hit,
 * so rows with duplicate descriptions resolve to the earliest one.
 */
package com.esri.mo.cs.geod;

import com.esri.mo.util.Resource;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class CoordinateSystemSelection extends JPanel {

	/**
	 * Stays null until the zone listener has built a system from a row.
	 */
	public ReferencedCoordinateSystem getSystem() {
		return system;
	}

	private JComboBox categoryCombo;
	private JComboBox zoneCombo;
	private JComboBox unitCombo;
	private JComboBox datumCombo;

	private ReferencedCoordinateSystem system;

	/**
	 * Set by the category listener. The zone listener searches this table's rows for the chosen
	 * zone description.
	 */
	private GeodeticTable currentTable;
	/**
	 * Unit of the last built system. Whether it is linear or angular decides if the unit list must
	 * be rebuilt when the zone changes.
	 */
	private Unit currentUnit;
	private String selectedDatum;
	private String selectedUnitName;
	private String selectedSystemName;
	/**
	 * Reference datum prefix that the datum list was last filtered by. It is null while the list
	 * shows every datum, so the next category with a specific datum always rebuilds the list.
	 */
	private String referenceDatumName;
	/**
	 * True while the datum list holds every datum, so consecutive "Any" categories skip rebuilding
	 * it.
	 */
	private boolean useAnyDatum;
	/**
	 * Guard shared by all four listeners. While true, the zone, datum and unit listeners return at
	 * once, so programmatic model swaps and selections do not rebuild or alter the system.
	 */
	private boolean updating;

	private MessageListener listener;

	public CoordinateSystemSelection(MessageListener listener)  {
		super();
		this.listener = listener;
		updating = false;

		Container container = this;
		container.setLayout(new FlowLayout());

		JPanel panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));

		// Category descriptions are sorted for display. The category listener maps the chosen text
		// back to its table by comparing descriptions.
		Vector categoryVector = new Vector();
		for (Enumeration enumor = GeodeticDatabase.getDatabase().coordSetEnumeration(); enumor.hasMoreElements();)
			categoryVector.addElement(((CoordinateSystemSetTable)enumor
					.nextElement()).getDescription());
		Object[] list = categoryVector.toArray();
		Arrays.sort(list);

		JLabel label;
		JPanel subpanel = new JPanel();
		subpanel.add(label = new JLabel("<html><i>" + Resource.getBundleText("CSSCategory") + " </i>", JLabel.LEFT));
		subpanel.setLayout(new BoxLayout(subpanel, BoxLayout.X_AXIS));
		panel.add(subpanel);

		categoryCombo = new JComboBox(list);

		categoryCombo.setMaximumRowCount(10);
		categoryCombo.setLightWeightPopupEnabled(false);
		panel.add(categoryCombo);
		// Spacer labels capped at 4x4 pixels leave small gaps between the label/combo pairs in the
		// vertical box.
		Dimension d = new Dimension(4, 4);
		label = new JLabel("  ");
		label.setMaximumSize(d);
		panel.add(label);

		subpanel = new JPanel();
		subpanel.add(label = new JLabel("<html><i>" + Resource.getBundleText("CSSZone") + " </i>", JLabel.LEFT));
		subpanel.setLayout(new BoxLayout(subpanel, BoxLayout.X_AXIS));
		panel.add(subpanel);

		zoneCombo = new JComboBox();
		zoneCombo.setMaximumRowCount(10);
		zoneCombo.setLightWeightPopupEnabled(false);
		panel.add(zoneCombo);
		label = new JLabel("  ");
		label.setMaximumSize(d);
		panel.add(label);

		subpanel = new JPanel();
		subpanel.add(label = new JLabel("<html><i>" + Resource.getBundleText("CSSDatumTransformation") + " </i>",
				JLabel.LEFT));
		subpanel.setLayout(new BoxLayout(subpanel, BoxLayout.X_AXIS));
		panel.add(subpanel);

		datumCombo = new JComboBox();
		datumCombo.setMaximumRowCount(10);
		datumCombo.setLightWeightPopupEnabled(false);
		panel.add(datumCombo);
		label = new JLabel("  ");
		label.setMaximumSize(d);
		panel.add(label);

		subpanel = new JPanel();
		subpanel.add(label = new JLabel("<html><i>" + Resource.getBundleText("CSSUnit") + " </i>", JLabel.LEFT));
		subpanel.setLayout(new BoxLayout(subpanel, BoxLayout.X_AXIS));
		panel.add(subpanel);

		unitCombo = new JComboBox();
		unitCombo.setMaximumRowCount(10);
		unitCombo.setLightWeightPopupEnabled(false);
		panel.add(unitCombo);
		container.add(panel);

		// Runs before any listener is attached, so it fires nothing, which is why the constructor
		// reselects the category at the end. With no coordinate-system sets the index is out of
		// bounds and JComboBox throws.
		categoryCombo.setSelectedIndex(0);
		setVisible(true);

		categoryCombo.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				updating = true; // block updating zoneCombo
				GeodeticDatabase database = GeodeticDatabase.getDatabase();
				try {
					String name = (String)((JComboBox) event.getSource())
							.getSelectedItem();
					for (Enumeration enumor = database.coordSetEnumeration(); enumor.hasMoreElements();) {
						CoordinateSystemSetTable table = (CoordinateSystemSetTable)enumor
								.nextElement();
						if (table.getDescription().equals(name)) {
							currentTable = table;
							DefaultComboBoxModel zones = new DefaultComboBoxModel();
							Iterator iter = table.rowIterator();
							while (iter.hasNext()) {
								GeodeticRow row = (GeodeticRow) iter.next();
								zones.addElement(row.getDescription());
							}
							// Three cases. An "Any" category lists every datum, unless the list
							// already holds them all. A category whose default datum differs from
							// the last filter lists only the matching datums. Otherwise the datum
							// list is left as it is, so two categories with the same default datum
							// keep the user's datum list.
							if (table.useAnyReferenceDatum()) {
								if (!useAnyDatum) {
									DefaultComboBoxModel datums = new DefaultComboBoxModel();
									iter = database
											.rowIterator(database
													.getReferencedDatumTable());
									while (iter.hasNext()) {
										GeodeticRow row = (GeodeticRow) iter
												.next();
										datums.addElement(row.getDescription());
									}
									datumCombo.setModel(datums);
									referenceDatumName = null;
									useAnyDatum = true;
								}
							} else if (referenceDatumName == null
									|| !referenceDatumName.equals(table
											.defaultReferenceDatum())) {
								DefaultComboBoxModel datums = new DefaultComboBoxModel();
								iter = database
										.rowIterator(database
												.getReferencedDatumTable());
								while (iter.hasNext()) {
									GeodeticRow row = (GeodeticRow) iter.next();
									// Prefix match on the row name rather than its description, so
									// every datum whose name begins with the default datum's name
									// is offered.
									if (row.getName().startsWith(
											table.defaultReferenceDatum()))
										datums.addElement(row.getDescription());
								}
								datumCombo.setModel(datums);
								referenceDatumName = table
										.defaultReferenceDatum();
								useAnyDatum = false;
							}
							zoneCombo.setModel(zones);
							// The flag is cleared before the first zone is selected so the zone
							// listener runs and builds the system for that zone. If no table
							// matches, or an exception reaches the empty catch, the flag is not
							// cleared here.
							updating = false; // release lock on zoneCombo
							zoneCombo.setSelectedIndex(0);
							return;
						}
					}

				} catch (Exception e) {
				}
			}
		});

		zoneCombo.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				GeodeticDatabase database = GeodeticDatabase.getDatabase();
				if (updating)
					return; // locks repeated event trigger from zoneCombo
				updating = true;
				String name = (String)((JComboBox) event.getSource())
						.getSelectedItem();
				if (name == null)
					System.out.println("System name is null");
				if (name != null
						|| selectedSystemName != null
						&& !name.equals(selectedSystemName)) {
					selectedSystemName = name;
					Iterator iter = currentTable.rowIterator();
					while (iter.hasNext()) {
						GeodeticRow row = (GeodeticRow) iter.next();
						if (row.getDescription().equals(name)) {
							// The previous system is kept so that a row that fails to construct
							// leaves the panel on the last system that was built.
							ReferencedCoordinateSystem oldsys = system;
							try {
								system = new ReferencedCoordinateSystemImpl(
										row);
							} catch (Exception e) {
								e.printStackTrace();
								system = oldsys;
								updating = false;
								return;
							}

							// The unit list is rebuilt only when there is no unit yet or the unit
							// kind changes between linear and angular. A zone change that keeps
							// the same kind keeps the existing list.
							if (currentUnit == null
									|| (currentUnit instanceof LinearUnit && system
											.getUnit() instanceof AngularUnit)
									|| (currentUnit instanceof AngularUnit && system
											.getUnit() instanceof LinearUnit)) {
								DefaultComboBoxModel units = new DefaultComboBoxModel();
								Iterator iterator;
								if (system.getUnit() instanceof LinearUnit) {
									for (iterator = database
											.iterator(database
													.getLinearUnitTable()); iterator
											.hasNext();)
										units.addElement(((Unit) iterator
												.next()).getDescription());

									unitCombo.setModel(units);
									// Linear units are shown but locked, and only angular systems
									// let the user pick a unit.
									unitCombo.setEnabled(false);

								} else {
									for (iterator = database
											.iterator(database
													.getAngularUnitTable()); iterator
											.hasNext();)
										units.addElement(((Unit) iterator
												.next()).getDescription());

									unitCombo.setModel(units);
									unitCombo.setEnabled(true);
								}
							}

							// The boxes are set to the new system's own unit and datum. Because
							// updating is still true, the unit and datum listeners ignore these
							// selections and leave the system unchanged.
							currentUnit = system.getUnit();
							selectedUnitName = currentUnit.getDescription();
							unitCombo.setSelectedItem(system.getUnit()
									.getDescription());
							datumCombo.setSelectedItem(system
									.getReferencedDatum().getDescription());
							selectedDatum = system.getReferencedDatum()
									.getDescription();
							// One notification per successful zone change, after the unit and
							// datum boxes have been brought into line with the system.
							notifyChange();
							break;
						}
					}
				}
				// Reached on every path except the construction failure, which clears the flag
				// itself before returning.
				updating = false;
			}
		});

		datumCombo.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				GeodeticDatabase database = GeodeticDatabase.getDatabase();
				try {
					if (updating)
						return;
					String name = (String)((JComboBox) event.getSource())
							.getSelectedItem();
					if (name != null
							|| selectedDatum != null
							&& !name.equals(selectedDatum)) {
						selectedDatum = name;
						Iterator iterator;
						for (iterator = database
								.rowIterator(database
										.getReferencedDatumTable()); iterator
								.hasNext();) {
							GeodeticRow row = (GeodeticRow) iterator.next();
							// A new ReferencedDatum replaces the one on the current system object
							// in place, so anyone holding the result of getSystem sees the change.
							// If construction fails, the exception is swallowed and no
							// notification is sent.
							if (name.equals(row.getDescription())) {
								try {
									ReferencedDatum value = new ReferencedDatum(
											row);
									system.setReferencedDatum(value);
									notifyChange();
								} catch (Exception e) {
								}
								break;
							}
						}
					}
				} catch (Exception e) {
				}
			}
		});

		unitCombo.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				GeodeticDatabase database = GeodeticDatabase.getDatabase();
				try {
					if (updating)
						return;
					String name = (String)((JComboBox) event.getSource())
							.getSelectedItem();
					if (name != null
							|| selectedUnitName != null
							&& !name.equals(selectedUnitName)) {
						selectedUnitName = name;
						Iterator iterator;
						// The list searched matches the one the zone listener built, which depends
						// on whether the system's current unit is linear or angular.
						if (system.getUnit() instanceof LinearUnit) {
							for (iterator = database
									.iterator(database
											.getLinearUnitTable()); iterator
									.hasNext();) {
								Unit unit = (Unit) iterator.next();
								if (name.equals(unit.getDescription())) {
									system.setUnit(unit);
									notifyChange();
									break;
								}
							}

						} else {
							for (iterator = database
									.iterator(database.getAngularUnitTable()); iterator
									.hasNext();) {
								Unit unit = (Unit) iterator.next();
								if (name.equals(unit.getDescription())) {
									system.setUnit(unit);
									notifyChange();
									break;
								}
							}

						}
					}
				} catch (Exception e) {
				}
			}
		});

		// reselect the category so its listener fills the zones
		String firstCategory = (String)categoryCombo.getSelectedItem();
		// JComboBox fires an action event even when the same item is selected again. This runs the
		// category listener and then the zone listener now that they are attached, which builds
		// the initial system.
		categoryCombo.setSelectedItem(firstCategory);
	}



	/**
	 * Passes this panel, the localized change text and the current system, which may have been
	 * changed in place.
	 */
	private void notifyChange() {
		listener.receiveMessage(this, Resource
				.getBundleText("CSSCoordSysChange"), system);
	}

	/**
	 * Static accessors through which the separate listener classes (CoordinateSystemListener,
	 * DatumSelectionListener, UnitSelectionListener) reach the state of a selection panel.
	 */
	static boolean isUpdating(CoordinateSystemSelection s) {
		return s.updating;
	}

	/**
	 * Setting this to true makes the zone, datum and unit combo listeners in this class ignore
	 * events until it is cleared.
	 */
	static void setUpdating(CoordinateSystemSelection s, boolean value) {
		s.updating = value;
	}

	static String getSystemDescription(CoordinateSystemSelection s) {
		return s.selectedSystemName;
	}

	static void setSystemDescription(CoordinateSystemSelection s, String value) {
		s.selectedSystemName = value;
	}

	static GeodeticTable getSystemTable(CoordinateSystemSelection s) {
		return s.currentTable;
	}

	static ReferencedCoordinateSystem getCoordinateSystem(CoordinateSystemSelection s) {
		return s.system;
	}

	static void setCoordinateSystem(CoordinateSystemSelection s, ReferencedCoordinateSystem value) {
		s.system = value;
	}

	static Unit getUnit(CoordinateSystemSelection s) {
		return s.currentUnit;
	}

	static void setUnit(CoordinateSystemSelection s, Unit value) {
		s.currentUnit = value;
	}

	static String getUnitDescription(CoordinateSystemSelection s) {
		return s.selectedUnitName;
	}

	static void setUnitDescription(CoordinateSystemSelection s, String value) {
		s.selectedUnitName = value;
	}

	static String getDatumDescription(CoordinateSystemSelection s) {
		return s.selectedDatum;
	}

	static void setDatumDescription(CoordinateSystemSelection s, String value) {
		s.selectedDatum = value;
	}

	static JComboBox getUnitBox(CoordinateSystemSelection s) {
		return s.unitCombo;
	}

	static JComboBox getDatumBox(CoordinateSystemSelection s) {
		return s.datumCombo;
	}

	static void fireSelectionChanged(CoordinateSystemSelection s) {
		s.notifyChange();
	}
}
