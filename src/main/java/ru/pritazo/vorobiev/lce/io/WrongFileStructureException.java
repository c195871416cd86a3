package ru.pritazo.vorobiev.lce.io;

/**
 * The file is well-formed XML, but does not describe a circuit.
 */
public class WrongFileStructureException extends Exception {

	private static final long serialVersionUID = 1L;

	public WrongFileStructureException(String message) {
		super(message);
	}
}
