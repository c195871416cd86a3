/*
 * Checks a circuit in two passes, collecting findings in one list that each validate call clears
 * and returns. First, each input of a non-IN gate and each output of a non-OUT gate needs a wire,
 * else one PlugError is added per bare plug. Only if none is found, a depth-first walk from each
 * IN gate adds a StructureError for each wire leading back onto the current path.
 */
package ru.pritazo.vorobiev.lce.validator;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import ru.pritazo.vorobiev.lce.circuit.ICircuit;
import ru.pritazo.vorobiev.lce.elements.IGate;
import ru.pritazo.vorobiev.lce.elements.IPlug;
import ru.pritazo.vorobiev.lce.elements.IWire;
import ru.pritazo.vorobiev.lce.elements.impl.GateType;
import ru.pritazo.vorobiev.lce.elements.impl.InGate;

public class Validator implements IValidator {
	private List<IError> myErrors;
	
	public Validator() {
		super();
		myErrors = new ArrayList<IError>();
	}
	
	
	
	private void lookForEmptyPlugs(ICircuit circuit){
		for (IGate gate : circuit.getAllGates()) {
			if (gate.getType() != GateType.IN) {
				//look through all inputs
				for (int i = 0; i < gate.getInputCount(); i++) {
					IPlug input = gate.getInput(i);
					if (input.getWire() == null) {
						myErrors.add(new PlugError(input, "some input plug does not have wire"));
					}
				}
			}
			if (gate.getType() != GateType.OUT) {
				//look through all outputs
				for (int i = 0; i < gate.getOutputCount(); i++) {
					IPlug output = gate.getOutput(i);
					if (output.getWire() == null) {
						myErrors.add(new PlugError(output, "some output plug does not have wire"));
					}
				}
			}
		}
	}
	
	
	public List<IError> validate(ICircuit circuit) {
		myErrors.clear();
		lookForEmptyPlugs(circuit);
		if (myErrors.isEmpty()) {
			// The walk dereferences each output's wire and its To end without null checks, so it
			// needs every plug wired first.
			lookForCycles(circuit);
		}
		return myErrors;
	}



	private void lookForCycles(ICircuit circuit) {
		Set<IGate> visited = new HashSet<IGate>();
		for (InGate inGate : circuit.getInGates()) {
			dfs(inGate, visited);
		}
	}



	//Depth-First-Search to look for cycles; visited holds the gates on the path to this one
	private void dfs(IGate gate, Set<IGate> visited) {
		for (int i = 0; i < gate.getOutputCount(); i++){
			IWire wire = gate.getOutput(i).getWire();
			IGate nextGate = wire.getTo().getGate();
			if (!visited.contains(nextGate)) {
				visited.add(gate);
				dfs(nextGate, visited);
			} else {
				//cycle is found
				myErrors.add(new StructureError(wire, "there is a cycle in the circuit"));
			}
		}
		// Removing the gate on return keeps visited to the current path, so or2, reached from
		// several branches in the tests, is not mistaken for a loop.
		visited.remove(gate);
	}
}
