/*
 * Evaluates a circuit by a breadth-first walk from each IN gate, storing every known plug value in
 * myVisitedPlugs, where a missing key means not yet known. Callers set up a circuit through the
 * constructor or setUp, supply each IN gate's values with setInputs, then run step or interprete
 * and read getVisitedPlugs; reset readies another run. A gate is queued only once isReady finds
 * values on all its inputs, and calculateOutputs then writes one value to each output plug, which
 * step copies across the wire to the next input.
 */
package ru.pritazo.vorobiev.lce.interpreter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;

import ru.pritazo.vorobiev.lce.circuit.ICircuit;
import ru.pritazo.vorobiev.lce.elements.IGate;
import ru.pritazo.vorobiev.lce.elements.IPlug;
import ru.pritazo.vorobiev.lce.elements.impl.GateType;
import ru.pritazo.vorobiev.lce.elements.impl.InGate;
import ru.pritazo.vorobiev.lce.elements.impl.OutGate;

/**
 *
 * Implementation of internal logical engine of causative relation diagrams.
 * Takes circuit and inputs set, interprets it and returns outputs.
 *
 * Circuit interpreting process prototype:
 *
 * 1. find all inGates and do BFS
 * 2. pull value from left plugs
 * 3. apply gate operation and push result to all output plugs
 * 4. go to outPlug of the wire
 * 5. if every input signal of the next gate is known calculate output signal
 *    calculate output signal using the same algo, otherwise go on BFS
 *
 */
public class Interpreter implements IInterpreter {

    private ICircuit myCircuit;
    private Set<InGate> myInGates;
    /**
     * One queue per IN gate in the iteration order of myInGates; reset pairs queue i with the i-th
     * gate, so that set must keep its size and order between setUp and reset.
     */
    private final List<Queue<IGate>> myQueues;
    /**
     * Values on IN gate outputs survive reset, so the same inputs can be rerun; all other entries
     * are cleared there.
     */
    private Map<IPlug, Boolean> myVisitedPlugs = new HashMap<>();

    public Interpreter(ICircuit circuit) {
        myCircuit = circuit;
        myInGates = myCircuit.getInGates();
        myQueues = new ArrayList<>();
        for (IGate inGate : myInGates) {
            Queue<IGate> queue = new LinkedList<>();
            queue.add(inGate);
            myQueues.add(queue);
        }
    }

    /**
     * Leaves myInGates null, so setUp must run before reset or allInGatesAreReady.
     */
    public Interpreter() {
        myCircuit = null;
        myInGates = null;
        myQueues = new ArrayList<>();
    }

    @Override
    public void setUp(ICircuit circuit) {
        myCircuit = circuit;
        myInGates = myCircuit.getInGates();
        myQueues.clear();
        for (IGate inGate : myInGates) {
            Queue<IGate> queue = new LinkedList<>();
            queue.add(inGate);
            myQueues.add(queue);
        }
    }

    @Override
    public void reset() {
        int i = 0;
        for (IGate inGate : myInGates) {
            Queue<IGate> queue = myQueues.get(i);
            queue.clear();
            queue.add(inGate);
            i++;
        }
        List<IPlug> plugsToRemove = new LinkedList<>();
        for (IPlug plug : myVisitedPlugs.keySet()) {
            if (plug.getGate().getType() != GateType.IN) {
                plugsToRemove.add(plug);
            }
        }
        for (IPlug plug : plugsToRemove) {
            myVisitedPlugs.remove(plug);
        }
    }

    @Override
    public void setInputs(InGate gate, boolean[] inputs) {
        if (gate.getType() != GateType.IN) {
            throw new IllegalArgumentException();
        } else {
            // The array needs at least getOutputCount entries, and entry i becomes the value of
            // output i; a gate outside the circuit is accepted too.
            for (int i = 0; i < gate.getOutputCount(); i++) {
                myVisitedPlugs.put(gate.getOutput(i), inputs[i]);
            }
        }
    }

    private void calculateOutputs(IGate gate) {
        GateType type = gate.getType();
        if (type == GateType.IN || type == GateType.OUT) {
            throw new IllegalArgumentException();
        }

        // Every input must already have a value, or unboxing the missing map entry throws
        // NullPointerException; a gate with no inputs throws from getInput(0).
        boolean value = myVisitedPlugs.get(gate.getInput(0));
        switch (type) {
            case AND:
                // Starting at 0 repeats input 0, which leaves an AND or OR result unchanged; XOR
                // starts at 1 because x ^ x would cancel it.
                for (int i = 0; i < gate.getInputCount(); i++) {
                    boolean input = myVisitedPlugs.get(gate.getInput(i));
                    value &= input;
                }
                break;
            case OR:
                for (int i = 0; i < gate.getInputCount(); i++) {
                    boolean input = myVisitedPlugs.get(gate.getInput(i));
                    value |= input;
                }
                break;
            case NOT:
                value = !value;
                break;
            case XOR:
                // the first input is already in value
                for (int i = 1; i < gate.getInputCount(); i++) {
                    boolean input = myVisitedPlugs.get(gate.getInput(i));
                    value ^= input;
                }
                break;
            default:
                break;
        }
        for (int i = 0; i < gate.getOutputCount(); i++) {
            myVisitedPlugs.put(gate.getOutput(i), value);
        }
    }

    private boolean isReady(IGate gate) {
        for (int i = 0; i < gate.getInputCount(); i++) {
            if (myVisitedPlugs.get(gate.getInput(i)) == null) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void step() {
        for (int w = 0; w < myQueues.size(); w++) {
            Queue<IGate> queue = myQueues.get(w);
            // Only gates queued before this call are handled, so gates made ready now wait for the
            // next step, giving one BFS level per call for each queue.
            int size = queue.size();
            for (int i = 0; i < size; i++) {
                IGate gate = queue.poll();
                // OUT gates are dropped here, since their inputs already hold the results.
                if (gate.getType() != GateType.OUT) {
                    if (gate.getType() != GateType.IN) {
                        calculateOutputs(gate);
                    }
                    for (int j = 0; j < gate.getOutputCount(); j++) {
                        IPlug output = gate.getOutput(j);
                        // Each output of a non-OUT gate must carry a wire with an end plug, or
                        // this throws NullPointerException.
                        IPlug input = output.getWire().getTo();
                        myVisitedPlugs.put(input, myVisitedPlugs.get(output));
                        IGate nextGate = input.getGate();
                        // In the test circuit or2 is queued only after and1, and2 and the NOT gate
                        // have all written its three inputs, two levels apart.
                        if (isReady(nextGate)) {
                            queue.add(nextGate);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void interprete() {
        // Each step advances every queue, so later queues may already be empty when this loop
        // reaches them.
        for (Queue<IGate> queue : myQueues) {
            while (!queue.isEmpty()) {
                step();
            }
        }
    }

    @Override
    public Set<InGate> getInGates() {
        return myCircuit.getInGates();
    }

    @Override
    public Set<OutGate> getOutGates() {
        return myCircuit.getOutGates();
    }

    @Override
    public Map<IPlug, Boolean> getVisitedPlugs() {
        return myVisitedPlugs;
    }

    /**
     * True only when every IN gate has a value on each of its outputs; false when there are no IN
     * gates.
     */
    @Override
    public boolean allInGatesAreReady() {
        boolean isReadyGate = true;
        for (InGate gate : myInGates) {
            for (int i = 0; i < gate.getOutputCount(); i++) {
                IPlug plug = gate.getOutput(i);
                if (myVisitedPlugs.get(plug) == null) {
                    isReadyGate = false;
                }
            }
            if (!isReadyGate) {
                return false;
            }
        }
        return !myInGates.isEmpty();
    }
}
