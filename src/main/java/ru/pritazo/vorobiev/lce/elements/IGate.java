/*
 * Gate contract: its owning circuit, indexed input and output plugs with counts and reverse index
 * lookup, its type, and adding or deleting plugs by index. Circuit walks wires through getOutput
 * and getOutputCount.
 */
package ru.pritazo.vorobiev.lce.elements;

import ru.pritazo.vorobiev.lce.circuit.ICircuit;
import ru.pritazo.vorobiev.lce.elements.impl.GateType;

/**
 * Interface which represents logical gate in circuit
 */
public interface IGate extends IElement {

	public ICircuit getCircuit();
	
	public void setCircuit(ICircuit circ);

	public IPlug getInput(int i);

	public IPlug getOutput(int i);
	
	public int getInputIndex(IPlug input);
	
	public int getOutputIndex(IPlug output);

	public int getInputCount();

	public int getOutputCount();

	public GateType getType();
	
	public void fireGateChanged();
	
	public IPlug addInput();

	public IPlug addOutput();

	public void deleteInput(int i);

	public void deleteOutput(int i);

}
