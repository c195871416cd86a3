package ru.pritazo.vorobiev.lce.ui;

/**
 * Marks the frame as having unsaved changes whenever the editor changes.
 */
public class EditorChangeListener implements IChangeListener {
	private final JEditorFrame myFrame;

	public EditorChangeListener(JEditorFrame frame) {
		myFrame = frame;
	}

	public void changed() {
		myFrame.setChanged(true);
	}
}
