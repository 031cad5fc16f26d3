package com.esri.mo.ui.ren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.esri.mo.util.Resource;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.JRadioButton;
import javax.swing.event.ChangeEvent;

import org.junit.Test;

/**
 * Renderer editors: the label placement editors driven by the listener classes of this
 * package (direction buttons, arrow keys, angle slider, line placement commands, use-shields box).
 */
public class PlacementListenersTest {

	private static void press(LabelPointPlacement p, int key) {
		// The listener is called directly with a made event (time 0, no modifiers) instead of
		// having the event dispatched.
		new PlacementKeyListener(p).keyPressed(new KeyEvent(p, KeyEvent.KEY_PRESSED, 0, 0, key, KeyEvent.CHAR_UNDEFINED));
	}

	@Test
	public void pointPlacementFollowsTheDirectionButtonsArrowKeysAndAngleSlider() {
		LabelPointPlacement p = new LabelPointPlacement(3, 0);

		// The south-west button, clicked: the placement code is 7.
		p.southWestButton.setSelected(true);
		// The button is selected before its action, and the command is the bundle text for "SW",
		// as in the running program.
		new LabelPointPlacementListener(p).actionPerformed(new ActionEvent(p.southWestButton, ActionEvent.ACTION_PERFORMED,
				Resource.getBundleText("SW")));
		assertEquals(7, p.getPlacement());

		// Right arrow steps clockwise and wraps from west (8) to north-west (1); left wraps back.
		press(p, KeyEvent.VK_RIGHT);
		// From 7, right gives 8, right again wraps to 1, and left wraps back to 8.
		assertEquals(8, p.getPlacement());
		press(p, KeyEvent.VK_RIGHT);
		assertEquals(1, p.getPlacement());
		press(p, KeyEvent.VK_LEFT);
		assertEquals(8, p.getPlacement());

		p.angleSlider.setValue(45);
		// The new listener is not registered on the slider, so setValue alone reaches it not;
		// stateChanged is called by hand.
		new PointSliderChangeListener(p).stateChanged(new ChangeEvent(p.angleSlider));
		assertEquals(45, p.getAngle());
		assertEquals("45", p.angleLabel.getText());
	}

	@Test
	public void linePlacementTakesTheCommandsAndTheShieldsButtonFollowsTheUseShieldsBox() {
		LabelLinePlacement p = new LabelLinePlacement(null);
		LabelLinePlacementCommandListener commands = new LabelLinePlacementCommandListener(p);
		// Commands are matched as given here, "Below" capitalised and "on" in lower case: "Below"
		// gives 2 and "on" gives 4.
		commands.actionPerformed(new ActionEvent(p, ActionEvent.ACTION_PERFORMED, "Below"));
		assertEquals(2, p.getPlacement());
		commands.actionPerformed(new ActionEvent(p, ActionEvent.ACTION_PERFORMED, "on"));
		assertEquals(4, p.getPlacement());
		// Any other command leaves the placement.
		commands.actionPerformed(new ActionEvent(p, ActionEvent.ACTION_PERFORMED, "left"));
		assertEquals(4, p.getPlacement());

		LabelLineOptionListener option = new LabelLineOptionListener(p);
		// The box's state is set before each action; the action carries an empty command.
		p.useShieldsBox.setSelected(true);
		option.actionPerformed(new ActionEvent(p.useShieldsBox, ActionEvent.ACTION_PERFORMED, ""));
		assertTrue(p.useShields());
		assertTrue(p.shieldsButton.isEnabled());
		p.useShieldsBox.setSelected(false);
		option.actionPerformed(new ActionEvent(p.useShieldsBox, ActionEvent.ACTION_PERFORMED, ""));
		assertFalse(p.useShields());
		assertFalse(p.shieldsButton.isEnabled());
	}
}
