/*
 * Tests plug signal state, owner and type, and how gates and wires keep plug links consistent when
 * plugs are added, deleted or rewired.
 */
package ru.pritazo.vorobiev.lce.elements;

import junit.framework.TestCase;

import ru.pritazo.vorobiev.lce.elements.impl.AndGate;
import ru.pritazo.vorobiev.lce.elements.impl.OrGate;
import ru.pritazo.vorobiev.lce.elements.impl.Plug;
import ru.pritazo.vorobiev.lce.elements.impl.PlugType;
import ru.pritazo.vorobiev.lce.elements.impl.Wire;

public class PlugTest extends TestCase {
	private Plug myPlug;
	
	public void testSetGetSignal() {
		myPlug = new Plug(new AndGate(), PlugType.INPUT);
		myPlug.setSignal(false);
		assertEquals(false, myPlug.getSignal());
	}
	
	public void testHasNoSignal() {
		myPlug = new Plug(new AndGate(), PlugType.INPUT);
		// A new plug reports no signal until setSignal is called.
		assertFalse(myPlug.hasSignal());
	}
	
	public void testHasSignal() {
		myPlug = new Plug(new AndGate(), PlugType.INPUT);
		myPlug.setSignal(true);
		assertTrue(myPlug.hasSignal());
	}
	
	public void testGetGate() {
		OrGate gate = new OrGate();
		IPlug plug = gate.getInput(0);
		assertEquals(gate, plug.getGate());
	}
	
	public void testGetType() {
		myPlug = new Plug(new OrGate(), PlugType.OUTPUT);
		assertEquals(PlugType.OUTPUT, myPlug.getType());
	}

	/**
	 * A gate not yet placed in a circuit takes and gives up plugs all the same.
	 */
	public void testGateWithoutCircuitAddsAndDeletesPlugs() {
		AndGate gate = new AndGate();
		// The asserts imply a new AndGate starts with 2 inputs and 1 output: adding makes 3 and 2,
		// and deleting input 2 and output 1 brings them back.
		gate.addInput();
		gate.addOutput();
		gate.deleteInput(2);
		gate.deleteOutput(1);
		assertEquals(2, gate.getInputCount());
		assertEquals(1, gate.getOutputCount());
	}

	/**
	 * A plug that is rewired or deleted is let go by its old wire, which then routes nothing there.
	 */
	public void testOldWireLetsGoOfARewiredOrDeletedPlug() {
		AndGate from = new AndGate();
		AndGate to = new AndGate();
		IWire first = new Wire(from.getOutput(0), to.getInput(0));
		// Building the second wire on the same output takes that output over, so the first wire
		// loses its from end but keeps its to end.
		IWire second = new Wire(from.getOutput(0), to.getInput(1));
		assertNull(first.getFrom());
		assertSame(to.getInput(0), first.getTo());
		// Deleting input 1 leaves the second wire with no to end.
		to.deleteInput(1);
		assertNull(second.getTo());
	}

}
