/*
 * Builds and shows a dialog holding an elapsed-time label, given a delay of 1000 and started, to
 * show the component on its own.
 */
package ru.bn.gui.components.test;

import java.awt.BorderLayout;
import java.awt.Container;

import javax.swing.JDialog;
import javax.swing.JPanel;

import ru.bn.gui.components.elapsedtime.DefaultElapsedTimeLabel;
import ru.bn.gui.components.elapsedtime.ElapsedTimeComponent;

public class ElapsedTimeLabelTest
{
	public static void main(String[] args)
	{
		JDialog dlg = new JDialog();
		dlg.setContentPane(createContentPane());
		// Packing sizes the dialog to the panel's preferred size, which comes from the label.
		dlg.pack();
		dlg.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		dlg.setVisible(true);
	}

	private static Container createContentPane()
	{
		JPanel contentPanel = new JPanel(new BorderLayout());
		ElapsedTimeComponent timeLabel = new DefaultElapsedTimeLabel() ;
		// With no constraint, BorderLayout places the label in its center region.
		contentPanel.add(timeLabel);
		timeLabel.setDelay(1000L);
		timeLabel.start();
		return contentPanel;
	}
}
