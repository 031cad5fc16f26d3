/*
 * A modeless properties dialog for one feature or image layer. Callers pass in the map, table of
 * contents and layer, and the first setVisible call builds the tabs once. A feature layer gets
 * Symbols, Labels and General tabs; an image layer gets only General. OK applies everything
 * through applyAll and closes only if the scale check and the renderer apply both succeeded. Apply
 * pushes just the selected tab, and Cancel disposes without undoing anything. The flags
 * scaleInvalid and applyFailed carry results from the apply methods back to the OK handler.
 * Util.debugMode turns many early returns into fall-through.
 */
package com.esri.mo.ui.ren;

import com.esri.mo.map.dpy.DatasetLayer;
import com.esri.mo.map.dpy.FeatureLayer;
import com.esri.mo.map.draw.BaseClassBreaksRenderer;
import com.esri.mo.map.draw.BaseUniqueValueRenderer;
import com.esri.mo.map.draw.GroupRenderer;
import com.esri.mo.map.draw.Renderer;
import com.esri.mo.map.img.ImageLayer;
import com.esri.mo.ui.bean.Legend;
import com.esri.mo.ui.bean.Map;
import com.esri.mo.ui.bean.Toc;
import com.esri.mo.ui.dlg.MessageBox;
import com.esri.mo.util.MessageCentre;
import com.esri.mo.util.Resource;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;

/** 
 * This class represents a dialog whose contents provide various methods of displaying
 * the data in a feature or image layer.
 * 
 */
public class LayerProperties extends JDialog
{

	public static final int type_RENDERER = 0;
	public static final int type_LABEL = 1;
	private FeatureLayer featureLayer = null;
	private ImageLayer imageLayer = null;
	/**
	 * Set true by applyLayerProperties when the scale range is rejected; onOkClicked reads it to
	 * keep the dialog open.
	 */
	private boolean scaleInvalid = false;
	/**
	 * Set true by applyAll when the renderer container rejects its input, so OK does not dispose
	 * the dialog.
	 */
	private boolean applyFailed = false;
	/**
	 * Member position inside a GroupRenderer, 0 until setIndex is called; with a GroupRenderer, -1
	 * picks no member and the Symbols tab opens on the simple renderer UI.
	 */
	private int rendererIndex;
	private RendererUIContainer rendererContainer;
	private LabelRendererUI labelRendererUI;
	/**
	 * Guards buildUI so tabs and listeners are created once, even though setVisible may be called
	 * many times.
	 */
	private boolean initialized = false;

	Map map;
	Toc toc;
	JTabbedPane tabbedPane = new JTabbedPane();
	LayerGeneral layerGeneral;
	JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 3, 5), false);
	JButton okButton = new JButton(Resource.getBundleText("LayerProperties___OK__"));
	JButton cancelButton = new JButton(Resource.getBundleText("LayerProperties_Cancel"));
	JButton applyButton = new JButton(Resource.getBundleText("LayerProperties_Apply_"));
	JButton scaleButton = new JButton(Resource.getBundleText("LayerProperties_Scale_Range"));
	/**
	 * Read by callers after the dialog closes; only the Cancel handler sets it true.
	 */
	public boolean isCancelled = false;
	boolean applying = false;
	/**
	 * Mirrors the tabbed pane through onTabChanged; for a feature layer 0 is Symbols, 1 Labels and
	 * 2 General.
	 */
	int selectedTab = 0;
	/**
	 * Holds the result of Util.getFeatureType for feature layers, or TYPE_IMAGE (99) for image
	 * layers.
	 */
	int layerType = 0;
	SimpleRenderer simpleRendererUI;
	ClassBreaksRendererUI classBreaksUI;
	UniqueValuesRendererUI uniqueValuesUI;
	/**
	 * 1 means the Labels tab gets a scale range button; read only in createLabelsTab, so it must
	 * be set before the first setVisible.
	 */
	int scaleButtonState;
	static final int TYPE_IMAGE = 99;
	DatasetLayer layer;

	/** 
	 * Creates and initializes a LayerProperties with no frame as its owner.
	 */
	public LayerProperties()
	{
		this(null);
	}

	/** 
	 * Creates and initializes a LayerProperties with a specified frame as its owner.
	 * @param frame the parent frame to use.
	 */
	public LayerProperties(Frame frame)
	{
		// false makes the dialog modeless, so the map stays usable while it is open.
		super(frame, false);
		// Unix gets a 440-pixel height instead of 425, except in debug mode, where the later call
		// sets it back to 425.
		if (Util.isUnix()){
			setSize(330, 440);
			if (Util.debugMode)
				setSize(330, 425);
		}
		else
			setSize(330, 425);
		setLocationRelativeTo(frame);
		setResizable(false);
	}

	/** 
	 * Sets the Map object to use with this dialog.
	 * @param map the Map to use.
	 */
	public void setMap(Map map)
	{
		this.map = map;
	}

	/** 
	 * Returns the Map object being used.
	 * @return the Map object being used or null if no Map is being used.
	 */
	public Map getMap()
	{
		return map;
	}

	/** 
	 * Sets the table of contents to use with this dialog.
	 * @param toc the table of contents to use.
	 */
	public void setToc(Toc toc)
	{
		this.toc = toc;
	}

	/** 
	 * Returns the table of contents being used.
	 * @return the table of contents being used.
	 */
	public Toc getToc()
	{
		return toc;
	}

	/** 
	 * Sets the layer to be used by this object.
	 * @param layer the layer object to use as a DatasetLayer.
	 */
	public void setLayer(DatasetLayer layer)
	{
		// Outside debug mode a FeatureLayer sets the title and returns here, so imageLayer stays
		// null and only one of the two layer fields is set.
		this.layer = layer;
		if (layer instanceof FeatureLayer)
		{
			featureLayer = (FeatureLayer) layer;
			layerType = Util.getFeatureType(featureLayer);
			if (!Util.debugMode)
			{
				super.setTitle(Resource.formatMessage1("LayerProperties__Properties", layer.getName()));
				return;
			}
		}
		if (layer instanceof ImageLayer)
		{
			imageLayer = (ImageLayer) layer;
			layerType = TYPE_IMAGE;
		}
		super.setTitle(Resource.formatMessage1("LayerProperties__Properties", layer.getName()));
	}

	/** 
	 * Sets the Legend object to use with this dialog.
	 * @param legend the Legend to use.
	 */
	public void setLegend(Legend legend)
	{
		// The legend must already have a table of contents with a map, because both are taken from
		// it before the layer is set.
		toc = legend.getToc();
		map = toc.getMap();
		setLayer((DatasetLayer)legend.getLayer());
	}

	/** 
	 * Sets the index of a renderer and should be set if a FeatureLayer using 
	 * a GroupRenderer with a selected renderer is displayed.
	 * @param index the renderer index of the FeatureLayer to display.
	 */
	public void setIndex(int index)
	{
		rendererIndex = index;
	}

	/** 
	 * Determines whether the scale button appears on the dialog.
	 * @param show set to true if the scale button will appear on the dialog.
	 */
	public void setShowScaleButton(boolean show)
	{
		if (show)
		{
			scaleButtonState = 1;
			if (!Util.debugMode)
				return;
		}
		scaleButtonState = 0;
	}

	/** 
	 * Method to set the dialog to visible.
	 * @param value set to true if the dialog is to appear.
	 */
	public void setVisible(boolean value)
	{
		// Without a layer and a map the call returns silently, so the dialog neither builds nor
		// shows; setVisible(false) also triggers the one-time build.
		if (!initialized)
		{
			if (layer == null || map == null)
				return;
			buildUI();
			initialized = true;
		}
		super.setVisible(value);
	}

	void buildUI()
	{
		// Both branches wire the same buttons and tabs; they differ in whether LayerGeneral
		// receives the image layer or the feature layer. Outside debug mode the image branch
		// returns, so the code below runs for feature layers.
		if (imageLayer != null)
		{
			layerGeneral = new LayerGeneral(this, imageLayer);
			if (!Util.debugMode)
			{
				okButton.addActionListener(new java.awt.event.ActionListener()
				{
					public void actionPerformed(ActionEvent event)
					{
						onOkClicked(event);
					}
				});
				cancelButton.addActionListener(new java.awt.event.ActionListener()
				{
					public void actionPerformed(ActionEvent event)
					{
						onCancelClicked(event);
					}
				});
				applyButton.addActionListener(new java.awt.event.ActionListener()
				{
					public void actionPerformed(ActionEvent event)
					{
						onApplyClicked(event);
					}
				});
				// Hidden at start; onTabChanged shows it only while tab index 1 is selected.
				scaleButton.setVisible(false);
				scaleButton.addActionListener(new java.awt.event.ActionListener()
				{
					public void actionPerformed(ActionEvent event)
					{
						onScaleClicked(event);
					}
				});
				buttonPanel.add(okButton);
				buttonPanel.add(cancelButton);
				buttonPanel.add(applyButton);
				tabbedPane.setBorder(new EmptyBorder(5, 5, 5, 5));
				// An image layer skips these two tabs, so General becomes its only tab, at index
				// 0.
				if (featureLayer != null)
				{
					tabbedPane.addTab(Resource.getBundleText("LayerProperties_Symbols"), createSymbolsTab());
					tabbedPane.addTab(Resource.getBundleText("LayerProperties_Labels"), createLabelsTab());
				}
				tabbedPane.addTab(Resource.getBundleText("LayerProperties_General"), layerGeneral);
				tabbedPane.addChangeListener(new javax.swing.event.ChangeListener()
				{
					public void stateChanged(ChangeEvent event)
					{
						onTabChanged(event);
					}
				});
				getContentPane().setLayout(new BorderLayout());
				getContentPane().add(tabbedPane, "Center");
				getContentPane().add(buttonPanel, "South");
				return;
			}
		}
		// Builds the General tab for a feature layer and repeats the wiring above.
		layerGeneral = new LayerGeneral(this, this.featureLayer);

		okButton.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent event)
			{
				onOkClicked(event);
			}
		});
		cancelButton.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent event)
			{
				onCancelClicked(event);
			}
		});
		applyButton.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent event)
			{
				onApplyClicked(event);
			}
		});
		scaleButton.setVisible(false);
		scaleButton.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent event)
			{
				onScaleClicked(event);
			}
		});
		buttonPanel.add(okButton);
		buttonPanel.add(cancelButton);
		buttonPanel.add(applyButton);
		tabbedPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		if (featureLayer != null)
		{
			tabbedPane.addTab(Resource.getBundleText("LayerProperties_Symbols"), createSymbolsTab());
			tabbedPane.addTab(Resource.getBundleText("LayerProperties_Labels"), createLabelsTab());
		}
		tabbedPane.addTab(Resource.getBundleText("LayerProperties_General"), layerGeneral);
		tabbedPane.addChangeListener(new javax.swing.event.ChangeListener()
		{
			public void stateChanged(ChangeEvent event)
			{
				onTabChanged(event);
			}
		});
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(tabbedPane, "Center");
		getContentPane().add(buttonPanel, "South");
	}

	void onTabChanged(ChangeEvent event)
	{
		// Index 1 shows the scale button; every other index, and any index in debug mode, hides
		// it.
		selectedTab = tabbedPane.getSelectedIndex();
		if (selectedTab == 1)
		{
			scaleButton.setVisible(true);
			if (!Util.debugMode)
				return;
		}
		scaleButton.setVisible(false);
	}

	/** 
	 * Sets the selected index for the tabbed pane.
	 * @param value the index of the tab that is to be selected.
	 */
	public void setSelectedTabIndex(int value)
	{
		// JTabbedPane throws for an index out of range, for example any index other than -1 before
		// buildUI has added tabs. The exception is logged instead of reaching the caller.
		try
		{
			tabbedPane.setSelectedIndex(value);
		}
		catch (Exception e)
		{
			MessageCentre.get().log(this, e);
		}
	}

	private JPanel createSymbolsTab()
	{
		// The container keeps rendererIndex so that validateAndApply can put the edited renderer
		// back at the same group position.
		rendererContainer = new RendererUIContainer(this, map, toc, featureLayer, rendererIndex);

		Renderer rendererBase = featureLayer.getRenderer();
		// For a group with a chosen member, the three UIs start from that member rather than from
		// the group itself.
		if (rendererBase instanceof GroupRenderer && rendererIndex > -1)
			rendererBase = ((GroupRenderer)rendererBase).rendererAt(rendererIndex);
		
		simpleRendererUI = new SimpleRenderer(featureLayer.getFeatureClass().getFeatureType(), rendererBase, map);
		classBreaksUI = new ClassBreaksRendererUI(map, featureLayer.getFeatureClass().getFeatureType(), featureLayer, rendererBase);
		uniqueValuesUI = new UniqueValuesRendererUI(map, featureLayer.getFeatureClass().getFeatureType(), featureLayer, rendererBase);
		
		rendererContainer.addRendererUI(simpleRendererUI);
		rendererContainer.addRendererUI(classBreaksUI);
		rendererContainer.addRendererUI(uniqueValuesUI);
		
		// A GroupRenderer still here with index -1 means no member was chosen, so the simple UI is
		// preselected.
		if (rendererBase instanceof GroupRenderer)
		{
			if (rendererIndex == -1)
			{
				rendererContainer.setActiveRendererUI(simpleRendererUI);
				return rendererContainer;
			}
			rendererBase = ((GroupRenderer)rendererBase).rendererAt(rendererIndex);
		}

		// A scale-dependent renderer wraps another renderer, and the UI is chosen by the type of
		// the wrapped one.
		if (rendererBase instanceof com.esri.mo.map.draw.ScaleDependentRenderer)
		{
			selectRendererUI(((com.esri.mo.map.draw.ScaleDependentRenderer)rendererBase).getRenderer());
			if (Util.debugMode)
				selectRendererUI(rendererBase);
		}
		else
			selectRendererUI(rendererBase);
		return rendererContainer;
	}

	/**
	 * Maps renderer class to UI: simple, class breaks or unique values. Any other type leaves the
	 * combo box on its current item, which is the first one added, the simple UI.
	 */
	private void selectRendererUI(Renderer rendererObj)
	{
		boolean debug = Util.debugMode;
		if (rendererObj instanceof com.esri.mo.map.draw.SimpleRenderer)
		{
			rendererContainer.setActiveRendererUI(simpleRendererUI);
			if (!debug)
				return;
		}
		if (rendererObj instanceof ClassBreaksRendererUI)
		{
			rendererContainer.setActiveRendererUI(classBreaksUI);
			if (!debug)
				return;
		}
		if (rendererObj instanceof BaseClassBreaksRenderer)
		{
			rendererContainer.setActiveRendererUI(classBreaksUI);
			if (!debug)
				return;
		}
		if (rendererObj instanceof BaseUniqueValueRenderer)
		{
			rendererContainer.setActiveRendererUI(uniqueValuesUI);
		}
	}

	private JPanel createLabelsTab()
	{
		// Recomputed locally, so it shadows the field and ignores the TYPE_IMAGE value.
		int layerType = Util.getFeatureType(featureLayer);
		boolean showLabelScaleRangeButton = false;
		if (scaleButtonState == 1)
        {
			showLabelScaleRangeButton = true;
        }
		labelRendererUI = new LabelRendererUI(layerType, featureLayer, featureLayer.getLabelRenderer(), map, showLabelScaleRangeButton);
		return labelRendererUI;
	}

	/**
	 * Returns the renderer from the active UI on the Symbols tab, so it depends on
	 * createSymbolsTab having run.
	 */
	protected Renderer getRenderer()
	{
		return rendererContainer.getRenderer();
	}

	int getSelectedTabIndex()
	{
		return selectedTab;
	}

	/**
	 * Order: layer name and scales, then the renderer, labels, redraw and table-of-contents
	 * refresh. A scale error does not stop the renderer step, but a renderer failure skips labels
	 * and redraw and sets applyFailed.
	 */
	void applyAll()
	{
		applyLayerProperties();
		if (featureLayer != null)
		{
			boolean applied = applyRenderer();
			if (!applied)
			{
				applyFailed = true;
				return;
			}
			applyLabels();
			featureLayer.setNeedsRedraw(2);
			map.redraw();
			try
			{
				// A refresh failure is logged; outside debug mode the apply still counts as
				// successful.
				if (toc != null)
					toc.refresh(featureLayer);
				applyFailed = false;
				return;
			}
			catch (Exception e)
			{
				MessageCentre.get().log(this, e);
				if (!Util.debugMode)
				{
					applyFailed = false;
					return;
				}
			}
		}
		// The image-layer path refreshes the whole table of contents instead of one layer's entry.
		try
		{
			if (toc != null)
				toc.refresh();
			applyFailed = false;
		}
		catch (Exception e)
		{
			MessageCentre.get().log(this, e);
		}
		applyFailed = false;
	}

	void applyLayerProperties()
	{
		boolean debug = Util.debugMode;
		if (imageLayer != null && imageLayer instanceof ImageLayer)
		{
			// The percentage becomes a fraction that is subtracted from 1. For example, 30 gives
			// 0.3 and sets 0.7 on the layer.
			int percentTransparent = layerGeneral.getTransparency();
			double transparent = percentTransparent / 100.;
			imageLayer.setTransparency(1 - transparent);
			map.redraw();
		}
		String name = layerGeneral.getLayerName();
		// The name from the General tab is written to whichever layer field is set.
		if (featureLayer != null)
		{
			featureLayer.setName(name);
			if (debug)
				imageLayer.setName(name);
		}
		else
			imageLayer.setName(name);
		double min = 0;
		double max = 0;
		// Negative values are rejected first, then min >= max; for example, min 5000 and max 5000
		// shows an error. Either rejection returns with scaleInvalid true, after the name and
		// transparency are already applied.
		if (layerGeneral.isLayerScaleDependent())
		{
			min = layerGeneral.getMinimumScale();
			max = layerGeneral.getMaximumScale();
			if (min < 0 || max < 0)
			{
				MessageBox.showMessageDialog(null, Resource.getBundleText("Scale_range_must_be"), Resource.getBundleText("LayerGeneral_Properties"), JOptionPane.ERROR_MESSAGE);
				scaleInvalid = true;
				return;
			}
			if (min >= max)
			{
				MessageBox.showMessageDialog(null, Resource.getBundleText("LayerProperties_WrongScaleMessage"), Resource.getBundleText("LayerGeneral_Properties"), JOptionPane.ERROR_MESSAGE);
				scaleInvalid = true;
				return;
			}
			if (min >= 0)
			{
				if (featureLayer != null)
				{
					featureLayer.setMinimumScale(min);
					if (debug)
						imageLayer.setMinimumScale(min);
				}
				else
					imageLayer.setMinimumScale(min);
			}
			// After the checks above, max is greater than min and min is at least 0, so this
			// branch sets the maximum.
			if (max > 0)
			{
				if (featureLayer != null)
				{
					featureLayer.setMaximumScale(max);
					if (!debug)
					{
						scaleInvalid = false;
						return;
					}
				}
				imageLayer.setMaximumScale(max);
				if (!debug)
				{
					scaleInvalid = false;
					return;
				}
			}
			else
			{
				scaleInvalid = false;
				return;
			}
		}
		// A layer that is not scale dependent has any stored scale range cleared.
		if (featureLayer != null)
		{
			featureLayer.clearScales();
			if (debug)
				imageLayer.clearScales();
		}
		else
        {
			imageLayer.clearScales();
        }

		scaleInvalid = false;
	}

	/** 
	 * Returns the name of the new layer.
	 * @return the name of the new layer.
	 */
	public String getNewLayerName()
	{
		return layerGeneral.getLayerName();
	}

	/** 
	 * Removes the scale renderer button from the symbols tab.
	 */
	public void removeScaleRenderer()
	{
		// Needs the Symbols tab, which exists only for a feature layer after the first setVisible.
		rendererContainer.removeScaleRenderer();
	}

	boolean applyRenderer()
	{
		return rendererContainer.applyChanges();
	}

	void applyLabels()
	{
		labelRendererUI.applyRenderer();
	}

	void onOkClicked(ActionEvent event)
	{
		isCancelled = false;
		applyAll();
		// On a scale or renderer failure the dialog stays open so the user can correct the input.
		if (!scaleInvalid && !applyFailed)
		{
			applying = false;
			dispose();
		}
	}

	/**
	 * Anything already pushed with Apply stays on the layer; Cancel only closes the dialog.
	 */
	void onCancelClicked(ActionEvent event)
	{
		isCancelled = true;
		dispose();
	}

	void onApplyClicked(ActionEvent event)
	{
		boolean debug = Util.debugMode;
		// A wait cursor is set on the dialog, the map and the map's parent, and restored at the
		// end of either path.
		setCursor(new Cursor(Cursor.WAIT_CURSOR));
		map.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		map.getParent().setCursor(new Cursor(Cursor.WAIT_CURSOR));
		validate();
		if (featureLayer != null)
		{
			// Outside debug mode only the selected tab is applied: 2 for General, 0 for Symbols, 1
			// for Labels. In debug mode the cases fall through, ending in applyAll. A renderer
			// failure here does not set applyFailed.
			switch (selectedTab)
			{
				case 2: // '\002'
					applyLayerProperties();
					if (!debug)
						break;

				case 0: // '\0'
					applyRenderer();
					if (!debug)
						break;

				case 1: // '\001'
					applyLabels();
					if (!debug)
						break;

				default:
					applyAll();
					break;
			}
			featureLayer.setNeedsRedraw(2);
			map.redraw();
			try
			{
				if (toc != null)
					toc.refresh(featureLayer);
			}
			catch (Exception ex){
				MessageCentre.get().log(this, ex);
			}
			map.repaint();
			if (!debug)
			{
				applying = false;
				setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				map.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				map.getParent().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				return;
			}
		}
		// Image layers have only the General tab, so only the name, transparency and scale are
		// applied.
		applyLayerProperties();
		if (toc != null)
			toc.refresh();
		applying = false;
		setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		map.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		map.getParent().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}

	/**
	 * Only resets the applying flag.
	 */
	void onScaleClicked(ActionEvent event)
	{
		if (applying)
		{
		}
		applying = false;
	}

}
