package com.esri.mo.ui.tb;

import com.esri.mo.map.dpy.Layer;
import com.esri.mo.ui.bean.Map;
import com.esri.mo.ui.cmn.Action;
import com.esri.mo.ui.cmn.Actions;
import com.esri.mo.util.Resource;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.BitSet;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.border.SoftBevelBorder;

/**
 * BaseToolBar extends <code>JToolBar</code> by adding control for button layout and action listener. 
 * Buttons can be added and removed at configuration time or run time.
 *
 */
public abstract class BaseToolBar extends JToolBar
{
	/**
	 * One shared listener instance serves every rollover button, so it is added once per button
	 * but never per refresh of the listener itself.
	 */
	private HoverListener hoverListener = new HoverListener(this); // MouseListener to process hover events
	private ToggleListener toggleListener; //ActionListener for toggle buttons
	
	private boolean borderPainted = true; //If true, buttons render border
	private boolean rollover = false; //If true, buttons render borders only when mouse is over the button
	
	/**
	 * Each bit set is indexed by the action's position in actions; bit n describes the action at
	 * index n.
	 */
	private BitSet buttonActions = new BitSet();
	private BitSet popupActions = new BitSet();
	private BitSet joinButtonGroups = new BitSet();
	/**
	 * Holds components in the order they are added or inserted; refresh clears it and re-adds only
	 * button actions, so its indexes need not match action indexes.
	 */
	private Vector actionComponents = new Vector();

	/** Read by the toolbars and their actions; nothing sets them. */
	static int flag;
	static int switchFlag;

	/** Actions that this toolbar supports */
	protected Actions actions;
	/** An assigned (@link com.esri.mo.ui.bean.Map) */
	protected Map map;
	/** the currently selected layer in the table of contents */	
	protected Layer selectedLayer;
	/** an assigned button group */
	protected ButtonGroup btnGroup;
	
	public BaseToolBar() 
	{
		this(null);
	}
	
	/**
	 * FlowLayout.LEFT replaces the default toolbar layout so buttons pack from the left and keep
	 * their fixed 24x24 size.
	 */
	public BaseToolBar(Map map) 
	{ 
		super(); 
		setLayout(new FlowLayout(FlowLayout.LEFT));
		
		this.map = map;
	}
	
	abstract public void addDefaultActions();

	
	/**
	 * @return a flag to indicate that the action has a button associated with it
	 */
	public boolean isButtonAction(int nIndex) 
	{
		return buttonActions.get(nIndex);
	}
	
	/**
	 * Indicates that this action has a button associated with it.
	 */
	public void setButtonAction(int nIndex,boolean b) 
	{
		if (b) buttonActions.set(nIndex);
		else buttonActions.clear(nIndex);
	}
	
	/**
	 * @return a flag to indicate that this action has an associated popup menu item
	 */
	public boolean isPopupAction(int nIndex) 
	{
		return popupActions.get(nIndex);
	}
	
	/**
	 * Indicates that this action has an associated popup menu item
	 */
	public void setPopupAction(int nIndex,boolean b) 
	{
		if (b) popupActions.set(nIndex);
		else popupActions.clear(nIndex);
	}
	
	/**
	 * @param b a flag to indicate that this action will be part of the button group
	 */
	public void setJoinButtonGroup(int nIndex,boolean b) 
	{
		if (b) joinButtonGroups.set(nIndex);
		else joinButtonGroups.clear(nIndex);
	}
	
	/**
	 * @return a flag to indicate that this action will be part of the button group  
	 */
	public boolean isJoinButtonGroup(int nIndex) 
	{
		return joinButtonGroups.get(nIndex);
	}
	
	/**
	 * @param strActionName
	 * @return the component associated with the named action
	 */
	public Component getActionComponent(String strActionName) 
	{
		// The components are not kept at their action's index, so the one holding the action is
		// looked for.
		Action action = getActions().getAction(strActionName);
		for (int i=0; i < actionComponents.size(); i++) {
			Object comp = actionComponents.elementAt(i);
			if (action != null && comp instanceof AbstractButton && ((AbstractButton)comp).getAction() == action)
				return (Component)comp;
		}
		return null;
	}
	
	/**
	 * @return the component at nIndex
	 */
	public Component getActionComponent(int nIndex) 
	{
		return (Component)actionComponents.elementAt(nIndex);
	}

	/**
	 * Associates component with strActionName
	 */
	public void setActionComponent(Component comp,String strActionName) 
	{
		setActionComponent(comp,getActions().getActionIndex(strActionName));
	}
	
	/**
	 * Associates component with the key index
	 */
	public void setActionComponent(Component comp,int nIndex) 
	{
		// insertElementAt shifts later entries right and throws if nIndex exceeds the current
		// size, so components must be set in ascending index order.
		actionComponents.insertElementAt(comp,nIndex);
	}
	
	/**
	 * @param action
	 * @param strActionName
	 */
	public void addAction(Action action, String strActionName) 
	{
		addAction(action, strActionName, true);
	}
	
	/**
	 * @param action
	 * @param strActionName
	 */
	public void addAction(Action action, String strActionName, boolean btnAction) 
	{
		addAction(action, strActionName, btnAction, false);
	}
	
	/**
	 * @param action
	 * @param strActionName
	 * @param btnAction
	 * @param popAction
	 */
	public void addAction(Action action, String strActionName, boolean btnAction, boolean popAction)
	{
		addAction(action, strActionName, btnAction, popAction, false);
	}

	/**
	 * @param action
	 * @param strActionName
	 * @param btnAction
	 * @param popAction
	 * @param btnGroupAction
	 */
	public void addAction(Action action, String strActionName, boolean btnAction, boolean popAction, boolean btnGroupAction)
	{
		// The action is registered first because its index is only known after actions.addAction;
		// the three flags are then stored at that index.
		actions.addAction(action, strActionName);
		setButtonAction(actions.getActionIndex(strActionName), btnAction);
		setPopupAction(actions.getActionIndex(strActionName),popAction);
		setJoinButtonGroup(actions.getActionIndex(strActionName), btnGroupAction);
	}
	
	/**
	 * Removes the specified action
	 *
	 * @param strActionName
	 */
	public void removeAction(String strActionName) 
	{
		int nActionIdx = actions.getActionIndex(strActionName);
		// An unknown name gives an index outside 0..size-1, and the call then does nothing.
		if (nActionIdx < 0 || nActionIdx >= actions.size()) 
			return;			
		actions.deleteAction(strActionName);
		//Move all the Boolean properties in the buttonActions vector left one position
		for (int i=nActionIdx+1; i < buttonActions.size(); i++) {
			if (buttonActions.get(i)) {
				buttonActions.set(i-1);
			} 
			else {
				buttonActions.clear(i-1);
			}
			if (popupActions.get(i)) {
				popupActions.set(i-1);
			} 
			else {
				popupActions.clear(i-1);
			}
			if (joinButtonGroups.get(i)) {
				joinButtonGroups.set(i-1);
			} 
			else {
				joinButtonGroups.clear(i-1);
			}
		}
	}
	
	/**
	 * Removes all buttons from the toolbar and rebuilds them from the actions
	 *
	 */
	public void refresh() 
	{
		//Remove all the buttons from the ButtonGroup
		if (btnGroup != null && btnGroup.getButtonCount() > 0) {
			// Removing from the group while enumerating it can upset the enumeration, so the scan
			// restarts until a full pass finds no button of this toolbar.
			boolean done=false;
			while (!done) {
				done = true;
				for (Enumeration e = btnGroup.getElements(); e.hasMoreElements(); ) {
					AbstractButton b = (AbstractButton)e.nextElement();
					if (SwingUtilities.isDescendingFrom(b, this)) {
						btnGroup.remove(b);
						done = false;
					}
				}
			}
		}
		
		// Components are rebuilt from scratch, so the old index list is cleared before the bar is
		// emptied.
		actionComponents.removeAllElements();
		removeAll();
		
		if (actions == null) return;
		
		for (int i=0; i < actions.size(); ++i) {
			Action act = actions.getAction(i);
			Component comp = null;
			
			if (isButtonAction(i))
			{
				// Only actions flagged as buttons get a component; popup-only actions are skipped
				// here.
				JButton btn = createActionButton(act,joinButtonGroups.get(i));
				actionComponents.add(btn);
				btn.invalidate();
			}
		}
		// Layout and repaint run once after all buttons are added rather than per button.
		this.validate();
		this.repaint();
	}
	
	public void refreshButtons() 
	{
		Component[] comps = this.getComponents();
		for (int i=0; i<comps.length; i++) {
			// Every child is assumed to be a JButton with an action; any other component added to
			// this bar makes this cast fail.
			JButton btn = (JButton)comps[i];
			btn.setEnabled(btn.getAction().isEnabled());
		}
	}

	/**
	 * Turn off all other buttons except btn.
	 */
	public void toggleButtons(JButton btn) 
	{
		// The chosen button is shown lowered and always bordered, while the others fall back to
		// the bar's border setting and a default button border.
		btn.setSelected(true);
		btn.setBorder(new SoftBevelBorder(SoftBevelBorder.LOWERED));
		btn.setBorderPainted(true);
		for (Enumeration e=btnGroup.getElements(); e.hasMoreElements(); ) {
			JButton otherBtn = (JButton)e.nextElement();
			if (otherBtn != btn) {
				otherBtn.setSelected(false);
				otherBtn.setBorderPainted(isBorderPainted());
				otherBtn.setBorder(new JButton().getBorder());
			}
		}
	}

	/**
	 * Set the current <code>Map</code>.  Tools always use the current <code>Map</code>
	 * to change state, cursor, etc.
	 */
	public void setMap(Map map) 
	{
		// A null map is refused here, so subclasses may assume map is set after this call.
		if (map == null) throw new IllegalArgumentException();  
		this.map = map;
	}

	/**
	 * Gets the <code>Map</code> being used by this toolbar.
	 */	
	public Map getMap() 
	{
		return map;
	}	
	
	/**
	 * Tools always use the current <code>Layer</code> when setting tool state, etc.
	 */
	public Layer getSelectedLayer() 
	{
		return selectedLayer;
	}

	/**
	 * Tools always use the current <code>Layer</code> when setting tool state, etc.
	 */
	public void setSelectedLayer(Layer layer) 
	{
		this.selectedLayer = layer;
	}

	public void setButtonGroup(ButtonGroup btnGroup) 
	{
		this.btnGroup = btnGroup;
		refresh();
	}

	public ButtonGroup getButtonGroup() 
	{
		return btnGroup;
	}

	public Actions getActions() 
	{
		return actions;
	}
	
	public void setActions(Actions actions) 
	{
		this.actions = actions;
	}

	public void setRollover(boolean rollOver) 
	{
		rollover = rollOver;
		// Rollover and border painting are kept as opposites; refresh rebuilds buttons so the new
		// mode applies to them.
		borderPainted = !rollOver;
		refresh();
	}

	public boolean isBorderPainted() 
	{
		return borderPainted;
	}

	public void setBorderPainted(boolean paint) 
	{
		borderPainted = paint;
		// Unlike setRollover, this does not refresh, so existing buttons keep their old look until
		// the next refresh.
		rollover = !paint;
	}

	public boolean isRollover() 
	{
		return rollover;
	}

	private JButton createActionButton(Action action,boolean joinGroup) 
	{
		JButton btn = null;
		if (action != null) {
			btn = add(action);
			//strip the trailing bundle suffix
			String strName = ((String)action.getValue(Action.NAME)).trim();
			if (strName.endsWith(Resource.getBundleText("Util____"))) {
				// Three characters are cut, so the suffix text from the bundle is expected to be
				// three characters long.
				strName = strName.substring(0,strName.length()-3);
			}
			setupButton(btn, strName);
			btn.setActionCommand(strName);
			if (joinGroup) {
				// A group is created on first need, so joining actions work even when no group was
				// assigned.
				if (btnGroup==null) btnGroup = new ButtonGroup();
				btnGroup.add(btn);
				btn.addActionListener(getToggleListener());
			}
		}
		return btn;
	}

	/**
	 * Handles ActionPerformed event.
	 */
	private class ToggleListener implements ActionListener 
	{
		public void actionPerformed(ActionEvent e) 
		{
			JButton btn = (JButton)e.getSource();
			toggleButtons(btn);
		}
	}

	private final ToggleListener getToggleListener() 
	{
		if (toggleListener == null) toggleListener = new ToggleListener();
		return toggleListener;
	}

	private void setupButton(JButton btn, String strTip) 
	{
		configureButton(btn,strTip,24,24);
	}

	private void configureButton(JButton btn,String strToolTip,int nWidth,int nHeight) 
	{
		btn.setBorderPainted(borderPainted);
		// Hover listeners are attached only in rollover mode, where borders show just while the
		// mouse is over a button.
		if (rollover) addHoverListener(btn);
		btn.setAlignmentX(Component.CENTER_ALIGNMENT);
		btn.setAlignmentY(Component.CENTER_ALIGNMENT);
		// The button text becomes the command and is then blanked so only the icon shows; the
		// caller sets the command again afterwards.
		btn.setActionCommand(btn.getText());
		btn.setText("");
		btn.setToolTipText(strToolTip);
		btn.setMargin(new Insets(0,0,0,0));
		btn.setPreferredSize(new Dimension(nWidth,nHeight));
		// Preferred, minimum and maximum are all 24x24 so layout never resizes the buttons.
		btn.setMinimumSize(new Dimension(nWidth,nHeight)); //Specify max and min to avoid button size changes
		btn.setMaximumSize(new Dimension(nWidth,nHeight));
	}

	private void addHoverListener(AbstractButton comp) 
	{
		comp.addMouseListener(hoverListener);
	}

	/**
	 * Adds hover effect to buttons.
	 */
	private static class HoverListener extends MouseAdapter 
	{
		private final BaseToolBar toolBar;

		private HoverListener(BaseToolBar tbar) 
		{
			super();
			toolBar = tbar;
		}
		
		/* (non-Javadoc)
		 * @see java.awt.event.MouseAdapter#mouseEntered(java.awt.event.MouseEvent)
		 */
		public void mouseEntered(MouseEvent e) 
		{
			AbstractButton btn = (AbstractButton)e.getSource();
			// Disabled buttons get no hover border.
			if (btn.isEnabled()) btn.setBorderPainted(true);
		}

		/* (non-Javadoc)
		 * @see java.awt.event.MouseAdapter#mouseExited(java.awt.event.MouseEvent)
		 */
		public void mouseExited(MouseEvent e) 
		{
			AbstractButton btn = (AbstractButton)e.getSource();
			// A selected toggle keeps its border when the mouse leaves.
			if (!btn.isSelected()) btn.setBorderPainted(false);
		}
	}

}
