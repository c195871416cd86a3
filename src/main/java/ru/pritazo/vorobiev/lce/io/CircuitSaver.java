package ru.pritazo.vorobiev.lce.io;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

import ru.pritazo.vorobiev.lce.elements.IGate;
import ru.pritazo.vorobiev.lce.elements.IPlug;
import ru.pritazo.vorobiev.lce.elements.IWire;
import ru.pritazo.vorobiev.lce.view.ICircuitView;
import ru.pritazo.vorobiev.lce.view.IGateView;

/**
 * Writes a circuit as XML: first every gate, with its type, the upper-left corner of its view and
 * its plug counts, then every wire, by the positions of its two gates in that list and the indexes
 * of its two plugs. CircuitLoader reads the same elements and attributes back.
 */
public class CircuitSaver {

	static final String CIRCUIT = "circuit";
	static final String GATE = "gate";
	static final String TYPE = "type";
	static final String X = "x";
	static final String Y = "y";
	static final String INPUTS = "inputs";
	static final String OUTPUTS = "outputs";
	static final String WIRE = "wire";
	static final String FROM_GATE = "fromGate";
	static final String FROM_OUTPUT = "fromOutput";
	static final String TO_GATE = "toGate";
	static final String TO_INPUT = "toInput";

	public void saveCircuitToFile(ICircuitView view, File file) throws FileNotFoundException, XMLStreamException {
		try (OutputStream out = new FileOutputStream(file)) {
			XMLStreamWriter writer = XMLOutputFactory.newInstance().createXMLStreamWriter(out, "UTF-8");
			writer.writeStartDocument("UTF-8", "1.0");
			writer.writeCharacters("\n");
			writer.writeStartElement(CIRCUIT);
			List<IGate> gates = new ArrayList<IGate>(view.getCircuit().getAllGates());
			for (IGate gate : gates) {
				IGateView gateView = (IGateView) view.getViewByElement(gate);
				writer.writeCharacters("\n\t");
				writer.writeEmptyElement(GATE);
				writer.writeAttribute(TYPE, gate.getType().name());
				writer.writeAttribute(X, String.valueOf(gateView.getUpperLeftCorner().x));
				writer.writeAttribute(Y, String.valueOf(gateView.getUpperLeftCorner().y));
				writer.writeAttribute(INPUTS, String.valueOf(gate.getInputCount()));
				writer.writeAttribute(OUTPUTS, String.valueOf(gate.getOutputCount()));
			}
			// Each wire leaves exactly one output, so walking the outputs writes every wire once.
			for (IGate gate : gates) {
				for (int i = 0; i < gate.getOutputCount(); i++) {
					IWire wire = gate.getOutput(i).getWire();
					if (wire != null) {
						IPlug to = wire.getTo();
						writer.writeCharacters("\n\t");
						writer.writeEmptyElement(WIRE);
						writer.writeAttribute(FROM_GATE, String.valueOf(gates.indexOf(gate)));
						writer.writeAttribute(FROM_OUTPUT, String.valueOf(i));
						writer.writeAttribute(TO_GATE, String.valueOf(gates.indexOf(to.getGate())));
						writer.writeAttribute(TO_INPUT, String.valueOf(to.getGate().getInputIndex(to)));
					}
				}
			}
			writer.writeCharacters("\n");
			writer.writeEndElement();
			writer.writeEndDocument();
			writer.close();
		} catch (FileNotFoundException e) {
			throw e;
		} catch (IOException e) {
			throw new XMLStreamException(e);
		}
	}
}
