/*
 * XOR gate with two inputs and one output by default or explicit counts, optionally attached to a
 * circuit; the interpreter folds all its inputs together with exclusive or.
 */
package ru.pritazo.vorobiev.lce.elements.impl;

import ru.pritazo.vorobiev.lce.circuit.ICircuit;

/**
 *
 *  Implementation of xor gate.
 *
 */
public class XorGate extends AbstractGate {
    public XorGate() {
        super(2, 1, null);
    }

    public XorGate(ICircuit circuit) {
        super(2, 1, circuit);
    }

    public XorGate(int inputCount, int outputCount) {
        super(inputCount, outputCount, null);
    }

    public XorGate(int inputCount, int outputCount, ICircuit circuit) {
        super(inputCount, outputCount, circuit);
    }

    @Override
    public GateType getType() {
        return GateType.XOR;
    }

}
