/*
 * Keeps a circuit's gates in one set and its input and output gates in two more, and tells
 * registered listeners when fireCircuitChanged is called. removeGate fires it after unhooking the
 * gate's wires. addGate and addSubcircuit do not fire it, so their callers must.
 */
package ru.pritazo.vorobiev.lce.circuit;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import ru.pritazo.vorobiev.lce.elements.IGate;
import ru.pritazo.vorobiev.lce.elements.IPlug;
import ru.pritazo.vorobiev.lce.elements.IWire;
import ru.pritazo.vorobiev.lce.elements.impl.GateType;
import ru.pritazo.vorobiev.lce.elements.impl.InGate;
import ru.pritazo.vorobiev.lce.elements.impl.OutGate;
import ru.pritazo.vorobiev.lce.interpreter.IInterpreter;
import ru.pritazo.vorobiev.lce.interpreter.Interpreter;
import ru.pritazo.vorobiev.lce.ui.IChangeListener;

public class Circuit implements ICircuit {
	private Set<IGate> myGates;
	private Set<InGate> myInGates;
	private Set<OutGate> myOutGates;
	private List<IChangeListener> myChangeListeners;
	private final IInterpreter myInterpreter;
	
	public Circuit() {
		myGates = new HashSet<IGate>();
		myInGates = new HashSet<InGate>();
		myOutGates = new HashSet<OutGate>();
		myChangeListeners = new LinkedList<IChangeListener>();
		// Created last, so the interpreter is handed a circuit whose sets and listener list
		// already exist.
		myInterpreter = new Interpreter(this);
	}
	
	public void addGate(IGate gate) {
		if (gate != null) {
			gate.setCircuit(this);
			// The type decides the cast: a gate reporting IN or OUT must really be an InGate or
			// OutGate, or the cast throws ClassCastException. Re-adding a gate changes nothing
			// because the sets ignore duplicates.
			if (gate.getType() == GateType.IN) {
				myInGates.add((InGate) gate);
			}
			if (gate.getType() == GateType.OUT) {
				myOutGates.add((OutGate) gate);
			}
			myGates.add(gate);
		}
	}

	/**
	 * Breadth-first walk from the given input gate along each output wire to the gate owning the
	 * wire's far plug. Only this start gate goes into the input set, and gates reachable only
	 * backwards are not added.
	 */
	public void addSubcircuit(InGate gate) {		
		LinkedList<IGate> queue = new LinkedList<IGate>();
		Set<IGate> visited = new HashSet<IGate>();
		queue.add(gate);
		gate.setCircuit(this);
		myInGates.add(gate);

		while (!queue.isEmpty()) {
			IGate nextGate = queue.poll();
			visited.add(nextGate);

			if (nextGate.getType() != GateType.OUT) {
				for (int j = 0; j < nextGate.getOutputCount(); j++) {
					IPlug output = nextGate.getOutput(j);
					if (output.getWire() != null) {
						IPlug input = output.getWire().getTo();
						IGate gateToAdd = input.getGate();
						// A gate is queued only if it is neither visited nor waiting, so each gate
						// is polled once even when several wires lead to it.
						if ((!visited.contains(gateToAdd))
								&& (queue.indexOf(gateToAdd) == -1)) {
							queue.add(gateToAdd);
						}
					}
				}
			} else {
				myOutGates.add((OutGate) nextGate);
			}
			myGates.add(nextGate);
			nextGate.setCircuit(this);
		}
	}
	
	public IInterpreter getInterpreter() {
		return myInterpreter;
	}
	
	public Set<InGate> getInGates() {
		return myInGates;
	}
	
	public Set<OutGate> getOutGates() {
		return myOutGates;
	}
	
	public Set<IGate> getAllGates() {
		return myGates;
	}
	
	public int size() {
		return myGates.size();
	}
	
	public void addChangeListener(IChangeListener listener) {
		myChangeListeners.add(listener);
	}
	
	public void fireCircuitChanged() {
		for (IChangeListener listener : myChangeListeners) {
			listener.changed();
		}
	}

	public List<IChangeListener> getChangeListeners() {
		return myChangeListeners;
	}
	
	public void removeGate(IGate gate) {
		for (int i = 0; i < gate.getInputCount(); i++) {
			IWire wire = gate.getInput(i).getWire();
			
			if (wire != null) {
				// Each plug is cleared while the wire still points at it, then the wire's ends are
				// dropped, so neither side keeps a reference to the other.
				wire.getTo().setWire(null);
				wire.setTo(null);
				wire.getFrom().setWire(null);
				wire.setFrom(null);
			}
		}
				
		for (int i = 0; i < gate.getOutputCount(); i++) {
			IWire wire = gate.getOutput(i).getWire();
			
			if (wire != null) {
				wire.getTo().setWire(null);
				wire.setTo(null);
				wire.getFrom().setWire(null);
				wire.setFrom(null);
			}
		}
		
		myGates.remove(gate);
		myInGates.remove(gate);
		myOutGates.remove(gate);
		
		fireCircuitChanged();
	}
}
