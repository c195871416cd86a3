package ru.pritazo.vorobiev.lce.ui;

/**
 * Told of every change of a circuit or of the editor.
 */
public interface IChangeListener {
	public void changed();
}
