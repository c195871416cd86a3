/*
 * Tests that setting a wire's ends links the plug back to the wire, and that an end on the wrong
 * plug type is refused.
 */
package ru.pritazo.vorobiev.lce.elements;

import junit.framework.TestCase;

import ru.pritazo.vorobiev.lce.elements.impl.AndGate;
import ru.pritazo.vorobiev.lce.elements.impl.Plug;
import ru.pritazo.vorobiev.lce.elements.impl.PlugType;
import ru.pritazo.vorobiev.lce.elements.impl.Wire;

public class WireTest extends TestCase {
	private Wire myWire;

	public void testSetTo() {
		myWire = new Wire();
		
		Plug a = new Plug(new AndGate(), PlugType.INPUT);
		
		myWire.setTo(a);
		// setTo links both ways, so the plug reports this wire.
		assertEquals(myWire, a.getWire());
	}

	public void testSetToOutput() {
		myWire = new Wire();
		
		Plug b = new Plug(new AndGate(), PlugType.OUTPUT);
		
		// A wire's to end must be an input plug. An output plug throws
		// UnsupportedOperationException, and the empty catch lets the test pass.
		try {
			myWire.setTo(b);
			fail();
		} catch (UnsupportedOperationException e) {
		}
	}

	public void testSetFrom() {
		myWire = new Wire();
		
		Plug a = new Plug(new AndGate(), PlugType.OUTPUT);
		
		myWire.setFrom(a);
		assertEquals(myWire, a.getWire());
	}

	public void testSetFromInput() {
		myWire = new Wire();
		
		Plug b = new Plug(new AndGate(), PlugType.INPUT);
		
		// Mirror case: the from end must be an output plug.
		try {
			myWire.setFrom(b);
			fail();
		} catch (UnsupportedOperationException e) {
		}
	}

	public void testGetTo() {
		myWire = new Wire();
		
		Plug a = new Plug(new AndGate(), PlugType.INPUT);
		myWire.setTo(a);
		assertEquals(a, myWire.getTo());
	}

	public void testGetFrom() {
		myWire = new Wire();
		
		Plug a = new Plug(new AndGate(), PlugType.OUTPUT);
		
		myWire.setFrom(a);
		assertEquals(a, myWire.getFrom());
	}

}
