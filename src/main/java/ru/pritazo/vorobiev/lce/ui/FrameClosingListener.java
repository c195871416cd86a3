package ru.pritazo.vorobiev.lce.ui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JOptionPane;

/**
 * The window's close box does what File > Exit does: it offers to save unsaved changes first, and
 * the application exits unless the answer is Cancel.
 */
public class FrameClosingListener extends WindowAdapter {
	private final JEditorFrame myFrame;

	public FrameClosingListener(JEditorFrame frame) {
		myFrame = frame;
	}

	@Override
	public void windowClosing(WindowEvent e) {
		if (!myFrame.hasChanged() || myFrame.promptForSaving() != JOptionPane.CANCEL_OPTION) {
			System.exit(0);
		}
	}
}
