/*
 * JUnit 3 tests that wire gates by hand, with no view, and check the number and kind of errors
 * Validator returns. setUp builds a shared network with two unwired plugs; the other tests build
 * their own fully wired networks, either loop-free or containing a loop, and validate only that
 * circuit.
 */
package ru.pritazo.vorobiev.lce.validator;

import java.util.List;

import junit.framework.TestCase;

import ru.pritazo.vorobiev.lce.circuit.Circuit;
import ru.pritazo.vorobiev.lce.elements.IGate;
import ru.pritazo.vorobiev.lce.elements.impl.AndGate;
import ru.pritazo.vorobiev.lce.elements.impl.InGate;
import ru.pritazo.vorobiev.lce.elements.impl.NotGate;
import ru.pritazo.vorobiev.lce.elements.impl.OrGate;
import ru.pritazo.vorobiev.lce.elements.impl.OutGate;
import ru.pritazo.vorobiev.lce.elements.impl.Wire;

/**
 * Tests are made without gui for simplicity.
 */
public class ValidatorTest extends TestCase {
	private Validator myValidator;
	private Circuit myCircuit;

	@Override
	protected void setUp() throws Exception {
		IGate in = new InGate(6);
		IGate and1 = new AndGate();
		IGate and2 = new AndGate();
		IGate or1 = new OrGate();
		IGate or2 = new OrGate(3, 1);
		IGate not = new NotGate();
		IGate out = new OutGate(1);
		
		// Starting at 1 leaves IN output 0 without a wire, and and1 input 0 is never connected
		// either, which gives the two PlugErrors testValidateWithEmptyPlugErrors expects.
		for (int i = 1; i < in.getOutputCount(); i++) {
			in.getOutput(i).setWire(new Wire());
		}
		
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
		
		Circuit circuit = new Circuit();
		circuit.addSubcircuit((InGate)in);
		myCircuit = circuit;
		myValidator = new Validator();
	}

	/**
	 * Same network as setUp but with IN output 0 now wired to and1 input 0, so no plug is bare;
	 * signals run from in through and1, or1, and2 and not into or2 and then out, and or2 is
	 * reached along several paths without any loop.
	 */
	public void testValidateWithNoErrors() {
		IGate in = new InGate(6);
		IGate and1 = new AndGate();
		IGate and2 = new AndGate();
		IGate or1 = new OrGate();
		IGate or2 = new OrGate(3, 1);
		IGate not = new NotGate();
		IGate out = new OutGate(1);
		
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
		
		Circuit circuit = new Circuit();
		circuit.addSubcircuit((InGate)in);
		myValidator = new Validator();
		
		List<IError> errors = myValidator.validate(circuit);
		assertEquals(true, errors.isEmpty());
	}
	
	public void testValidateWithEmptyPlugErrors() {
		List<IError> errors = myValidator.validate(myCircuit);
		assertEquals(2, errors.size());
	}
	
	public void testValidateWithHavingCyclesError() {
		IGate in = new InGate(6);
		IGate and1 = new AndGate();
		IGate and2 = new AndGate();
		IGate or1 = new OrGate(3, 1);
		IGate or2 = new OrGate();
		IGate not = new NotGate();
		IGate out = new OutGate(1);
		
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
		not.getOutput(0).getWire().setTo(or2.getInput(1));
		// and2's output now feeds or1 input 2 while or1's output feeds and2, closing the loop or1
		// to and2 to or1.
		and2.getOutput(0).getWire().setTo(or1.getInput(2));
		or2.getOutput(0).getWire().setTo(out.getInput(0));
		
		Circuit circuit = new Circuit();
		circuit.addSubcircuit((InGate)in);
		myValidator = new Validator();
		
		List<IError> errors = myValidator.validate(circuit);
		// Tracing dfs: IN outputs 2 and 3 each enter the loop at or1 and output 4 enters at and2,
		// so three StructureErrors result; no plug is bare, so none is a PlugError and checking
		// the first is enough.
		assertTrue(errors.get(0) instanceof StructureError);
	}

	/**
	 * The loop and -> or1 -> or2 -> and passes two gates whose first output leaves the loop.
	 */
	public void testValidateFindsCycleThroughGatesWithSeveralOutputs() {
		IGate in = new InGate(1);
		IGate and = new AndGate();
		IGate or1 = new OrGate(1, 2);
		IGate or2 = new OrGate(1, 2);
		new Wire(in.getOutput(0), and.getInput(0));
		new Wire(and.getOutput(0), or1.getInput(0));
		new Wire(or1.getOutput(0), new OutGate(1).getInput(0));
		new Wire(or1.getOutput(1), or2.getInput(0));
		new Wire(or2.getOutput(0), new OutGate(1).getInput(0));
		new Wire(or2.getOutput(1), and.getInput(1));
		Circuit circuit = new Circuit();
		circuit.addSubcircuit((InGate) in);

		// myValidator comes from setUp; validate clears its list first, so only this circuit's
		// findings count.
		List<IError> errors = myValidator.validate(circuit);
		// The walk goes in, and, or1, leaves through or1 output 0 to an OUT gate, then takes
		// output 1 to or2, whose output 1 returns to and while and is still on the path: one
		// StructureError. Any PlugError would have skipped that walk.
		assertEquals(1, errors.size());
		assertTrue(errors.get(0) instanceof StructureError);
	}
}
