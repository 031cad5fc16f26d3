package com.esri.mo.ui.ren;

import com.esri.mo.map.dpy.FeatureLayer;
import com.esri.mo.map.draw.GroupRenderer;
import com.esri.mo.map.draw.Renderer;
import com.esri.mo.ui.bean.Map;
import com.esri.mo.ui.bean.Toc;
import com.esri.mo.util.MessageCentre;
import com.esri.mo.util.Resource;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

/** 
 * This class is the container used for displaying the renderer UI classes
 * of a feature layer.
 * 
 */
public class RendererUIContainer extends JPanel implements Runnable
{

	private JComboBox spareCombo;
	private JComboBox rendererCombo;
	JPanel topPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 5, 2), false);
	private JPanel cardPanel = new JPanel(new CardLayout(), false);

	/** Reached by RendererCardItemListener, which shows the card of the chosen renderer. */
	static JPanel getCardPanel(RendererUIContainer container) { return container.cardPanel; }
	private Component owner;
	private boolean changed = false;
	private boolean running = false;
	private boolean enabled = true;
	protected Map _cmap;
	protected FeatureLayer curlayer;
	protected int _index;

	Toc toc;
	JButton scaleButton = new JButton();
	JLabel scaleLabel = new JLabel();
	Thread worker;

	/** 
	 * Creates RendererUIContainer to hold RendererUIs for the application 
	 * @param compObj the Component object to be used by this container.
	 * @param map the Map to be used by this container.
	 * @param toc the table of contents to be used with this container.
	 * @param curlayer a FeatureLayer with a renderer set on it.
	 * @param index the index of the renderer.
	 */
	public RendererUIContainer(Component compObj, Map map, Toc toc, FeatureLayer curlayer, int index)
	{
		owner = compObj;
		this.curlayer = curlayer;
		_cmap = map;
		this.toc = toc;
		_index = index;

		// The thread is created but not started here; run() repeats applyChanges without its
		// return value.
		worker = new Thread(this);
		this.setLayout(new BorderLayout());
		JLabel label = new JLabel();
		label.setText(Resource.getBundleText("RendererUIContainer_Draw_Features_using__"));
		label.setPreferredSize(new Dimension(130, 20));
		rendererCombo = new JComboBox();
		rendererCombo.setPreferredSize(new Dimension(220, 20));
		rendererCombo.setRenderer(new javax.swing.ListCellRenderer()
		{
			JLabel cellLabel = new JLabel();

			public java.awt.Component getListCellRendererComponent(javax.swing.JList list, Object value, int index, boolean selected, boolean hasFocus)
			{
				cellLabel.setText(((IRenderer) value).getTitle());
				cellLabel.setOpaque(true);
				cellLabel.setBackground(selected ? Color.blue.darker().darker() : Color.white);
				cellLabel.setForeground(selected ? Color.white : Color.black);
				return cellLabel;
			}
		});
		rendererCombo.addItemListener(new java.awt.event.ItemListener()
		{
			public void itemStateChanged(ItemEvent event)
			{
				// The combo sends a DESELECTED event for the old item and SELECTED for the new
				// one; only the new selection should switch the card.
				if (event.getStateChange() == ItemEvent.DESELECTED)
					return;
				Object value = event.getItem();
				((CardLayout) (cardPanel.getLayout())).show(cardPanel, ((IRenderer) value).getTitle());
			}
		});

		try
		{
			scaleButton.setIcon(new ImageIcon(Resource.getIcon("ren/scalerenderer.gif")));
		}
		catch (Exception e)
		{
			MessageCentre.get().log(this, e);
			// If the icon cannot be loaded the button falls back to text so it stays usable.
			scaleButton.setText(Resource.getBundleText("RendererUIContainer____"));
		}
		scaleButton.setPreferredSize(new Dimension(24, 24));
		scaleButton.setToolTipText(Resource.getBundleText("RendererUIContainer_Set_scale_dependent_renderer"));
		scaleButton.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent event)
			{
				onScaleRenderer(event);
			}
		});
		topPanel.setPreferredSize(new Dimension(100, 55));
		topPanel.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(134, 134, 134)), Resource.getBundleText("RendererUIContainer_Draw_features_using_")));
		topPanel.add(rendererCombo);
		topPanel.add(scaleButton);
		this.add(topPanel, "North");

		cardPanel.setBounds(new Rectangle(15, 41, 311, 310));
		this.add(cardPanel, "Center");
	}

	/** 
	 * Adds an IRenderer to this RendererUIContainer
	 * @param rendererUI the IRenderer being added.
	 */
	public void addRendererUI(IRenderer rendererUI)
	{
		this.cardPanel.add(rendererUI.getTitle(), (Component) rendererUI);
		this.rendererCombo.addItem(rendererUI);
	}

	/** 
	 * Removes the scale renderer button from the top panel.
	 */
	public void removeScaleRenderer()
	{
		topPanel.remove(scaleButton);
		topPanel.validate();
		topPanel.repaint();
	}

	/** 
	 * Sets the active renderer UI for this container.
	 * @param rendererUI the IRenderer to use.
	 */
	public void setActiveRendererUI(IRenderer rendererUI)
	{
		this.rendererCombo.setSelectedItem(rendererUI);
	}

	/** 
	 * Returns the renderer for the active renderer UI.
	 * @return the Renderer for the active renderer UI.
	 */
	public Renderer getRenderer()
	{
		try
		{
			// With nothing selected this gives null, and the caller then leaves the layer's
			// renderer unchanged.
			return ((IRenderer) rendererCombo.getSelectedItem()).getRenderer();
		}
		catch (Exception e)
		{
			return null;
		}
	}

	void onScaleRenderer(ActionEvent event)
	{
		try
		{
			Object rendererUI = rendererCombo.getSelectedItem();
			if (rendererUI instanceof IRenderer)
				((IRenderer) rendererUI).doScaleRenderer();
		}
		catch (Exception e)
		{
			MessageCentre.get().log(this, e);
		}
	}

	/** 
	 * Validates and applies the information in the panel to layer.  
	 * @return true if the changes were applied.
	 */
	public boolean applyChanges()
	{
		boolean applied = false;
		owner.getParent().setCursor(new Cursor(Cursor.WAIT_CURSOR));
		this._cmap.getParent().setCursor(new Cursor(Cursor.WAIT_CURSOR));
		applied = validateAndApply();
		owner.getParent().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		this._cmap.getParent().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		return applied;
	}

	private boolean validateAndApply()
	{
		try
		{
			IRenderer rendererUI = (IRenderer) rendererCombo.getSelectedItem();
			// Invalid input shows the UI's own error message and returns false, so the dialog
			// stays open.
			if (!rendererUI.validateInput())
			{
				JOptionPane.showMessageDialog(this, rendererUI.errorMessage(), Resource.getBundleText("RendererUIContainer_Renderer_Validation"), JOptionPane.ERROR_MESSAGE);
				return false;
			}
			Renderer renderer = null;
			if (Util.hasGroupRenderer(curlayer))
			{
				renderer = rendererUI.getRenderer();
				GroupRenderer gr = (GroupRenderer) curlayer.getRenderer();
				// A selected member is replaced in place: the old one is removed, the new one is
				// added and moved back to _index so the drawing order holds.
				if (_index > -1)
					try
				    {
						gr.removeRendererAt(_index);
						int rIndex = gr.addRenderer(renderer);
						gr.moveRenderer(rIndex, _index);
						return true;
					}
					catch (Exception e)
					{
						MessageCentre.get().log(this, e);
				    if(!Util.debugMode){
				    	return false;
				    }
				}
			// With no member selected the new renderer is added to the group, and _index records
			// its place so later applies replace it.
			_index = ((GroupRenderer) curlayer.getRenderer()).addRenderer(renderer);
		}
		else
		{
			renderer = getRenderer();
			if (renderer != null)
				curlayer.setRenderer(renderer);
		}
	}
			
	catch(Exception e)
	{
		MessageCentre.get().log(this, e);
	}
	// Other failures after validation are only logged; only failed validation or a failed member replacement returns false.
	return true;
}

	/** 
	 * Runs the validation and applies the information 
	 * in the panel to the layer.
	 */
	public void run()
	{
		owner.getParent().setCursor(new Cursor(Cursor.WAIT_CURSOR));
		this._cmap.getParent().setCursor(new Cursor(Cursor.WAIT_CURSOR));
		validateAndApply();
		owner.getParent().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		this._cmap.getParent().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}

}
