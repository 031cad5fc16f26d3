package com.esri.mo.ui.qry;

import com.esri.mo.util.Resource;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/**
 * Modal dialog from which one value of a query parameter is picked. OK is enabled only while a
 * value is selected; it hides the dialog and hands the value and the option check box's state to
 * the query builder's applyValue. Cancel only hides the dialog, so it can be shown again.
 */
class ParameterDialog {

	private final QueryBuilder queryBuilder;
	private final JDialog dialog;
	private final JList valueList;
	private final JCheckBox optionCheckBox;
	private final JButton okButton;

	ParameterDialog(Frame owner, QueryBuilder qb, String title, Object[] values, String optionText) {
		queryBuilder = qb;
		// The dialog is modal: showing it blocks the caller until OK or Cancel hides it.
		dialog = new JDialog(owner, title, true);
		valueList = new JList(values);
		// Single selection means exactly one value can be handed to applyValue.
		valueList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		valueList.addListSelectionListener(new ParameterListSelectionListener(this));
		optionCheckBox = new JCheckBox(optionText);
		okButton = new JButton(Resource.getBundleText("OK"));
		// Nothing is selected yet, so there is no value to apply.
		okButton.setEnabled(false);
		okButton.addActionListener(new ParameterOkListener(this));
		JButton cancelButton = new JButton(Resource.getBundleText("Cancel"));
		cancelButton.addActionListener(new ParameterDialogHideListener(this));

		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
		buttonPanel.add(okButton);
		buttonPanel.add(cancelButton);
		JPanel southPanel = new JPanel(new BorderLayout());
		southPanel.add(optionCheckBox, BorderLayout.NORTH);
		southPanel.add(buttonPanel, BorderLayout.SOUTH);
		dialog.getContentPane().setLayout(new BorderLayout());
		dialog.getContentPane().add(new JScrollPane(valueList), BorderLayout.CENTER);
		dialog.getContentPane().add(southPanel, BorderLayout.SOUTH);
		// The size is fixed and pack is never called, so a long value list scrolls inside the
		// scroll pane instead of growing the dialog.
		dialog.setSize(250, 300);
	}

	/**
	 * These static getters are the only way code outside this class reaches the private fields.
	 */
	static JDialog getDialog(ParameterDialog pd) {
		return pd.dialog;
	}

	static JButton getOkButton(ParameterDialog pd) {
		return pd.okButton;
	}

	static JList getValueList(ParameterDialog pd) {
		return pd.valueList;
	}

	static JCheckBox getOptionCheckBox(ParameterDialog pd) {
		return pd.optionCheckBox;
	}

	static QueryBuilder getQueryBuilder(ParameterDialog pd) {
		return pd.queryBuilder;
	}
}
