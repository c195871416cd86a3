package ru.pritazo.vorobiev.lce.elements;

import ru.pritazo.vorobiev.lce.elements.impl.PlugType;

/**
 * Interface which represents input or output of logic gate
 */
public interface IPlug extends IElement {

	public IGate getGate();
	
	/**
	 * Null when no wire is attached; Circuit checks for this.
	 */
	public IWire getWire();
	
	public void setWire(IWire wire);

	public PlugType getType();
}
