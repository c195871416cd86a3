package ru.pritazo.vorobiev.lce.io;

import static ru.pritazo.vorobiev.lce.io.CircuitSaver.CIRCUIT;
import static ru.pritazo.vorobiev.lce.io.CircuitSaver.FROM_GATE;
import static ru.pritazo.vorobiev.lce.io.CircuitSaver.FROM_OUTPUT;
import static ru.pritazo.vorobiev.lce.io.CircuitSaver.GATE;
import static ru.pritazo.vorobiev.lce.io.CircuitSaver.INPUTS;
import static ru.pritazo.vorobiev.lce.io.CircuitSaver.OUTPUTS;
import static ru.pritazo.vorobiev.lce.io.CircuitSaver.TO_GATE;
import static ru.pritazo.vorobiev.lce.io.CircuitSaver.TO_INPUT;
import static ru.pritazo.vorobiev.lce.io.CircuitSaver.TYPE;
import static ru.pritazo.vorobiev.lce.io.CircuitSaver.WIRE;
import static ru.pritazo.vorobiev.lce.io.CircuitSaver.X;
import static ru.pritazo.vorobiev.lce.io.CircuitSaver.Y;

import java.awt.Point;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

import ru.pritazo.vorobiev.lce.circuit.Circuit;
import ru.pritazo.vorobiev.lce.elements.IGate;
import ru.pritazo.vorobiev.lce.elements.IPlug;
import ru.pritazo.vorobiev.lce.elements.impl.AndGate;
import ru.pritazo.vorobiev.lce.elements.impl.GateType;
import ru.pritazo.vorobiev.lce.elements.impl.InGate;
import ru.pritazo.vorobiev.lce.elements.impl.NotGate;
import ru.pritazo.vorobiev.lce.elements.impl.OrGate;
import ru.pritazo.vorobiev.lce.elements.impl.OutGate;
import ru.pritazo.vorobiev.lce.elements.impl.Wire;
import ru.pritazo.vorobiev.lce.elements.impl.XorGate;
import ru.pritazo.vorobiev.lce.view.ICircuitView;
import ru.pritazo.vorobiev.lce.view.IGateView;
import ru.pritazo.vorobiev.lce.view.impl.CircuitView;
import ru.pritazo.vorobiev.lce.view.impl.GateView;
import ru.pritazo.vorobiev.lce.view.impl.WireView;

/**
 * Reads a circuit that CircuitSaver wrote into a new circuit and its view, building each gate,
 * plug and wire the way the editor's tools do.
 */
public class CircuitLoader {

	private ICircuitView myCircuitView;

	/**
	 * @throws WrongFileFormatException
	 *             if the file cannot be read or is not well-formed XML
	 * @throws WrongFileStructureException
	 *             if the XML does not describe a circuit
	 */
	public void loadCircuit(File file) throws WrongFileStructureException, WrongFileFormatException {
		ICircuitView view = new CircuitView(new Circuit());
		List<IGateView> gates = new ArrayList<IGateView>();
		try (InputStream in = new FileInputStream(file)) {
			XMLStreamReader reader = XMLInputFactory.newInstance().createXMLStreamReader(in);
			int depth = 0;
			while (reader.hasNext()) {
				int event = reader.next();
				if (event == XMLStreamConstants.START_ELEMENT) {
					depth++;
					String name = reader.getLocalName();
					if (depth == 2 && name.equals(GATE)) {
						gates.add(readGate(reader, view));
					} else if (depth == 2 && name.equals(WIRE)) {
						readWire(reader, gates, view);
					} else if (depth != 1 || !name.equals(CIRCUIT)) {
						throw new WrongFileStructureException("Unexpected element " + name);
					}
				} else if (event == XMLStreamConstants.END_ELEMENT) {
					depth--;
				} else if (event == XMLStreamConstants.CHARACTERS && !reader.isWhiteSpace()) {
					throw new WrongFileStructureException("Unexpected text " + reader.getText());
				}
			}
		} catch (XMLStreamException | IOException e) {
			throw new WrongFileFormatException(e);
		} catch (IllegalArgumentException | IndexOutOfBoundsException | UnsupportedOperationException e) {
			// A value that is not a number or a gate type, or a plug or gate that is not there.
			throw new WrongFileStructureException(e.toString());
		}
		myCircuitView = view;
	}

	/**
	 * @return the view of the circuit last loaded
	 */
	public ICircuitView getCircuitView() {
		return myCircuitView;
	}

	/**
	 * Adds the gate to the circuit with a view at the saved corner, then adds or deletes plugs
	 * through the view, as the editor does, until the counts are the saved ones.
	 */
	private IGateView readGate(XMLStreamReader reader, ICircuitView view) throws WrongFileStructureException {
		IGate gate = createGate(GateType.valueOf(attribute(reader, TYPE)));
		view.getCircuit().addGate(gate);
		IGateView gateView = new GateView(new Point(number(reader, X), number(reader, Y)), gate, view);
		int inputs = number(reader, INPUTS);
		int outputs = number(reader, OUTPUTS);
		while (gate.getInputCount() < inputs) {
			gateView.addInput();
		}
		// The editor never takes a gate's last input away.
		while (gate.getInputCount() > Math.max(inputs, 1)) {
			gateView.deleteInput(gate.getInputCount() - 1);
		}
		while (gate.getOutputCount() < outputs) {
			gateView.addOutput();
		}
		if (gate.getInputCount() != inputs || gate.getOutputCount() != outputs) {
			throw new WrongFileStructureException("Wrong plug count for " + gate.getType());
		}
		return gateView;
	}

	/**
	 * The gates the creation tools make.
	 */
	private IGate createGate(GateType type) {
		switch (type) {
		case AND:
			return new AndGate();
		case OR:
			return new OrGate();
		case NOT:
			return new NotGate();
		case XOR:
			return new XorGate();
		case IN:
			return new InGate(1);
		default:
			return new OutGate(1);
		}
	}

	private void readWire(XMLStreamReader reader, List<IGateView> gates, ICircuitView view)
			throws WrongFileStructureException {
		IGate from = gates.get(number(reader, FROM_GATE)).getGate();
		IGate to = gates.get(number(reader, TO_GATE)).getGate();
		IPlug output = from.getOutput(number(reader, FROM_OUTPUT));
		IPlug input = to.getInput(number(reader, TO_INPUT));
		// The editor wires only free plugs; a second wire would take the plug from the first.
		if (output.getWire() != null || input.getWire() != null) {
			throw new WrongFileStructureException("Plug wired twice");
		}
		new WireView(new Wire(output, input), view);
	}

	private String attribute(XMLStreamReader reader, String name) throws WrongFileStructureException {
		String value = reader.getAttributeValue(null, name);
		if (value == null) {
			throw new WrongFileStructureException("Missing " + name + " in " + reader.getLocalName());
		}
		return value;
	}

	private int number(XMLStreamReader reader, String name) throws WrongFileStructureException {
		return Integer.parseInt(attribute(reader, name));
	}
}
