package com.esri.mo.ui.dlg;

import com.esri.mo.ui.qry.QueryBuilder;

import java.awt.BorderLayout;

import javax.swing.JDialog;

/**
 * A general purpose QueryBuilderDialog container that allows developers
 * to show and create movable instances of the <code>QueryBuilder</code>.
 * <p>
 * A <code>QueryBuilder</code> is added to the <code>SimpleQueryBuilderDialog</code>'s contentPane.  
 * <p>
 * By default the <code>SimpleQueryBuilderDialog</code> uses a blank <code>QueryBuilder</code>
 * instance.
 * 
 * <div STYLE="margin-left:2em">
 * <pre>
 * <strong>Example</strong>:
 * import javax.swing.JFrame;
 * import com.esri.mo.ui.dlg.SimpleQueryBuilderDialog;
 * 
 * public class SimpleQueryBuilderDialogSample extends JFrame {
 *	 public SimpleQueryBuilderDialogSample() {
 *		SimpleQueryBuilderDialog qb = new SimpleQueryBuilderDialog();
 *		qb.setVisible(true);
 *   }
 * }
 * </pre></div>
 */
public class SimpleQueryBuilderDialog extends JDialog{
	/**
	 * Created at field initialization so the constructor can configure and add it.
	 */
	private QueryBuilder queryBuilder = new QueryBuilder();
	
	/**
	 * Returns the reference of the <code>QueryBuilder</code> that is added to the
	 * <code>SimpleQueryBuilderDialog</code>'s <code>contentPane</code>.
	 * 
	 * @return queryBuilder - an instance of <code>QueryBuilder</code>
	 * @see com.esri.mo.ui.qry.QueryBuilder
	 */
	public QueryBuilder getQueryBuilder(){
		return queryBuilder;
	}
	
	/**
	 * Sets the <code>QueryBuilder</code> instance held by the
	 * <code>SimpleQueryBuilderDialog</code>.
	 *  
	 * @param queryBuilder - an instance of <code>QueryBuilder</code>.
	 * @exception IllegalArgumentException - if <code>queryBuilder</code> is null.
	 */
	public void setQueryBuilder(QueryBuilder queryBuilder){
		if(queryBuilder == null)
			throw new IllegalArgumentException();
		
		// The builder shown in the content pane is replaced by the new one.
		getContentPane().remove(this.queryBuilder);
		this.queryBuilder = queryBuilder;
		getContentPane().add(queryBuilder, BorderLayout.CENTER);
		getContentPane().validate();
		getContentPane().repaint();
	}
	
	/**
	 * Calls <code>setMoreSampleButtonVisible(true)</code> on the contained
	 * <code>QueryBuilder</code> instance.
	 */
	public SimpleQueryBuilderDialog() {
		super();
		queryBuilder.setMoreSampleButtonVisible(true);
		
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(queryBuilder, BorderLayout.CENTER);
		
		// The size is fixed at 520 x 300 rather than computed with pack().
		setSize(520, 300);
	}
		

}
