/*
 * AND gate whose constructors default to two inputs and one output or take explicit counts,
 * optionally attached to a circuit that is notified once the plugs exist; only getType differs
 * from AbstractGate.
 */
package ru.pritazo.vorobiev.lce.elements.impl;

import ru.pritazo.vorobiev.lce.circuit.ICircuit;

/**
 * Implementation of and gate.
 *
 */
public class AndGate extends AbstractGate {
    public AndGate() {
        super(2, 1, null);
    }

    public AndGate(int inputCount, int outputCount) {
        super(inputCount, outputCount, null);
    }

    public AndGate(ICircuit circuit) {
        super(2, 1, circuit);
    }

    public AndGate(int inputCount, int outputCount, ICircuit circuit) {
        super(inputCount, outputCount, circuit);
    }

    @Override
    public GateType getType() {
        return GateType.AND;
    }
}
