/*
 * Asks the user for a file and writes every row of the query results model to it as
 * comma-separated text, one line per row. An existing file needs confirmation: yes overwrites,
 * cancel aborts, and any other answer shows the chooser again. Write failures are logged rather
 * than thrown.
 */
package com.esri.mo.ui.qry;

import com.esri.mo.util.MessageCentre;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

class SaveResultsListener implements ActionListener {
	private final QueryBuilder queryBuilder;

	SaveResultsListener(QueryBuilder qb) {

		queryBuilder = qb;
	}

	public void actionPerformed(ActionEvent evt) {
		boolean proceed_with_save = true;

		File save_file = null;
		// Loops only so that a "no" answer on the overwrite prompt can reopen the chooser.
		while (proceed_with_save) {
			int decision = QueryBuilder.getFileChooser(queryBuilder).showSaveDialog(queryBuilder);
			// Closing or cancelling the chooser ends the whole save.
			if (decision != JFileChooser.APPROVE_OPTION) {
				proceed_with_save = false;
				break;
			}
			save_file = QueryBuilder.getFileChooser(queryBuilder).getSelectedFile();
			if (save_file.exists()) {
				// With a null parent the confirmation dialog is not tied to the query builder
				// window.
				int save_decision = JOptionPane.showConfirmDialog(null, queryBuilder.getText("saveConfirmMessageText"), queryBuilder
						.getText("saveConfirmTitleText"), JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
				if (save_decision == JOptionPane.YES_OPTION) {
					proceed_with_save = true;
					break;
				} else if (save_decision == JOptionPane.CANCEL_OPTION) {
					proceed_with_save = false;
					break; // cancel both save and the dialog
				}
				// any other answer shows the save dialog again
			} else
				break;
		}

		// Both checks are needed, because the loop exits with proceed_with_save still true for a
		// new file.
		if (proceed_with_save == false || save_file == null)
			return;

		// The row count comes from the model's data vector and the column count from the model.
		final int num_recs = QueryBuilder.getResultsModel(queryBuilder).getDataVector().size();
		final int num_cols = QueryBuilder.getResultsModel(queryBuilder).getColumnCount();
		// With no columns the method returns before the file is created or truncated.
		if (num_cols <= 0)
			return;

		try {

			BufferedWriter writer = new BufferedWriter(new FileWriter(save_file));

			for (int i = 0; i < num_recs; i++) {
				StringBuffer buf = new StringBuffer();
				for (int corris = 0; corris < num_cols; corris++) {
					// Each cell is written with toString and no quoting, so a row of a, b, c
					// becomes the line a,b,c.
					buf.append(QueryBuilder.getResultsModel(queryBuilder).getValueAt(i, corris).toString());
					// The comma is skipped after the last column so lines do not end in a
					// separator.
					if (corris < num_cols - 1) {
						buf.append(",");
					}
				}
				writer.write(buf.toString());
				writer.newLine();

			}

			// Closing flushes the buffered text to the file.
			writer.close();
		} catch (IOException ex) {
			MessageCentre.get().log(this, ex);
		}
	}
}
