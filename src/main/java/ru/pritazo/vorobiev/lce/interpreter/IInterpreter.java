package ru.pritazo.vorobiev.lce.interpreter;

import java.util.Map;
import java.util.Set;

import ru.pritazo.vorobiev.lce.circuit.ICircuit;
import ru.pritazo.vorobiev.lce.elements.IPlug;
import ru.pritazo.vorobiev.lce.elements.impl.InGate;
import ru.pritazo.vorobiev.lce.elements.impl.OutGate;

/**
 *
 * Interface for internal logical engine of causative relation diagrams.
 * Takes circuit and inputs set, interprets it and returns outputs.
 * Can be ticked step by step using inputs.
 *
 */
public interface IInterpreter {

    /**
     * Sets up interpreter before using it for a specific circuit.
     *
     * @param circuit circuit to set up with
     */
    void setUp(ICircuit circuit);

    /**
     * Resets all internal values to be ready for use on new inputs or circuit.
     */
    void reset();

    /**
     * Interpreters circuit step by step using inputs. Handy for debug and other purposes.
     */
    void step();

    /**
     * Interpreters circuit at one time. Used for result only.
     */
    void interprete();


    /**
     * Boundary gates of the circuit given at set-up; each one's outputs need values from setInputs
     * before interpreting.
     */
    Set<InGate> getInGates();

    /**
     * Gates whose input plugs are looked up in getVisitedPlugs to read the results.
     */
    Set<OutGate> getOutGates();

    /**
     * Sets inputs in front of it's gate.
     *
     * @param gate gate that has plugs getting inputs
     * @param inputs set of inputs
     */
    void setInputs(InGate gate, boolean[] inputs);

    /**
     *
     * @return map with plugs that has values instead of signals
     */
    Map<IPlug,Boolean> getVisitedPlugs();

    /**
     * @return after running if there are any undone inGates or not
     */
    boolean allInGatesAreReady();


}
