/*
 * Single-input, single-output gate reported as GateType.NOT, optionally attached to a circuit at
 * construction.
 */
package ru.pritazo.vorobiev.lce.elements.impl;

import ru.pritazo.vorobiev.lce.circuit.ICircuit;

/**
 * Implementation of not gate.
 *
 */
public class NotGate extends AbstractGate {

    public NotGate() {
        super(1, 1, null);
    }

    public NotGate(ICircuit circuit) {
        super(1, 1, circuit);
    }

    @Override
    public GateType getType() {
        return GateType.NOT;
    }
}
