/*
 * Source gate: built with zero inputs and only outputs, it always reports zero inputs and rejects
 * addInput with UnsupportedOperationException, while the interpreter gives its outputs values
 * through setInputs.
 */
package ru.pritazo.vorobiev.lce.elements.impl;

import ru.pritazo.vorobiev.lce.circuit.ICircuit;
import ru.pritazo.vorobiev.lce.elements.IPlug;

/**
 * Implementation of input gate.
 *
 * Has no inputs.
 *
 */
public class InGate extends AbstractGate {

    public InGate(int outputCount) {
        super(0, outputCount, null);
    }

    public InGate(int outputCount, ICircuit circuit) {
        super(0, outputCount, circuit);
    }

    /**
     * @return 0
     */
    @Override
    public int getInputCount() {
        return 0;
    }

    @Override
    public IPlug addInput() {
        throw new UnsupportedOperationException("No inputs in the IN element");
    }

    @Override
    public GateType getType() {
        return GateType.IN;
    }

}
