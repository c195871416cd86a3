package ru.pritazo.vorobiev.lce.io;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Lets the file chooser show folders and circuit files (*.xml) only.
 */
public class EditorFileFilter extends FileFilter {

	@Override
	public boolean accept(File file) {
		return file.isDirectory() || file.getName().toLowerCase().endsWith(".xml");
	}

	@Override
	public String getDescription() {
		return "Circuit files (*.xml)";
	}
}
