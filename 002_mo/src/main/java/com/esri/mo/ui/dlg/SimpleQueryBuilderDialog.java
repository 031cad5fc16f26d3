package com.esri.mo.ui.dlg;

import com.esri.mo.ui.qry.QueryBuilder;

import java.awt.BorderLayout;

import javax.swing.JDialog;

/**
 * A simple dialog containing a QueryBuilder that allows you to get a reference to
 * the dialog's QueryBuilder.
 *
 */
public class SimpleQueryBuilderDialog extends JDialog {
	
	private QueryBuilder queryBuilder = new QueryBuilder();

	/**
	 * SimpleQueryBuilderDialog constructor.
	 */
	public SimpleQueryBuilderDialog() {
		super();
		// The builder is configured here, before it is added to the content pane.
		queryBuilder.setMoreSampleButtonVisible(true);
		this.getContentPane().setLayout(new BorderLayout());
		this.getContentPane().add(queryBuilder, "Center");
		this.setSize(520, 300);
	}
	
	/**
	 * Set the QueryBuilder for the dialog.  If you want to pass in a QueryBuilder other than
	 * the default, create a QueryBuilder and set it on the dialog with this method
	 * 
	 * @param newQueryBuilder	QueryBuilder, instance of the QueryBuilder class to be used
	 */
	public void setQueryBuilder(QueryBuilder newQueryBuilder){
		// A null builder is rejected, so getQueryBuilder never returns null.
		if (newQueryBuilder == null) throw new IllegalArgumentException();
		// The field is replaced, and the content pane now shows the new builder in place of the old one.
		this.getContentPane().remove(this.queryBuilder);
		this.queryBuilder = newQueryBuilder;
		this.getContentPane().add(queryBuilder, "Center");
		this.getContentPane().validate();
		this.getContentPane().repaint();
	}
	
	/**
	 * Use this method to get the QueryBuilder instance being used by the dialog.
	 * 
	 * @return the instance of QueryBuilder associated with this dialog
	 */
	public QueryBuilder getQueryBuilder(){ return this.queryBuilder; }

}
