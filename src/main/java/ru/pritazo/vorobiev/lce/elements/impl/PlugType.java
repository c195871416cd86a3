package ru.pritazo.vorobiev.lce.elements.impl;

/**
 *
 * Types of plugs.
 *
 * INPUT - plug that brings signal in the gate
 *
 * OUTPUT - plug that brings signal out of the gate
 *
 */
public enum PlugType {
    /**
     * INPUT plugs may only be a wire's end, OUTPUT plugs only its start.
     */
    INPUT, OUTPUT
}
