package ru.pritazo.vorobiev.lce.ui;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

import ru.pritazo.vorobiev.lce.validator.IError;

/**
 * Model of the error table: one row per validation finding, with its kind and its message.
 */
public class ErrorTableModel extends AbstractTableModel {

	private static final long serialVersionUID = 1L;

	private static final String[] COLUMNS = { "Type", "Message" };

	private List<IError> myErrors = new ArrayList<IError>();

	/**
	 * The list is copied, because the validator reuses its own list on the next run.
	 */
	public void setErrors(List<IError> errors) {
		myErrors = new ArrayList<IError>(errors);
		fireTableDataChanged();
	}

	public IError getError(int row) {
		return myErrors.get(row);
	}

	public int getRowCount() {
		return myErrors.size();
	}

	public int getColumnCount() {
		return COLUMNS.length;
	}

	@Override
	public String getColumnName(int column) {
		return COLUMNS[column];
	}

	public Object getValueAt(int row, int column) {
		IError error = myErrors.get(row);
		if (column == 0) {
			return error.isWarning() ? "Warning" : "Error";
		}
		return error.getMessage();
	}
}
