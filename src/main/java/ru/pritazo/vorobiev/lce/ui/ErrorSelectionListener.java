package ru.pritazo.vorobiev.lce.ui;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import ru.pritazo.vorobiev.lce.view.IElementView;

/**
 * Picking a row of the error table flags the view of that error's element, so it is drawn red;
 * the view flagged before is unflagged.
 */
public class ErrorSelectionListener implements ListSelectionListener {
	private final ErrorTableModel myModel;
	private final JEditor myEditor;
	private IElementView mySelectedView;

	public ErrorSelectionListener(ErrorTableModel model, JEditor editor) {
		myModel = model;
		myEditor = editor;
	}

	public void valueChanged(ListSelectionEvent e) {
		if (mySelectedView != null) {
			mySelectedView.setSelectedAsError(false);
			mySelectedView = null;
		}
		ListSelectionModel selection = (ListSelectionModel) e.getSource();
		int row = selection.getMinSelectionIndex();
		if (row >= 0) {
			mySelectedView = myEditor.getView().getViewByElement(myModel.getError(row).getElement());
			if (mySelectedView != null) {
				mySelectedView.setSelectedAsError(true);
			}
		}
		myEditor.repaint();
	}
}
