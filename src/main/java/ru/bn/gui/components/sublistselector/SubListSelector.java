/*
 * A two-list picker: items sit in a rest list on the left or a chosen sub list on the right. Four
 * buttons move the selected item or all items between the lists, and two more reorder the sub
 * list. Each move edits the DefaultListModels, evens out the two scroll panes' preferred sizes,
 * then notifies registered SubListSelectorListeners with an SLSEvent naming the move and the
 * objects moved. Selecting in one list clears the other list's selection and also fires an event.
 * Callers fill the lists with setRestList/setSubList and read copies back with
 * getRestList/getSubList.
 */
package ru.bn.gui.components.sublistselector;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Listens to both JLists itself; valueChanged tells them apart by event source.
 */
public class SubListSelector extends JPanel implements ListSelectionListener {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Event passed to listeners; eventType holds one of the SubListSelectorEvent constants, and
	 * the object list is stored as given, so listeners receive the very list the firing code
	 * built, not a copy.
	 */
	public class SLSEvent implements SubListSelectorEvent{
		private String eventType;
		private List<Object> objects;

		public SLSEvent(String eventType, List<Object> ojects) {
			super();
			this.eventType = eventType;
			this.objects = ojects;
		}

		@Override
		public String getEventType() {
			return eventType;
		}

		@SuppressWarnings("unused")
		public void setEventType(String eventType) {
			this.eventType = eventType;
		}

		@Override
		public List<Object> getObjects() {
			return objects;
		}
		@SuppressWarnings("unused")
		public void setObjects(List<Object> objects) {
			this.objects = objects;
		}
		
	}

	/**
	 * Kept in registration order; a listener added twice is notified twice, and
	 * removeSelectListener drops only its first occurrence.
	 */
	private List<SubListSelectorListener> listeners = new LinkedList<>();
	
	/**
	 * The two models hold the component's state; every move edits them directly and the getters
	 * copy from them.
	 */
	private DefaultListModel restListModel = new DefaultListModel();
	private DefaultListModel subListModel = new DefaultListModel();
	
	private JList restList = new JList(restListModel);
	private JList subList = new JList(subListModel);
	
	private JLabel restLabel;
	private JLabel subLabel;
	
	private JScrollPane subListScrollPane;
	private JScrollPane restListScrollPane;
	
	public SubListSelector() {
		// Single selection lets each button act on exactly the one item returned by
		// getSelectedValue and getSelectedIndex.
		restList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		subList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		
		restLabel = new JLabel("В запасе");
		subLabel = new JLabel("Отобрано");
		subListScrollPane = new JScrollPane(subList);
		restListScrollPane = new JScrollPane(restList);
		
		// Grid columns: 0 rest list, 1 move buttons in rows 2 to 5, 2 sub list, 3 up/down buttons.
		// Only the two lists have weight, so extra space goes to them while the button columns
		// keep their preferred width.
		setLayout(new GridBagLayout());
		
		/*------------------------------- REST LIST-------------------------*/
		
		GridBagConstraints restLabelGBC = new GridBagConstraints();
		restLabelGBC.gridx = 0;restLabelGBC.gridy = 0;restLabelGBC.gridwidth = 1;restLabelGBC.gridheight = 1;
		restLabelGBC.insets = new Insets(5, 5, 5, 5);
		
		add(restLabel, restLabelGBC);
		
		GridBagConstraints restListGBC = new GridBagConstraints();
		restListGBC.gridx = 0;restListGBC.gridy = 1;restListGBC.gridwidth = 1;restListGBC.gridheight = 6;
		restListGBC.fill = GridBagConstraints.BOTH;
		restListGBC.weightx = 1.0;restListGBC.weighty = 1.0;
		restListGBC.insets = new Insets(5, 5, 5, 5);
		
		add(restListScrollPane, restListGBC);
		
		/*------------------------------ SELECT ACTION RELATED -------------------------*/
		
		Action selectAction = new AbstractAction() {
			private static final long serialVersionUID = 1L;
			
			{
				putValue(NAME, "->");
				putValue(SHORT_DESCRIPTION, "выбрать элемент");
			}

			@Override
			public void actionPerformed(ActionEvent e) {
				// Does nothing when the rest list has no selection. removeObjectFromRestList
				// removes the first equal element, so with duplicate entries an earlier copy may
				// be the one that leaves. Sizes are recomputed before listeners run, and listeners
				// get a one-element list.
				Object selectedRestObject = getSelectedRestObject();
				if (selectedRestObject != null){
					removeObjectFromRestList(selectedRestObject);
					addObjectToSubList(selectedRestObject);
					List<Object> selectedList = new LinkedList<Object>();
					selectedList.add(selectedRestObject);
					
					listsContentChanged();
					notifyListenersAboutSelect(selectedList);
				}
			}
		};
		JButton selectButton = new JButton(selectAction);
		GridBagConstraints selectButtonGBC = new GridBagConstraints();
		selectButtonGBC.gridx = 1;selectButtonGBC.gridy = 2;selectButtonGBC.gridwidth = 1;selectButtonGBC.gridheight = 1;
		selectButtonGBC.fill = GridBagConstraints.HORIZONTAL;
		add(selectButton, selectButtonGBC);
		
		/*------------------------------ UNSELECT ACTION RELATED -------------------------*/
		
		Action unselectAction = new AbstractAction() {
			private static final long serialVersionUID = 1L;
			
			{
				putValue(NAME, "<-");
				putValue(SHORT_DESCRIPTION, "убрать элемент");
			}

			@Override
			public void actionPerformed(ActionEvent e) {
				// Mirror of the select action: the item goes from the sub list to the end of the
				// rest list, then EVENT_MOVE_TO_RESTLIST fires with a one-element list.
				Object selectedSubObject = getSelectedSubObject();
				if (selectedSubObject != null){
					removeObjectFromSubList(selectedSubObject);
					addObjectToRestList(selectedSubObject);
					List<Object> unselectedList = new LinkedList<Object>();
					unselectedList.add(selectedSubObject);
					
					listsContentChanged();
					notifyListenersAboutUnselect(unselectedList);
				}
			}
		};
		JButton unSelectButton = new JButton(unselectAction);
		GridBagConstraints unSelectButtonGBC = new GridBagConstraints();
		unSelectButtonGBC.gridx = 1;unSelectButtonGBC.gridy = 3;unSelectButtonGBC.gridwidth = 1;unSelectButtonGBC.gridheight = 1;
		unSelectButtonGBC.fill = GridBagConstraints.HORIZONTAL;
		add(unSelectButton, unSelectButtonGBC);
		
		/*------------------------------ SELECT_ALL ACTION RELATED -------------------------*/
		
		Action selectAllAction = new AbstractAction() {
			private static final long serialVersionUID = 1L;
			
			{
				putValue(NAME, "=>");
				putValue(SHORT_DESCRIPTION, "выбрать все элементы");
			}

			@Override
			public void actionPerformed(ActionEvent e) {
				// Moves everything from the rest list, in order, to the end of the sub list; the
				// event fires even when the rest list was empty, with an empty list.
				List<Object> objects = SubListSelector.this.cutAllObjectsFromList(restListModel);
				addObjectsToSubList(objects);
				
				listsContentChanged();
				notifyListenersAboutSelect(objects);
			}
		};
		JButton selectAllButton = new JButton(selectAllAction);
		GridBagConstraints selectAllButtonGBC = new GridBagConstraints();
		selectAllButtonGBC.gridx = 1;selectAllButtonGBC.gridy = 4;selectAllButtonGBC.gridwidth = 1;selectAllButtonGBC.gridheight = 1;
		selectAllButtonGBC.fill = GridBagConstraints.HORIZONTAL;
		add(selectAllButton, selectAllButtonGBC);
		
		/*------------------------------ UNSELECT_ALL ACTION RELATED -------------------------*/
		
		Action unselectAllAction = new AbstractAction() {
			private static final long serialVersionUID = 1L;
			
			{
				putValue(NAME, "<=");
				putValue(SHORT_DESCRIPTION, "убрать все элементы");
			}

			@Override
			public void actionPerformed(ActionEvent e) {
				// Same as select-all in the other direction; items are appended after whatever the
				// rest list already holds.
				List<Object> objects = SubListSelector.this.cutAllObjectsFromList(subListModel);
				addObjectsToRestList(objects);
				
				listsContentChanged();
				notifyListenersAboutUnselect(objects);
			}
		};
		JButton unselectAllButton = new JButton(unselectAllAction);
		GridBagConstraints unselectAllButtonGBC = new GridBagConstraints();
		unselectAllButtonGBC.gridx = 1;unselectAllButtonGBC.gridy = 5;unselectAllButtonGBC.gridwidth = 1;unselectAllButtonGBC.gridheight = 1;
		unselectAllButtonGBC.fill = GridBagConstraints.HORIZONTAL;
		add(unselectAllButton, unselectAllButtonGBC);
		
		/*------------------------------- SUB LIST -------------------------*/
		
		GridBagConstraints subLabelGBC = new GridBagConstraints();
		subLabelGBC.gridx = 2;subLabelGBC.gridy = 0;subLabelGBC.gridwidth = 1;subLabelGBC.gridheight = 1;
		subLabelGBC.insets = new Insets(5, 5, 5, 5);
		
		add(subLabel, subLabelGBC);
		
		GridBagConstraints subListGBC = new GridBagConstraints();
		subListGBC.gridx = 2;subListGBC.gridy = 1;subListGBC.gridwidth = 1;subListGBC.gridheight = 6;
		subListGBC.fill = GridBagConstraints.BOTH;
		subListGBC.weightx = 1.0;subListGBC.weighty = 1.0;
		subListGBC.insets = new Insets(5, 5, 5, 5);
		
		add(subListScrollPane, subListGBC);
		
		/*------------------------------- SUB LIST ACTIONS -------------------------*/
		
		Action upAction = new AbstractAction() {
			private static final long serialVersionUID = 1L;
			
			{
				putValue(NAME, "вверх");
				putValue(SHORT_DESCRIPTION, "переместить на одну позицию назад");
			}

			@Override
			public void actionPerformed(ActionEvent e) {
				moveSubListSelectedUp();
			}
		};
		JButton upButton = new JButton(upAction);
		GridBagConstraints upButtonGBC = new GridBagConstraints();
		upButtonGBC.gridx = 3;upButtonGBC.gridy = 2;upButtonGBC.gridwidth = 1;upButtonGBC.gridheight = 1;
		upButtonGBC.fill = GridBagConstraints.HORIZONTAL;
		add(upButton, upButtonGBC);
		
		Action downAction = new AbstractAction() {
			private static final long serialVersionUID = 1L;
			
			{
				putValue(NAME, "вниз");
				putValue(SHORT_DESCRIPTION, "переместить на одну позицию вперёд");
			}

			@Override
			public void actionPerformed(ActionEvent e) {
				moveSubListSelectedDown();
			}
		};
		JButton downButton = new JButton(downAction);
		GridBagConstraints downButtonGBC = new GridBagConstraints();
		downButtonGBC.gridx = 3;downButtonGBC.gridy = 3;downButtonGBC.gridwidth = 1;downButtonGBC.gridheight = 1;
		downButtonGBC.fill = GridBagConstraints.HORIZONTAL;
		add(downButton, downButtonGBC);
		
		// valueChanged also runs for the selection clearing it performs on the other list; that
		// pass finds no selection and returns early, so the two lists do not keep triggering each
		// other.
		restList.addListSelectionListener(this);
		subList.addListSelectionListener(this);
	}
	
	protected void notifyListenersAboutUnselect(List<Object> unselectedList) {
		SubListSelectorEvent event = new SubListSelector.SLSEvent(SubListSelectorEvent.EVENT_MOVE_TO_RESTLIST, unselectedList);
		fireEvent(event);
	}

	protected void notifyListenersAboutSelect(List<Object> selectedList) {
		SubListSelectorEvent event = new SubListSelector.SLSEvent(SubListSelectorEvent.EVENT_MOVE_TO_SUBLIST, selectedList);
		fireEvent(event);
	}

	/**
	 * Calls each listener synchronously on the current thread, for button actions the event
	 * dispatch thread. A listener must not add or remove listeners inside update, since the
	 * LinkedList iterator would throw ConcurrentModificationException.
	 */
	private void fireEvent(SubListSelectorEvent event) {
		for (SubListSelectorListener listener : listeners) {
			listener.update(event);
		}
	}

	/**
	 * Swaps the selected item with its successor by inserting the successor before it and deleting
	 * the successor's old slot: [A,B,C] with B at 1 becomes [A,C,B,C] then [A,C,B]. The last item,
	 * or no selection, does nothing and fires no event; list sizes stay the same, so preferred
	 * sizes are not recomputed.
	 */
	protected void moveSubListSelectedDown() {
		Object selValue = subList.getSelectedValue();
		if (selValue != null){
			int selectedIndex = subList.getSelectedIndex();
			if (selectedIndex < subListModel.size()-1 ){
				Object afterSelectedElement = subListModel.getElementAt(selectedIndex+1); 
				subListModel.insertElementAt(afterSelectedElement, selectedIndex);
				subListModel.removeElementAt(selectedIndex+2);
				List<Object> objects = new LinkedList<Object>();
				objects.add(selValue);
				SubListSelectorEvent event = new SubListSelector.SLSEvent(SubListSelectorEvent.EVENT_MOVE_DOWN, objects);
				fireEvent(event);
			}
		}
	}

	/**
	 * Inserts the predecessor after the selected item, then deletes the predecessor's old slot:
	 * [A,B,C] with B at 1 becomes [A,B,A,C] then [B,A,C]. Index 0 or no selection does nothing and
	 * fires no event.
	 */
	protected void moveSubListSelectedUp() {
		Object selValue = subList.getSelectedValue();
		if (selValue != null){
			int selectedIndex = subList.getSelectedIndex();
			if (selectedIndex > 0){
				Object beforeSelectedElement = subListModel.getElementAt(selectedIndex-1); 
				subListModel.insertElementAt(beforeSelectedElement, selectedIndex + 1);
				subListModel.removeElementAt(selectedIndex - 1);
				List<Object> objects = new LinkedList<Object>();
				objects.add(selValue);
				SubListSelectorEvent event = new SubListSelector.SLSEvent(SubListSelectorEvent.EVENT_MOVE_UP, objects);
				fireEvent(event);
			}
		}
	}

	protected void addObjectsToRestList(List<Object> objects) {
		for (Object object: objects){
			addObjectToRestList(object);
		}
	}

	/**
	 * Copies the model into a new list in display order, then empties the model; an empty model
	 * gives an empty list.
	 */
	protected List<Object> cutAllObjectsFromList(DefaultListModel listModel) {
		List<Object> allElementsList = new LinkedList<Object>();
		Enumeration<?> allElementsEnum = listModel.elements();
		Object elem;
		while (allElementsEnum.hasMoreElements()){
			elem = allElementsEnum.nextElement();
			allElementsList.add(elem);
		}
		listModel.removeAllElements();
		
		return allElementsList;
	}
	
	protected void addObjectsToSubList(List<Object> objects) {
		for (Object object: objects){
			addObjectToSubList(object);
		}
	}
	
	/**
	 * Appends at the end, so items moved back to the rest list do not return to their former
	 * position.
	 */
	protected void addObjectToRestList(Object selectedSubObject) {
		restListModel.addElement(selectedSubObject);
	}

	/**
	 * DefaultListModel.removeElement drops only the first element equal to the argument.
	 */
	protected void removeObjectFromSubList(Object selectedSubObject) {
		subListModel.removeElement(selectedSubObject);
	}

	public Object getSelectedSubObject() {
		return subList.getSelectedValue();
	}

	protected void addObjectToSubList(Object selectedRestObject) {
		subListModel.addElement(selectedRestObject);
	}
	
	protected void removeObjectFromRestList(Object selectedRestObject) {
		restListModel.removeElement(selectedRestObject);
	}
	public Object getSelectedRestObject() {
		return restList.getSelectedValue();
	}

	public void setRestListLable(String restListLableText) {
		restLabel.setText(restListLableText);
	}
	
	public void setSubListLable(String subListLableText) {
		subLabel.setText(subListLableText);
	}
	
	/**
	 * Replaces the contents without firing any event; a null list throws NullPointerException from
	 * the loop.
	 */
	public void setRestList(List<?> restList){
		restListModel.removeAllElements();
		for (Object object : restList) {
			restListModel.addElement(object);
		}
		listsContentChanged();
	}
	
	public void setSubList(List<?> subList){
		subListModel.removeAllElements();
		for (Object object : subList) {
			subListModel.addElement(object);
		}
		listsContentChanged();
	}

	private void listsContentChanged() {
		setPreferredSizes();
	}

	/**
	 * Keeps both scroll panes at the same preferred size. If exactly one list is empty, its pane
	 * copies the other's size. If both have items, both panes get the larger width and the larger
	 * height, e.g. sub 120x200 and rest 150x180 both become 150x200. With both lists empty nothing
	 * changes.
	 */
	private void setPreferredSizes() {
		if (subListModel.getSize() == 0 && restListModel.getSize() > 0){
			subListScrollPane.setPreferredSize(restListScrollPane.getPreferredSize());
		}
		else	if (restListModel.getSize() == 0 && subListModel.getSize() > 0){
			restListScrollPane.setPreferredSize(subListScrollPane.getPreferredSize());
		}
		else if (subListModel.getSize() > 0 && restListModel.getSize() > 0){
			// Without clearing first, getPreferredSize would return the previously forced size and
			// the panes could never shrink.
			subListScrollPane.setPreferredSize(null);
			restListScrollPane.setPreferredSize(null);
			Dimension subListPreferredSize = subListScrollPane.getPreferredSize();
			Dimension restListPreferredSize = restListScrollPane.getPreferredSize();
			Dimension max = subListPreferredSize;
			if (restListPreferredSize.height > max.height){
				max.height = restListPreferredSize.height;
			}
			if (restListPreferredSize.width > max.width){
				max.width = restListPreferredSize.width;
			}
			subListScrollPane.setPreferredSize(max);
			restListScrollPane.setPreferredSize(max);
		}
	}
	
	/**
	 * Returns a fresh snapshot; changing it does not alter the displayed list.
	 */
	public List<Object> getRestList(){
		Enumeration<?> elements = restListModel.elements();
		List<Object> resultList = new LinkedList<Object>();
		while (elements.hasMoreElements()){
			Object object = elements.nextElement();
			resultList.add(object);
		}
		return resultList;
	}
	
	public List<Object> getSubList(){
		Enumeration<?> elements = subListModel.elements();
		List<Object> resultList = new LinkedList<Object>();
		while (elements.hasMoreElements()){
			Object object = elements.nextElement();
			resultList.add(object);
		}
		return resultList;
	}
	
	public void addSelectListener(SubListSelectorListener listener){
		listeners.add(listener);
	}

	public void removeSelectListener(SubListSelectorListener listener){
		listeners.remove(listener);
	}

	/**
	 * Fires EVENT_SELECT_IN_RESTLIST or EVENT_SELECT_IN_SUBLIST for the newly selected item and
	 * clears the selection in the other list, so only one list holds a selection at a time. A null
	 * selection, as after such clearing, returns without an event.
	 */
	@Override
	public void valueChanged(ListSelectionEvent lse) {
		Object selectedObj;
		String selectionType;
		if (lse.getSource().equals(restList)){
			selectedObj = restList.getSelectedValue();
			if (selectedObj == null){
				return;
			}
			subList.removeSelectionInterval(0, subListModel.size()-1);
			selectionType = SubListSelectorEvent.EVENT_SELECT_IN_RESTLIST;
		}
		else	if (lse.getSource().equals(subList)){
			selectedObj = subList.getSelectedValue();
			if (selectedObj == null){
				return;
			}
			restList.removeSelectionInterval(0, restListModel.size()-1);
			selectionType = SubListSelectorEvent.EVENT_SELECT_IN_SUBLIST;
		}
		else{
			return;
		}
		List<Object> selectedObjects = new LinkedList<>();
		selectedObjects.add(selectedObj);
		SubListSelectorEvent event = new SubListSelector.SLSEvent(selectionType, selectedObjects);
		fireEvent(event);
	}
}
