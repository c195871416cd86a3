/*
 * Places an XOR gate: builds it on the view's circuit, adds it to that circuit, then wraps it in a
 * GateView at (x, y) and registers that view under the gate.
 */
package ru.pritazo.vorobiev.lce.ui.tools.impl;

import java.awt.Point;

import ru.pritazo.vorobiev.lce.circuit.ICircuit;
import ru.pritazo.vorobiev.lce.elements.IGate;
import ru.pritazo.vorobiev.lce.elements.impl.XorGate;
import ru.pritazo.vorobiev.lce.ui.JEditor;
import ru.pritazo.vorobiev.lce.view.ICircuitView;
import ru.pritazo.vorobiev.lce.view.IGateView;
import ru.pritazo.vorobiev.lce.view.impl.GateView;

public class XorGateCreationTool extends AbstractGateCreationTool{

	public XorGateCreationTool(JEditor editor) {
		super(editor);
	}

	protected void createNewGate(int x, int y, ICircuitView view) {
		ICircuit circuit = view.getCircuit();
		IGate gate = new XorGate(circuit);
		circuit.addGate(gate);
		// The position is used exactly as given, with no offset applied here.
		IGateView gateView = new GateView(new Point(x, y), gate, view);
		view.addViewByElement(gate, gateView);
	}
}
