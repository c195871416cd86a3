/*
 * Contract for a circuit: adding and removing gates singly or as a connected group, reading all,
 * input or output gates and their count, and managing change listeners and the circuit's
 * interpreter.
 */
package ru.pritazo.vorobiev.lce.circuit;

import java.util.List;
import java.util.Set;

import ru.pritazo.vorobiev.lce.elements.IGate;
import ru.pritazo.vorobiev.lce.elements.impl.InGate;
import ru.pritazo.vorobiev.lce.elements.impl.OutGate;
import ru.pritazo.vorobiev.lce.interpreter.IInterpreter;
import ru.pritazo.vorobiev.lce.ui.IChangeListener;

public interface ICircuit {
	public void addGate(IGate gate);
	
	public void removeGate(IGate gate);
	
	public void addSubcircuit(InGate in);
	
	public Set<InGate> getInGates();
	
	public Set<OutGate> getOutGates();
	
	public Set<IGate> getAllGates();

	public int size();
	
	public void fireCircuitChanged();
	
	public void addChangeListener(IChangeListener listener);
	
	public List<IChangeListener> getChangeListeners();

	public IInterpreter getInterpreter();
}
