/*
 * Sink gate: built with only inputs, it always reports zero outputs and rejects addOutput with
 * UnsupportedOperationException, so the interpreter's results are read from the values stored on
 * its input plugs.
 */
package ru.pritazo.vorobiev.lce.elements.impl;

import ru.pritazo.vorobiev.lce.circuit.ICircuit;
import ru.pritazo.vorobiev.lce.elements.IPlug;

/**
 * Implementation of output gate.
 *
 * Has no outputs.
 *
 */
public class OutGate extends AbstractGate {
    public OutGate(int inputCount) {
        super(inputCount, 0, null);
    }

    public OutGate(int inputCount, ICircuit circuit) {
        super(inputCount, 0, circuit);
    }

    /**
     * @return 0
     */
    @Override
    public int getOutputCount() {
        return 0;
    }

    @Override
    public IPlug addOutput() {
        throw new UnsupportedOperationException("No outputs in the OUT element");
    }

    @Override
    public GateType getType() {
        return GateType.OUT;
    }
}
