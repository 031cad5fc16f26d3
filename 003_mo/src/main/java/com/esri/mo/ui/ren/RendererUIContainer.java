/*
 * Panel that hosts several renderer editors: a combo box lists them, and each editor is also
 * placed on a card panel under its title. The owning dialog adds editors, selects the active one
 * and calls applyChanges. That call validates the selected editor and puts its renderer on the
 * layer, either replacing the layer's renderer or one member of its group renderer. _index records
 * which member is edited and is set when a new member is appended.
 */
package com.esri.mo.ui.ren;

import com.esri.mo.map.dpy.FeatureLayer;
import com.esri.mo.map.draw.GroupRenderer;
import com.esri.mo.map.draw.Renderer;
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

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

public class RendererUIContainer extends JPanel implements Runnable {
	
	private Component owner;
	private JPanel cardPanel = new JPanel(new CardLayout(),false);
		
	private boolean busy = false, scaleDependent = false;
	private boolean enabled = true;
	
	JButton scaleButton = new JButton();
	JLabel label = new JLabel();
	
	JPanel topPanel = new JPanel(new FlowLayout(FlowLayout.CENTER,5,2),false);
	private JComboBox rendererCombo;
	private JComboBox secondCombo;
	Thread worker;
	protected int _index;
	protected FeatureLayer curlayer;
	protected com.esri.mo.ui.bean.Map _cmap;
	Toc toc;
	
	
	/**
	 * Gives package helpers access to the private card panel.
	 */
	static JPanel getCardPanel(RendererUIContainer obj){
		return obj.cardPanel;
	}
	
	/**
	 * Same work as applyChanges with wait cursors, but the result is discarded.
	 */
	public void run(){
		owner.getParent().setCursor(new Cursor(Cursor.WAIT_CURSOR));
		_cmap.getParent().setCursor(new Cursor(Cursor.WAIT_CURSOR));
		applyRenderer();
		owner.getParent().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		_cmap.getParent().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}

	
	/**
	 * Returns false only when the selected editor rejects its input, after its error message is
	 * shown. Without a group renderer, the editor's renderer replaces the layer's, and a null
	 * renderer leaves the layer unchanged. Other errors are logged and still count as success.
	 */
	private boolean applyRenderer(){
		try{		
			IRenderer basicrenderer;
			basicrenderer = (IRenderer)rendererCombo.getSelectedItem();
			if (!basicrenderer.validateInput()) {
				JOptionPane.showMessageDialog(this,
		                basicrenderer.errorMessage(),
		                Resource.getBundleText("RendererUIContainer_Renderer_Validation"),
		                JOptionPane.ERROR_MESSAGE);
				return false;
			}
			Renderer crenderer, tpRenderer = null;
			if (!Util.hasGroupRenderer(curlayer)) {
				crenderer = getRenderer();
				if(crenderer!=null)	
					curlayer.setRenderer(crenderer);
				return true;
			}
			tpRenderer = basicrenderer.getRenderer();
			GroupRenderer g = (GroupRenderer)curlayer.getRenderer();
			// The member at _index is replaced in place: with three members and _index 1, removal
			// leaves two, the new member is added at 2 and then moved back to 1. With -1 the
			// renderer is appended and its position stored, so a later apply replaces it instead
			// of adding another.
			if (_index > -1) {
				try {
					g.removeRendererAt(_index);
					int cindex = g.addRenderer(tpRenderer);
					g.moveRenderer(cindex, _index);
				} catch(Exception ex) {
					MessageCentre.get().log(this,ex);
				}
			}
			else
				_index = ((GroupRenderer)curlayer.getRenderer()).addRenderer(tpRenderer);
		}catch(Exception ex){
			MessageCentre.get().log(this,ex);
		}		
		return true;
	}

	public boolean applyChanges(){
		owner.getParent().setCursor(new Cursor(Cursor.WAIT_CURSOR));
		_cmap.getParent().setCursor(new Cursor(Cursor.WAIT_CURSOR));
		boolean result=applyRenderer();
		owner.getParent().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		_cmap.getParent().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		return result;
	}
	
	void onScaleRenderer(ActionEvent ae){
		try{
			Object iRend = rendererCombo.getSelectedItem();
			if(iRend instanceof IRenderer)
				((IRenderer)iRend).doScaleRenderer();
		}catch(Exception ex){
			MessageCentre.get().log(this,ex);
		}
 	}

    /**
     * Returns null when nothing is selected or the item is not an IRenderer, since the failure is
     * caught.
     */
    public Renderer getRenderer(){
    	try{
    		return ((IRenderer)rendererCombo.getSelectedItem()).getRenderer();
    	}catch(Exception ex){
    		return null;
    	}
    }

    public void setActiveRendererUI(IRenderer rendererUI){
		rendererCombo.setSelectedItem(rendererUI);
    }	
    
	/**
	 * Revalidating and repainting make the panel reflow without the button.
	 */
	public void removeScaleRenderer(){
		this.topPanel.remove(scaleButton);		
		topPanel.validate();
		topPanel.repaint();	
	}
	
    /**
     * The editor must also be a Component. The card is registered before the combo item because
     * adding the first item to an empty combo selects it and fires an item event.
     */
    public void addRendererUI(IRenderer rendererUI){
		cardPanel.add(rendererUI.getTitle(),(Component)rendererUI);
		rendererCombo.addItem(rendererUI);
    }	
    
	/**
	 * The map and table of contents are kept for cursor changes and later use; index is the group
	 * member to edit, or -1.
	 */
	public RendererUIContainer(Component owner, com.esri.mo.ui.bean.Map dummmyMap, Toc dummyToc, FeatureLayer cLayer, int index){
		super();
		this.owner = owner;
		this.curlayer = cLayer;
		_cmap = dummmyMap;
		this.toc = dummyToc;
		_index = index;
		worker = new Thread(this);
		setLayout(new BorderLayout());
		JLabel drawLabel = new JLabel();
		drawLabel.setText(Resource.getBundleText("RendererUIContainer_Draw_Features_using__"));
		drawLabel.setPreferredSize(new Dimension(130,20));
	    rendererCombo = new JComboBox();
		rendererCombo.setPreferredSize(new Dimension(220,20));
		rendererCombo.setRenderer(new RendererListCellRenderer(this));
    	rendererCombo.addItemListener(new RendererCardItemListener(this));
    	// If the icon cannot be loaded, the error is logged and the button shows text instead.
    	try{
			scaleButton.setIcon(new ImageIcon(Resource.getIcon("ren/scalerenderer.gif")));
    	}catch(Exception e){
    		MessageCentre.get().log(this, e);
    		scaleButton.setText(Resource.getBundleText("RendererUIContainer____"));
    	}
    	scaleButton.setPreferredSize(new Dimension(24,24));
    	scaleButton.setToolTipText(Resource.getBundleText("RendererUIContainer_Set_scale_dependent_renderer"));
    	scaleButton.addActionListener(new RendererContainerActionListener(this));
    	topPanel.setPreferredSize(new Dimension(100,55));
    	topPanel.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(134, 134, 134)), Resource.getBundleText("RendererUIContainer_Draw_features_using_")));
		topPanel.add(rendererCombo);
		topPanel.add(scaleButton);
		add(topPanel,BorderLayout.NORTH);
		cardPanel.setBounds(new Rectangle(15,41,311,310));
		add(cardPanel,BorderLayout.CENTER);
	}	

}
