package ru.pritazo.vorobiev.lce.elements;

/**
 * Interface which represents wire between plugs
 */

public interface IWire extends IElement {
	/**
	 * The from end is an output plug and the to end is an input plug; the other way round throws
	 * UnsupportedOperationException.
	 */
	public IPlug getFrom();

	public IPlug getTo();

	public void setFrom(IPlug from);

	public void setTo(IPlug to);
}
