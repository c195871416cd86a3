/*
 * Checks CircuitLoader against CircuitSaver in both directions. A circuit is built with the same
 * calls the editor's tools make, saved, loaded back, compared as text, painted, validated and run.
 * Malformed and ill-structured documents go through a temporary file and must raise the matching
 * exception. The gate and wire helpers build into myView, so it has to be set before they are
 * called. describe reduces a view to sorted lines, so two views compare equal whatever order their
 * gates are stored in.
 */
package ru.pritazo.vorobiev.lce.io;

import java.awt.Point;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import junit.framework.TestCase;

import ru.pritazo.vorobiev.lce.circuit.Circuit;
import ru.pritazo.vorobiev.lce.circuit.ICircuit;
import ru.pritazo.vorobiev.lce.elements.IGate;
import ru.pritazo.vorobiev.lce.elements.IPlug;
import ru.pritazo.vorobiev.lce.elements.IWire;
import ru.pritazo.vorobiev.lce.elements.impl.AndGate;
import ru.pritazo.vorobiev.lce.elements.impl.InGate;
import ru.pritazo.vorobiev.lce.elements.impl.NotGate;
import ru.pritazo.vorobiev.lce.elements.impl.OrGate;
import ru.pritazo.vorobiev.lce.elements.impl.OutGate;
import ru.pritazo.vorobiev.lce.elements.impl.Wire;
import ru.pritazo.vorobiev.lce.elements.impl.XorGate;
import ru.pritazo.vorobiev.lce.interpreter.IInterpreter;
import ru.pritazo.vorobiev.lce.validator.Validator;
import ru.pritazo.vorobiev.lce.view.ICircuitView;
import ru.pritazo.vorobiev.lce.view.IGateView;
import ru.pritazo.vorobiev.lce.view.IPlugView;
import ru.pritazo.vorobiev.lce.view.impl.CircuitView;
import ru.pritazo.vorobiev.lce.view.impl.GateView;
import ru.pritazo.vorobiev.lce.view.impl.WireView;

public class CircuitLoaderTest extends TestCase {

	/**
	 * The view that gate and wire build into; it stays null until the round-trip test assigns it.
	 */
	private ICircuitView myView;

	/**
	 * Places a gate the way the creation tools do.
	 */
	private IGateView gate(IGate gate, int x, int y) {
		// Same order as CircuitLoader.readGate: the gate joins the circuit before its view is
		// made.
		myView.getCircuit().addGate(gate);
		return new GateView(new Point(x, y), gate, myView);
	}

	/**
	 * Joins two plugs the way the wiring tool does.
	 */
	private void wire(IGateView from, int output, IGateView to, int input) {
		// Same calls as CircuitLoader.readWire, so the built and the loaded circuit get their
		// wires the same way; the returned view is not kept.
		new WireView(new Wire(from.getGate().getOutput(output), to.getGate().getInput(input)), myView);
	}

	/**
	 * One sorted line per gate: its type and corner, the centre of each plug, and where each output
	 * wire goes.
	 */
	private static List<String> describe(ICircuitView view) {
		List<String> lines = new ArrayList<String>();
		// Gates come in whatever order getAllGates gives; the sort at the end takes that order out
		// of the comparison.
		for (IGate gate : view.getCircuit().getAllGates()) {
			StringBuilder line = new StringBuilder(name(view, gate));
			for (int i = 0; i < gate.getInputCount(); i++) {
				// A plug with no view would fail here, because the cast null would be followed by
				// getCenter on it.
				line.append(" in ").append(((IPlugView) view.getViewByElement(gate.getInput(i))).getCenter());
			}
			for (int i = 0; i < gate.getOutputCount(); i++) {
				line.append(" out ").append(((IPlugView) view.getViewByElement(gate.getOutput(i))).getCenter());
				// Only outputs are walked for wires, as in CircuitSaver, so each wire appears
				// once, on the line of its source gate.
				IWire wire = gate.getOutput(i).getWire();
				if (wire != null) {
					IPlug to = wire.getTo();
					// The target is its gate's name followed by the input index, for example
					// "ANDjava.awt.Point[x=110,y=10]1" for the AND's second input.
					line.append(" to ").append(name(view, to.getGate())).append(to.getGate().getInputIndex(to));
				}
			}
			lines.add(line.toString());
		}
		Collections.sort(lines);
		return lines;
	}

	private static String name(ICircuitView view, IGate gate) {
		// Type and corner stand in for a gate's list index, which may differ after loading; two
		// gates of one type at one corner could not be told apart.
		return gate.getType() + "" + ((IGateView) view.getViewByElement(gate)).getUpperLeftCorner();
	}

	private static void load(String xml) throws Exception {
		File file = File.createTempFile("circuit", ".xml");
		file.deleteOnExit();
		try (OutputStream out = new FileOutputStream(file)) {
			out.write(xml.getBytes("UTF-8"));
		}
		// The loaded view is dropped; callers only care whether an exception is thrown.
		new CircuitLoader().loadCircuit(file);
	}

	/**
	 * out0 = NOT((a0 AND b0) XOR b1) through a one-input OR, out1 = a1; IN gates and OUT have an
	 * added plug each.
	 */
	public void testSavedCircuitOpensWithSameGatesPlugsPlacesAndWiresAndRuns() throws Exception {
		myView = new CircuitView(new Circuit());
		// Every gate has its own corner, so every name in describe is distinct.
		IGateView a = gate(new InGate(1), 10, 10);
		IGateView b = gate(new InGate(1), 10, 110);
		IGateView and = gate(new AndGate(), 110, 10);
		IGateView xor = gate(new XorGate(), 210, 60);
		IGateView not = gate(new NotGate(), 310, 60);
		IGateView or = gate(new OrGate(), 410, 60);
		IGateView out = gate(new OutGate(1), 510, 10);
		// Both IN gates get a second output, OUT gets a second input and OR drops to one input, so
		// loading has to run readGate's add loops and its delete loop.
		a.addOutput();
		b.addOutput();
		out.addInput();
		or.deleteInput(1);
		wire(a, 0, and, 0);
		wire(b, 0, and, 1);
		wire(and, 0, xor, 0);
		wire(b, 1, xor, 1);
		wire(xor, 0, not, 0);
		wire(not, 0, or, 0);
		wire(or, 0, out, 0);
		wire(a, 1, out, 1);
		File file = File.createTempFile("circuit", ".xml");
		file.deleteOnExit();
		new CircuitSaver().saveCircuitToFile(myView, file);

		CircuitLoader loader = new CircuitLoader();
		loader.loadCircuit(file);
		ICircuitView loaded = loader.getCircuitView();
		assertEquals(describe(myView), describe(loaded));
		// Painting reaches every gate, plug and wire view.
		loaded.paint(new BufferedImage(600, 200, BufferedImage.TYPE_INT_RGB).getGraphics());

		ICircuit circuit = loaded.getCircuit();
		assertTrue(new Validator().validate(circuit).isEmpty());
		IInterpreter interpreter = circuit.getInterpreter();
		interpreter.setUp(circuit);
		for (InGate in : circuit.getInGates()) {
			// a = 11, b = 10
			boolean isA = ((IGateView) loaded.getViewByElement(in)).getUpperLeftCorner().y == 10;
			interpreter.setInputs(in, new boolean[] { true, isA });
		}
		assertTrue(interpreter.allInGatesAreReady());
		interpreter.interprete();
		OutGate result = circuit.getOutGates().iterator().next();
		// Tracing: AND(1, 1) = 1, XOR(1, b1 = 0) = 1, NOT gives 0 and the one-input OR passes 0,
		// so out0 is false; out1 is wired straight from a1, which is true.
		assertEquals(Boolean.FALSE, interpreter.getVisitedPlugs().get(result.getInput(0)));
		assertEquals(Boolean.TRUE, interpreter.getVisitedPlugs().get(result.getInput(1)));
	}

	public void testBrokenXmlIsWrongFormat() throws Exception {
		try {
			// The document stops inside a start tag, so the XML reader fails and the loader
			// reports a format error, not a structure one.
			load("<circuit><gate type=\"AND\"");
			fail();
		} catch (WrongFileFormatException e) {
		}
	}

	public void testWellFormedXmlThatIsNoCircuitIsWrongStructure() throws Exception {
		String in = "<gate type=\"IN\" x=\"0\" y=\"0\" inputs=\"0\" outputs=\"1\"/>";
		String out = "<gate type=\"OUT\" x=\"0\" y=\"0\" inputs=\"1\" outputs=\"0\"/>";
		// A plug wired twice: two outputs into one input, then one output into two inputs.
		String wire = "<wire fromGate=\"0\" fromOutput=\"0\" toGate=\"2\" toInput=\"0\"/>";
		// In order: wrong root, text in the root, unknown type NAND, missing y, non-numeric x, an
		// AND asked to keep no input, an IN with an input, a wire to gate 1 when only gate 0
		// exists, a wire into an IN gate that has no input, two outputs into one input, and one
		// output into two inputs.
		String[] documents = { "<gates/>", "<circuit>text</circuit>",
				"<circuit><gate type=\"NAND\" x=\"0\" y=\"0\" inputs=\"2\" outputs=\"1\"/></circuit>",
				"<circuit><gate type=\"AND\" x=\"0\" inputs=\"2\" outputs=\"1\"/></circuit>",
				"<circuit><gate type=\"AND\" x=\"a\" y=\"0\" inputs=\"2\" outputs=\"1\"/></circuit>",
				"<circuit><gate type=\"AND\" x=\"0\" y=\"0\" inputs=\"0\" outputs=\"1\"/></circuit>",
				"<circuit><gate type=\"IN\" x=\"0\" y=\"0\" inputs=\"1\" outputs=\"1\"/></circuit>",
				"<circuit>" + in + "<wire fromGate=\"0\" fromOutput=\"0\" toGate=\"1\" toInput=\"0\"/></circuit>",
				"<circuit>" + in + in + "<wire fromGate=\"0\" fromOutput=\"0\" toGate=\"1\" toInput=\"0\"/></circuit>",
				"<circuit>" + in + in + out + wire + wire.replace("fromGate=\"0\"", "fromGate=\"1\"") + "</circuit>",
				"<circuit>" + in + out + out + wire + wire.replace("toGate=\"2\"", "toGate=\"1\"") + "</circuit>" };
		for (String document : documents) {
			try {
				load(document);
				// The message names the document that loaded without error.
				fail(document);
			} catch (WrongFileStructureException e) {
			}
		}
	}
}
