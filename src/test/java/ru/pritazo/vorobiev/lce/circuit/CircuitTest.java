/*
 * Tests Circuit on a fixed network built in setUp: one six-output input gate feeds two AND, two OR
 * and one NOT gate, which all lead to a single output gate.
 */
package ru.pritazo.vorobiev.lce.circuit;

import junit.framework.TestCase;

import ru.pritazo.vorobiev.lce.elements.IGate;
import ru.pritazo.vorobiev.lce.elements.impl.AndGate;
import ru.pritazo.vorobiev.lce.elements.impl.InGate;
import ru.pritazo.vorobiev.lce.elements.impl.NotGate;
import ru.pritazo.vorobiev.lce.elements.impl.OrGate;
import ru.pritazo.vorobiev.lce.elements.impl.OutGate;
import ru.pritazo.vorobiev.lce.elements.impl.Wire;

public class CircuitTest extends TestCase {
	private Circuit myCircuit;
	private IGate myIn;
	private IGate myOut;

	@Override
	protected void setUp() throws Exception {
		myCircuit = new Circuit();

		// (in[0] & in[1]) | ((in[2] | in[3]) & in[4]) | ~in[5] -> out

		IGate in = new InGate(6);
		IGate and1 = new AndGate();
		IGate and2 = new AndGate();
		IGate or1 = new OrGate(); 
		IGate or2 = new OrGate(3, 1);
		IGate not = new NotGate();
		IGate out = new OutGate(1);

		// Each output needs a wire before setTo can attach its far end; setTo also links the input
		// plug back to the wire.
		for (int i = 0; i < in.getOutputCount(); i++) {
			in.getOutput(i).setWire(new Wire());
		}
		in.getOutput(0).getWire().setTo(and1.getInput(0));
		in.getOutput(1).getWire().setTo(and1.getInput(1));
		in.getOutput(2).getWire().setTo(or1.getInput(0));
		in.getOutput(3).getWire().setTo(or1.getInput(1));
		in.getOutput(4).getWire().setTo(and2.getInput(1));
		in.getOutput(5).getWire().setTo(not.getInput(0));

		and1.getOutput(0).setWire(new Wire());
		or1.getOutput(0).setWire(new Wire());
		not.getOutput(0).setWire(new Wire());
		and2.getOutput(0).setWire(new Wire());
		or2.getOutput(0).setWire(new Wire());
		and1.getOutput(0).getWire().setTo(or2.getInput(0));
		or1.getOutput(0).getWire().setTo(and2.getInput(0));
		not.getOutput(0).getWire().setTo(or2.getInput(2));
		and2.getOutput(0).getWire().setTo(or2.getInput(1));
		or2.getOutput(0).getWire().setTo(out.getInput(0));

		myIn = in;
		myOut = out;
	}

	public void testAddGate() {
		AndGate gate = new AndGate();
		myCircuit.addGate(gate);
		assertTrue(myCircuit.getAllGates().contains(gate));
	}

	/**
	 * Passes as long as the walk finishes without an exception.
	 */
	public void testAddSubcircuit() {
		myCircuit.addSubcircuit((InGate) myIn);
	}

	public void testGetInGates() {
		myCircuit.addSubcircuit((InGate) myIn);
		// Only the start gate enters the input set, so the size is 1.
		assertTrue(myCircuit.getInGates().contains(myIn) && (myCircuit.getInGates().size() == 1));
	}
	
	public void testGetOutGates() {
		myCircuit.addSubcircuit((InGate) myIn);
		// out is reached through or2 and is the only OUT gate met.
		assertTrue(myCircuit.getOutGates().contains(myOut) && (myCircuit.getOutGates().size() == 1));
	}
	
	public void testSize() {
		myCircuit.addSubcircuit((InGate) myIn);
		// Trace: in queues and1, or1, and2 and not, and its repeat wires to and1 and or1 are
		// skipped. Those gates queue or2 once, and or2 queues out, giving 7 gates.
		assertEquals(7, myCircuit.size());
	}
}
