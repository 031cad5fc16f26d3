/*
 * Wraps the coordinate system tree panel in a window with Apply and Close buttons and forwards
 * those actions to registered CoordSysTreeFrameListener objects. The Close button and the
 * window-closing adapter trigger close on each listener. Apply passes the tree panel's selected
 * system to apply when one is selected. The frame packs and shows itself in its constructor.
 */
package com.esri.mo.cs.geod;

import com.esri.mo.util.Resource;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.LinkedList;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;

public class CoordSysTreeFrame
	extends JFrame
{
	/**
	 * Action codes passed to notifyListeners; the window adapter sends the literal 1, which
	 * matches closeAction.
	 */
	private final int 
		closeAction = 1, 
		applyAction = 2;
	private CoordSysTreePanel treePanel;
	private JButton applyButton, closeButton;
	private LinkedList listeners;	
	
	/**
	 *  Initializes a new instance of the CoordSysTreeFrame class.
	 */
	public CoordSysTreeFrame()
	{
		super( Resource.getBundleText( "CSTFSelectCoordinateSystem" ) );
		listeners = new LinkedList();
		Container container = getContentPane();
		container.setLayout( new BorderLayout() );
		treePanel = new CoordSysTreePanel();
		container.add( treePanel, BorderLayout.CENTER );
		
		JPanel panel = new JPanel();
		applyButton = new JButton( Resource.getBundleText( "CSTFApply" ) );
		closeButton = new JButton( Resource.getBundleText( "CSTFClose" ) );
		
		// Empty labels fill the other three of the five columns to space the two buttons apart.
		panel.setLayout( new GridLayout( 1, 5 ) );
		panel.add( new JLabel( "" ) );
		panel.add( applyButton );
		panel.add( new JLabel( "" ) );
		panel.add( closeButton );
		panel.add( new JLabel( "" ) );
		
		Border marg =
			BorderFactory.createEmptyBorder( 10, 10, 10, 10 );
		panel.setBorder( marg );
		container.add( panel, BorderLayout.SOUTH );
		
		// One listener serves both buttons and tells them apart by the event source.
		ActionListener listener = new ActionListener()
		{
			public void actionPerformed( ActionEvent event )
			{
				if ( event.getSource() == applyButton )
				{
					notifyListeners( applyAction );
					if(ValidationException.traceFlag == 0)
					    return;
				}
				notifyListeners( closeAction );
			}
		};
		applyButton.addActionListener( listener );
		closeButton.addActionListener( listener );		
		
		addWindowListener( new CoordSysTreeFrameWindowAdapter( this ) ); 
		
		pack();
		setVisible( true );
	}
	
//**************************** Methods **********************************
	/**
	 *  Adds a CoordSysTreeFrameListener such that 
	 *  when the "Apply" or "Close" buttons are hit,
	 *  an apply() or close() message will be sent.
	 *  @param listener an instance of CoordSysTreeFrameListener
	 */
	public synchronized void addListener( CoordSysTreeFrameListener listener )
	{
		listeners.add( listener );
	}
	
	/**
	 * Only the iterator is taken under the list's lock. For apply, getSystem is queried for each
	 * listener, and that listener is skipped when the result is null.
	 */
	final void notifyListeners( int action )
	{
		Iterator iterator;
		synchronized( listeners )
		{
			iterator = listeners.iterator();
		}
		while ( iterator.hasNext() )
		{
			CoordSysTreeFrameListener listener = 
				(CoordSysTreeFrameListener)iterator.next();
			if ( action == closeAction )
			{
				listener.close();
				if(ValidationException.traceFlag == 0)
				    continue;
			}
			
			if ( treePanel.getSystem() != null )
				listener.apply( treePanel.getSystem() );
		}
	}

	/**
	 * The Apply button, for the separate ButtonActionListener, which sends applyAction for it.
	 */
	static JButton getOkButton( CoordSysTreeFrame frame )
	{
		return frame.applyButton;
	}
}
