package com.esri.mo.ui.bean;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.ItemSelectable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JTextField;

/**
 * An integer field between a minimum and a maximum with up and down arrows (a small vertical
 * scroll bar). A change made with the arrows or typed in the field (Enter or leaving the field)
 * is sent to the SpinnerListeners (SpinnerEvent) and ItemListeners (SELECTED); a value set by the
 * program only to the SpinnerListeners (dataChanged). Typed text outside the range or not an
 * integer is discarded.
 */
public class Spinner extends JPanel implements ItemSelectable {

	JTextField textField = new JTextField();

	private JScrollBar arrows = new JScrollBar(JScrollBar.VERTICAL);

	private int minimum;

	private int maximum;

	private int value;

	/**
	 * Set while the scroll bar is moved by the program, so its event is not taken as the user's.
	 */
	private boolean adjusting = false;

	private Vector spinnerListeners = new Vector();

	private Vector itemListeners = new Vector();

	public Spinner() {
		this(0, 100, 0);
	}

	/**
	 * A value outside the range is brought to the nearer end.
	 */
	public Spinner(int minimum, int maximum, int value) {
		super(new BorderLayout());
		// Equal bounds are allowed and give a spinner with a single value.
		if (maximum < minimum)
			throw new IllegalArgumentException();
		this.minimum = minimum;
		this.maximum = maximum;
		// clamp reads the bounds from the fields, so they are set before it is called.
		this.value = clamp(value);
		// The scroll bar runs top down, so its value is the distance from the maximum: the up
		// arrow makes it smaller and the spinner's value larger.
		arrows.setValues(maximum - this.value, 0, 0, maximum - minimum);
		arrows.setUnitIncrement(1);
		arrows.setPreferredSize(new Dimension(16, 20));
		arrows.addAdjustmentListener(new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent e) {
				onAdjustment(e);
			}
		});
		textField.setText(String.valueOf(this.value));
		textField.setHorizontalAlignment(JTextField.RIGHT);
		textField.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				commitText();
			}
		});
		textField.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				// Enter and the following loss of focus may both commit the same text. The second
				// commit finds no change and fires nothing.
				commitText();
			}
		});
		add(textField, BorderLayout.CENTER);
		add(arrows, BorderLayout.EAST);
	}

	private int clamp(int v) {
		return Math.max(minimum, Math.min(maximum, v));
	}

	public int getMinimumValue() {
		return minimum;
	}

	public int getMaximumValue() {
		return maximum;
	}

	public int getIntValue() {
		return value;
	}

	public float getFloatValue() {
		return (float) value;
	}

	public Integer getValue() {
		return new Integer(value);
	}

	/**
	 * Sets the value (brought into the range) and tells the SpinnerListeners with dataChanged.
	 */
	public void setValue(int v) {
		if (updateValue(clamp(v))) {
			fireDataChanged();
		}
	}

	public void setValue(Integer v) {
		// A null Integer throws NullPointerException.
		setValue(v.intValue());
	}

	public void setEnabled(boolean b) {
		super.setEnabled(b);
		textField.setEnabled(b);
		arrows.setEnabled(b);
	}

	public void addSpinnerListener(SpinnerListener l) {
		spinnerListeners.addElement(l);
	}

	public void removeSpinnerListener(SpinnerListener l) {
		spinnerListeners.removeElement(l);
	}

	public void addItemListener(ItemListener l) {
		itemListeners.addElement(l);
	}

	public void removeItemListener(ItemListener l) {
		itemListeners.removeElement(l);
	}

	public Object[] getSelectedObjects() {
		return new Object[] { getValue() };
	}

	/**
	 * Shows v in the field and on the arrows; returns whether the value changed.
	 */
	private boolean updateValue(int v) {
		// The text is set even when the value is unchanged, so typed text is replaced by the shown
		// value.
		textField.setText(String.valueOf(v));
		// An unchanged value fires no event.
		if (v == value)
			return false;
		value = v;
		// Moving the bar calls onAdjustment, which this flag makes return at once. The finally
		// block clears the flag even if setValue throws.
		adjusting = true;
		try {
			arrows.setValue(maximum - v);
		} finally {
			adjusting = false;
		}
		return true;
	}

	/**
	 * An arrow was pressed.
	 */
	void onAdjustment(AdjustmentEvent e) {
		if (adjusting)
			return;
		// This is the inverse of the mapping in the constructor. clamp keeps the value in range.
		if (updateValue(clamp(maximum - e.getValue())))
			fireUserChange();
	}

	/**
	 * Takes the typed text, or shows the value again when the text is not an integer in range.
	 */
	void commitText() {
		int v;
		try {
			v = Integer.parseInt(textField.getText().trim());
		} catch (NumberFormatException e) {
			textField.setText(String.valueOf(value));
			return;
		}
		// Typed values out of range are rejected, not clamped as setValue clamps them.
		if (v < minimum || v > maximum) {
			textField.setText(String.valueOf(value));
			return;
		}
		if (updateValue(v))
			fireUserChange();
	}

	private void fireUserChange() {
		SpinnerEvent se = new SpinnerEvent(this, value);
		// The listeners are copied, so one may add or remove listeners during dispatch.
		Vector v = (Vector) spinnerListeners.clone();
		for (int i = 0; i < v.size(); i++)
			((SpinnerListener) v.elementAt(i)).SpinnerEvent(se);
		// The item is the spinner's value as an Integer.
		ItemEvent ie = new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, getValue(), ItemEvent.SELECTED);
		v = (Vector) itemListeners.clone();
		for (int i = 0; i < v.size(); i++)
			((ItemListener) v.elementAt(i)).itemStateChanged(ie);
	}

	private void fireDataChanged() {
		SpinnerEvent se = new SpinnerEvent(this, value);
		Vector v = (Vector) spinnerListeners.clone();
		for (int i = 0; i < v.size(); i++)
			((SpinnerListener) v.elementAt(i)).dataChanged(se);
	}
}
