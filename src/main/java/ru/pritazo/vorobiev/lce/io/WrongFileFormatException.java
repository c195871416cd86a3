package ru.pritazo.vorobiev.lce.io;

/**
 * The file is not well-formed XML, or cannot be read at all.
 */
public class WrongFileFormatException extends Exception {

	private static final long serialVersionUID = 1L;

	public WrongFileFormatException(Throwable cause) {
		super(cause);
	}
}
