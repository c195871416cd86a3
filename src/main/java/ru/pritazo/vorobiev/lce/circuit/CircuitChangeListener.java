/*
 * Reacts to a circuit change by validating the circuit, showing the errors in the frame's error
 * table and preparing the interpreter. It switches the frame's interpreter on only when nothing is
 * wrong, then notifies the editor.
 */
package ru.pritazo.vorobiev.lce.circuit;

import java.util.List;

import ru.pritazo.vorobiev.lce.interpreter.IInterpreter;
import ru.pritazo.vorobiev.lce.ui.ErrorTableModel;
import ru.pritazo.vorobiev.lce.ui.IChangeListener;
import ru.pritazo.vorobiev.lce.ui.JEditorFrame;
import ru.pritazo.vorobiev.lce.validator.IError;
import ru.pritazo.vorobiev.lce.validator.IValidator;
import ru.pritazo.vorobiev.lce.validator.Validator;

public class CircuitChangeListener implements IChangeListener {
	private final JEditorFrame myFrame;
	private final ICircuit myCircuit;
	private final IValidator myValidator;
	
	public CircuitChangeListener(ICircuit circuit, JEditorFrame frame) {
		myCircuit = circuit;
		myFrame = frame;
		myValidator = new Validator();
	}
	
	public void changed() {
		List<IError> errors = myValidator.validate(myCircuit);
		((ErrorTableModel) myFrame.getErrorTable().getModel()).setErrors(errors);
		IInterpreter interpreter = myCircuit.getInterpreter();
		// setUp and reset come before the readiness check, so the check is made on the interpreter
		// as freshly set up for this circuit.
		interpreter.setUp(myCircuit);
		interpreter.reset();
		if (errors.isEmpty() && interpreter.allInGatesAreReady()) {
			myFrame.setInterpreter(interpreter);	
			myFrame.setInterpreterActive(true);		
		} else {
			myFrame.setInterpreterActive(false);
		}		
		myFrame.getEditor().fireEditorChanged();
	}	
}
