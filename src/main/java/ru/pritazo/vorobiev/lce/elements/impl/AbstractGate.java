/*
 * Keeps a gate's input and output plugs in two ordered lists, hands them out by index, and leaves
 * subclasses to fix the GateType and default sizes. Each add or delete of a plug ends in
 * fireGateChanged, which passes the change on to the circuit when one is set; Plug.setWire also
 * calls back into fireGateChanged.
 */
package ru.pritazo.vorobiev.lce.elements.impl;

import java.util.ArrayList;

import ru.pritazo.vorobiev.lce.circuit.ICircuit;
import ru.pritazo.vorobiev.lce.elements.IGate;
import ru.pritazo.vorobiev.lce.elements.IPlug;

/**
 * Abstract class that implements basic IGate methods to be extended by gate creation.
 * contains circuit, inputs and outputs
 *
 */
public abstract class AbstractGate implements IGate {
    /**
     * Circuit notified of every plug change; may be null until the gate is placed, so every
     * notification goes through fireGateChanged, which checks for that.
     */
    private ICircuit myCircuit;
    /**
     * Position in this list is the index used by getInput and getInputIndex; deleting shifts later
     * plugs down, so removing index 1 of three plugs makes the former index 2 become 1.
     */
    private final ArrayList<IPlug> myInputs;
    private final ArrayList<IPlug> myOutputs;
    /**
     * Kept equal to the list size by the constructor and the add and delete methods; subclasses
     * may report a different count by overriding the getter.
     */
    private int myInputCount;
    private int myOutputCount;

    @Override
    public ICircuit getCircuit() {
        return myCircuit;
    }

    @Override
    public void setCircuit(ICircuit circuit) {
        myCircuit = circuit;
    }

    protected AbstractGate(int inputCount, int outputCount, ICircuit circuit) {
        myCircuit = circuit;
        myInputs = new ArrayList<>();
        myOutputs = new ArrayList<>();
        myInputCount = inputCount;
        myOutputCount = outputCount;
        for (int i = 0; i < inputCount; i++) {
            myInputs.add(new Plug(this, PlugType.INPUT));
        }
        for (int i = 0; i < outputCount; i++) {
            myOutputs.add(new Plug(this, PlugType.OUTPUT));
        }
        // Notifies once after all plugs exist, not once per plug.
        if (myCircuit != null) {
            myCircuit.fireCircuitChanged();
        }
    }

    public IPlug getInput(int index) {
        return myInputs.get(index);
    }

    public IPlug getOutput(int index) {
        return myOutputs.get(index);
    }

    @Override
    public int getInputCount() {
        return myInputCount;
    }

    @Override
    public int getInputIndex(IPlug plug) {
        // For Plug, which does not override equals, the match is by identity, and a plug that is
        // not an input here gives -1.
        return myInputs.indexOf(plug);
    }

    @Override
    public int getOutputIndex(IPlug plug) {
        return myOutputs.indexOf(plug);
    }

    @Override
    public int getOutputCount() {
        return myOutputCount;
    }

    @Override
    public abstract GateType getType();

    @Override
    public IPlug addInput() {
        IPlug plug = new Plug(this, PlugType.INPUT);
        myInputs.add(plug);
        myInputCount++;
        fireGateChanged();
        return plug;
    }

    @Override
    public IPlug addOutput() {
        IPlug plug = new Plug(this, PlugType.OUTPUT);
        myOutputs.add(plug);
        myOutputCount++;
        fireGateChanged();
        return plug;
    }

    @Override
    public void deleteInput(int i) {
        // Unhooks the wire first so it no longer points at a plug that is about to leave the gate;
        // a bad index throws from get before anything changes.
        myInputs.get(i).setWire(null);
        myInputs.remove(i);
        myInputCount--;
        fireGateChanged();
    }

    @Override
    public void deleteOutput(int i) {
        myOutputs.get(i).setWire(null);
        myOutputs.remove(i);
        myOutputCount--;
        fireGateChanged();
    }

    @Override
    public void fireGateChanged() {
        if (myCircuit != null) {
            myCircuit.fireCircuitChanged();
        }
    }

}
