package ru.pritazo.vorobiev.lce.elements;

import junit.framework.TestCase;

import ru.pritazo.vorobiev.lce.elements.impl.AndGate;
import ru.pritazo.vorobiev.lce.elements.impl.OrGate;
import ru.pritazo.vorobiev.lce.elements.impl.Plug;
import ru.pritazo.vorobiev.lce.elements.impl.PlugType;

public class PlugTest extends TestCase {
	private Plug myPlug;
	
	public void testSetGetSignal() {
		myPlug = new Plug(new AndGate(), PlugType.INPUT);
		myPlug.setSignal(false);
		assertEquals(false, myPlug.getSignal());
	}
	
	/**
	 * A new plug carries no signal until setSignal is called.
	 */
	public void testHasNoSignal() {
		myPlug = new Plug(new AndGate(), PlugType.INPUT);
		assertFalse(myPlug.hasSignal());
	}
	
	public void testHasSignal() {
		myPlug = new Plug(new AndGate(), PlugType.INPUT);
		myPlug.setSignal(true);
		assertTrue(myPlug.hasSignal());
	}
	
	/**
	 * Plugs made by a gate point back to that gate.
	 */
	public void testGetGate() {
		OrGate gate = new OrGate();
		IPlug plug = gate.getInput(0);
		assertEquals(gate, plug.getGate());
	}
	
	public void testGetType() {
		myPlug = new Plug(new OrGate(), PlugType.OUTPUT);
		assertEquals(PlugType.OUTPUT, myPlug.getType());
	}

}
