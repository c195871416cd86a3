/*
 * Validation finding about one plug; both constructors mark it as a warning and nothing changes
 * that, while the message may be replaced later.
 */
package ru.pritazo.vorobiev.lce.validator;

import ru.pritazo.vorobiev.lce.elements.IElement;
import ru.pritazo.vorobiev.lce.elements.IPlug;

public class PlugError implements IError {
	private String myMessage;
	private boolean isWarning;
	private IElement myElement;

	public PlugError(IPlug plug, String message)
	{
		myMessage = message;
		isWarning = true;
		myElement = plug;
	}
	
	public IElement getElement() {
		return myElement;
	}
	
	/**
	 * Starts with an empty message; setMessage can supply one later.
	 */
	public PlugError(IPlug element) {
		this(element, "");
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
