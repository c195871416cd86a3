/*
 * Checks a whole circuit and returns the problems it finds as a list.
 */
package ru.pritazo.vorobiev.lce.validator;

import java.util.List;

import ru.pritazo.vorobiev.lce.circuit.ICircuit;

public interface IValidator {
	public List<IError> validate(ICircuit circuit);
}
