/*
 * OR gate that defaults to two inputs and one output or takes explicit counts, with an optional
 * circuit notified after construction; only getType differs from AbstractGate.
 */
package ru.pritazo.vorobiev.lce.elements.impl;

import ru.pritazo.vorobiev.lce.circuit.ICircuit;

/**
 *
 *  Implementation of or gate.
 *
 */
public class OrGate extends AbstractGate {
    public OrGate() {
        super(2, 1, null);
    }

    public OrGate(int inputCount, int outputCount) {
        super(inputCount, outputCount, null);
    }

    public OrGate(ICircuit circuit) {
        super(2, 1, circuit);
    }

    public OrGate(int inputCount, int outputCount, ICircuit circuit) {
        super(inputCount, outputCount, circuit);
    }

    @Override
    public GateType getType() {
        return GateType.OR;
    }
}
