package ru.pritazo.vorobiev.lce.elements.impl;

/**
 *
 * Types for all gates.
 *
 */
public enum GateType {
    /**
     * IN and OUT mark circuit boundaries; the interpreter computes values only for the other
     * types.
     */
    AND, OR, NOT, XOR, IN, OUT
}
