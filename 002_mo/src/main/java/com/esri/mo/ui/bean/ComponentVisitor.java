package com.esri.mo.ui.bean;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.TextComponent;
import java.awt.Window;
import java.awt.event.ComponentListener;
import java.awt.event.ContainerListener;
import java.awt.event.FocusListener;
import java.awt.event.HierarchyBoundsListener;
import java.awt.event.HierarchyListener;
import java.awt.event.InputMethodListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.TextListener;
import java.awt.event.WindowListener;
import java.util.EventListener;

/**
 * An abstract class used to traverse all AWT components contained in a container. 
 */
abstract public class ComponentVisitor {
	/**
	 * Listener interface classes, each loaded on first use by RemoveListenersVisitor and reused on
	 * later visits.
	 */
	static Class componentListenerClass;
	static Class containerListenerClass;
	static Class focusListenerClass;
	static Class hierarchyBoundsListenerClass;
	static Class hierarchyListenerClass;
	static Class inputMethodListenerClass;
	static Class keyListenerClass;
	static Class mouseListenerClass;
	static Class mouseMotionListenerClass;
	static Class textListenerClass;
	static Class windowListenerClass;

	/**
	 * The method will be invoked for each component encountered while traversing the container.
	 * 
	 * @param component The component being visited.
	 */
	public abstract void visiting(Component component);

	/**
	 * Traverses the specified container in preorder order. The request is forwarded to the
	 * preOrderVisitChildren() method.
	 * 
	 * @param container
	 *            The component to be traversed, the specified container is not itself visited.
	 * @param visitor
	 *            The component visitor.
	 */
	public static void preOrderVisit(Container container, ComponentVisitor visitor) {
		preOrderVisitChildren(container, visitor);
	}

	/**
	 * Traverses the components contained in the specified container in preorder order. Each component on the container is
	 * visited to the specified visitor via the visiting() method. If the component is itself a
	 * container it as well as its components are traversed too.
	 * 
	 * @param container
	 *            The component to be traversed, the specified container is not itself visited.
	 * @param visitor
	 *            The component visitor.
	 */
	private static final void preOrderVisitChildren(Container container, ComponentVisitor visitor) {
		// Unlike the postorder walk there is no null check, so container must not be null.
		boolean flow = Tool.enabledFlag;
		// when the flag is set, the first component is visited before the bound is checked
		for (int index = 0; flow || index < container.getComponentCount(); index++) {
			flow = false;
			Component comp = container.getComponent(index);
			// Each child goes to the visitor before its own children, so a container is always
			// seen before what it holds.
			visitor.visiting(comp);
			if (comp instanceof Container)
				preOrderVisitChildren((Container) comp, visitor);
		}
	}

	/**
	 * Traverses the specified container in postorder order. The request is forwarded to the
	 * postOrderVisitChildren() method.
	 * 
	 * @param container
	 *            The component to be traversed, the specified container is not itself visited.
	 * @param visitor
	 *            The component visitor.
	 */
	public static void postOrderVisit(Container container, ComponentVisitor visitor) {
		postOrderVisitChildren(container, visitor);
	}

	/**
	 * Traverses the components contained in the specified container in postorder order. Each component on the container is
	 * visited to the specified visitor via the visiting() method. If the component is itself a
	 * container it as well as its components are traversed too.
	 * 
	 * @param container
	 *            The component to be traversed, the specified container is not itself visited.
	 * @param visitor
	 *            The component visitor.
	 */
	private static final void postOrderVisitChildren(Container container, ComponentVisitor visitor) {
		if (container != null) {
			// The count is read once, so components added or removed by the visitor during the
			// loop do not move the bound.
			int compCount = container.getComponentCount();
			boolean flow = Tool.enabledFlag;
			// when the flag is set, the first component is visited before the bound is checked
			for (int index = 0; flow || index < compCount; index++) {
				flow = false;
				Component comp = container.getComponent(index);
				// Recursion comes first, so every descendant of a container is visited before the
				// container itself.
				if (comp instanceof Container)
					postOrderVisitChildren((Container) comp, visitor);
				visitor.visiting(comp);
			}
		}
	}

	/**
	 * Creates a component visitor used for setting a new font to the visited components.
	 * 
	 * @param font The new font.
	 */
	public static ComponentVisitor getFontVisitor(Font font) {
		return new FontVisitor(font);
	}

	/**
	 * The component visitor used for setting a background color to the visited components. 
	 * 
	 * @param color The new background color.
	 */
	public static ComponentVisitor getBackgroundVisitor(Color color) {
		return new BackgroundVisitor(color);
	}

	/**
	 *  The component visitor used for setting a foreground color to the visited components.
	 *  
	 * @param color The new foreground color.
	 */
	public static ComponentVisitor getForegroundVisitor(Color color) {
		return new ForegroundVisitor(color);
	}

	/**
	 * The component visitor used for enabling or disabling the visited components. 
	 *
	 * @param enabled True if the visited components should be enabled.
	 */
	public static ComponentVisitor getEnableVisitor(boolean enabled) {
		return new EnableVisitor(enabled);
	}

	/**
	 * A component visitor used for removing the listeners from the visited components.
	 * 
	 */
	public static ComponentVisitor getRemoveListenersVisitor() {
		return new RemoveListenersVisitor();
	}

	private static final class FontVisitor extends ComponentVisitor {
		private Font font;

		FontVisitor(Font font) {
			this.font = font;
		}

		public void visiting(Component component) {
			component.setFont(font);
		}
	}

	private static final class BackgroundVisitor extends ComponentVisitor {
		private Color background;

		BackgroundVisitor(Color background) {
			this.background = background;
		}

		public void visiting(Component component) {
			component.setBackground(background);
		}
	}

	private static final class ForegroundVisitor extends ComponentVisitor {
		private Color foreground;

		ForegroundVisitor(Color foreground) {
			this.foreground = foreground;
		}

		public void visiting(Component component) {
			component.setForeground(foreground);
		}
	}

	private static final class EnableVisitor extends ComponentVisitor {
		private boolean enabled;

		EnableVisitor(boolean enabled) {
			this.enabled = enabled;
		}

		public void visiting(Component component) {
			component.setEnabled(enabled);
		}
	}

	private static final class RemoveListenersVisitor extends ComponentVisitor {

		public void visiting(Component component) {
			// The number is the switch key in removeListener and must match the listener class
			// passed with it; for example, 2 pairs with ComponentListener and 13 with
			// WindowListener.
			removeListener(component, componentListenerClass == null ? (componentListenerClass = classForName("java.awt.event.ComponentListener")) : componentListenerClass, 2);
			// The removal for 3 casts to Container; the same holds for 12 with TextComponent and
			// 13 with Window, hence the instanceof guards.
			if (component instanceof Container)
				removeListener(component, containerListenerClass == null ? (containerListenerClass = classForName("java.awt.event.ContainerListener")) : containerListenerClass, 3);
			removeListener(component, focusListenerClass == null ? (focusListenerClass = classForName("java.awt.event.FocusListener")) : focusListenerClass, 4);
			removeListener(component, hierarchyBoundsListenerClass == null ? (hierarchyBoundsListenerClass = classForName("java.awt.event.HierarchyBoundsListener")) : hierarchyBoundsListenerClass, 5);
			removeListener(component, hierarchyListenerClass == null ? (hierarchyListenerClass = classForName("java.awt.event.HierarchyListener")) : hierarchyListenerClass, 6);
			removeListener(component, inputMethodListenerClass == null ? (inputMethodListenerClass = classForName("java.awt.event.InputMethodListener")) : inputMethodListenerClass, 7);
			removeListener(component, keyListenerClass == null ? (keyListenerClass = classForName("java.awt.event.KeyListener")) : keyListenerClass, 9);
			removeListener(component, mouseListenerClass == null ? (mouseListenerClass = classForName("java.awt.event.MouseListener")) : mouseListenerClass, 10);
			removeListener(component, mouseMotionListenerClass == null ? (mouseMotionListenerClass = classForName("java.awt.event.MouseMotionListener")) : mouseMotionListenerClass, 11);
			if (component instanceof TextComponent)
				removeListener(component, textListenerClass == null ? (textListenerClass = classForName("java.awt.event.TextListener")) : textListenerClass, 12);
			if (component instanceof Window)
				removeListener(component, windowListenerClass == null ? (windowListenerClass = classForName("java.awt.event.WindowListener")) : windowListenerClass, 13);
		}

		/**
		 * With the flag off, each listener found for clazz goes through exactly one remove call
		 * chosen by eventID.
		 */
		private final void removeListener(Component component, Class clazz, int eventID) {
			boolean flow = Tool.enabledFlag;
			// clazz must extend EventListener, otherwise Component.getListeners throws
			// ClassCastException.
			EventListener[] listeners = component.getListeners(clazz);
			boolean skipCheck = flow;
			// when the flag is set, the first listener is handled before the bound is checked
			for (int index = 0; skipCheck || index < listeners.length; index++) {
				skipCheck = false;
				// when the flag is set, every removal after the matching one is performed too
				switch (eventID) {
				case 2:
					component.removeComponentListener((ComponentListener) listeners[index]);
					if (!flow)
						break;
				case 3:
					((Container) component).removeContainerListener((ContainerListener) listeners[index]);
					if (!flow)
						break;
				case 4:
					component.removeFocusListener((FocusListener) listeners[index]);
					if (!flow)
						break;
				case 5:
					component.removeHierarchyBoundsListener((HierarchyBoundsListener) listeners[index]);
					if (!flow)
						break;
				case 6:
					component.removeHierarchyListener((HierarchyListener) listeners[index]);
					if (!flow)
						break;
				case 7:
					component.removeInputMethodListener((InputMethodListener) listeners[index]);
					if (!flow)
						break;
				case 9:
					component.removeKeyListener((KeyListener) listeners[index]);
					if (!flow)
						break;
				case 10:
					component.removeMouseListener((MouseListener) listeners[index]);
					if (!flow)
						break;
				case 11:
					component.removeMouseMotionListener((MouseMotionListener) listeners[index]);
					if (!flow)
						break;
				case 12:
					((TextComponent) component).removeTextListener((TextListener) listeners[index]);
					if (!flow)
						break;
				case 13: {
					((Window) component).removeWindowListener((WindowListener) listeners[index]);
					break;
				}
				}
			}
		}
	}

	/**
	 * Wrapping ClassNotFoundException in an Error lets the lookup sit inside expressions and field
	 * initializers without a throws clause.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
