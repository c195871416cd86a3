/*
 * Common supertype, with no members, of the gate, plug and wire interfaces.
 */
package ru.pritazo.vorobiev.lce.elements;

public interface IElement {
}
