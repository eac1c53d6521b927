package com.ralvotec.poker.ruin;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.util.List;

/**
 * Finds the AWT parts of an applet and presses its buttons on the event thread, as a click does.
 */
class Windows
{
	/** Every component of the given type, in the order the applet added them. */
	static <T> List<T> all(Container in, Class<T> type, List<T> found)
	{
		for (Component c : in.getComponents())
		{
			if (type.isInstance(c))
				found.add(type.cast(c));
			if (c instanceof Container)
				all((Container) c, type, found);
		}
		return found;
	}

	static Button button(Container in, String label)
	{
		for (Button b : all(in, Button.class, new java.util.ArrayList<Button>()))
			if (b.getLabel().equals(label))
				return b;
		return null;
	}

	static void press(Container in, String label) throws Exception
	{
		Button b = button(in, label);
		EventQueue.invokeAndWait(() -> b.dispatchEvent(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, label)));
	}
}
