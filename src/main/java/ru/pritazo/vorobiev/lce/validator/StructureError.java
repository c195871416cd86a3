/*
 * Validation finding about any circuit element, which Validator uses for a wire on a loop; it is
 * never a warning, though the message may be replaced.
 */
package ru.pritazo.vorobiev.lce.validator;

import ru.pritazo.vorobiev.lce.elements.IElement;

public class StructureError implements IError {
	private String myMessage;
	private boolean isWarning;
	private IElement myElement;

	public StructureError(IElement element, String message)
	{
		myMessage = message;
		isWarning = false;
		myElement = element;
	}
	
	/**
	 * Leaves the message empty; Validator passes its text explicitly instead.
	 */
	public StructureError(IElement element) {
		this(element, "");
	}
	
	public IElement getElement() {
		return myElement;
	}

	

	public void setMessage(String message) {
		myMessage = message;
	}

	public String getMessage() {
		return myMessage;
	}

	public boolean isWarning() {
		return isWarning;
	}
	
}
