package ru.bn.gui.components.test;

import java.util.LinkedList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import ru.bn.gui.components.sublistselector.SubListSelector;

public class SubListSelectorTest
{
	public static void main(String[] args)
	{
		final JDialog dlg = new JDialog();
		dlg.setTitle("SubListSelector Test");
		final SubListSelector subListSelector = new SubListSelector();
		subListSelector.setRestListLable("#");
		subListSelector.setSubListLable("!");
		List<String> restList = new LinkedList<String>();
		restList.add("Мама");
		restList.add("мыла");
		restList.add("раму");
		// The list holds "..." twice, so duplicate entries appear in the rest list.
		restList.add("...");
		restList.add("Шла");
		restList.add("Саша");
		restList.add("по шоссе");
		restList.add("и");
		restList.add("сосала");
		restList.add("сушку");
		restList.add("...");
		restList.add("Конец");
		subListSelector.setRestList(restList);
		dlg.add(subListSelector);
		dlg.pack();
		// Showing is queued onto the event dispatch thread rather than done from main.
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run() { dlg.setVisible(true); }
		});
		
		final List<String> subList = new LinkedList<String>();
		subList.add("Корабли");
		subList.add("лавировали, лавировали");
		subList.add("да");
		subList.add("не");
		subList.add("вылавировали");
		
		// The dialog was packed before this call, so its size is computed without these sub list
		// items. The dialog is showing by then, so the change is made on the event thread too.
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run() { subListSelector.setSubList(subList); }
		});
	}
}
