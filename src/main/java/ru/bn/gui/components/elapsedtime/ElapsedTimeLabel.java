/*
 * On each timer tick, builds a new JLabel with subclass-formatted text and swaps it in as the
 * panel's only child, revalidating so the layout updates.
 */
package ru.bn.gui.components.elapsedtime;

import java.awt.Component;

import javax.swing.JLabel;

public abstract class ElapsedTimeLabel extends ElapsedTimeComponent {

	private static final long serialVersionUID = -7140816930645152763L;
	
	@Override
	protected Component createView(long elapsedTime) {
		final JLabel label = new JLabel();
		label.setText(format(elapsedTime));
		return label;
	}
	
	protected abstract String format(long elapsedTime);

	@Override
	protected void locateView(Component comp) {
		removeAll();
		add(comp);
		revalidate();		
	}
}
