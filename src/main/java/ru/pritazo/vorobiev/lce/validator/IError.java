/*
 * One validation finding: a replaceable message, a warning flag, and the element it concerns.
 */
package ru.pritazo.vorobiev.lce.validator;

import ru.pritazo.vorobiev.lce.elements.IElement;

public interface IError {
	public void setMessage(String message);

	public String getMessage();
	
	public boolean isWarning();
	
	public IElement getElement();
}
