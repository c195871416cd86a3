/*
 * Builds one fixed circuit of six IN outputs feeding two ANDs, two ORs and a NOT into a single
 * OUT, and checks the interpreted output for several input patterns, plus setInputs and
 * allInGatesAreReady. The OUT value is or2 of (in0 AND in1), ((in2 OR in3) AND in4) and NOT in5.
 */
package ru.pritazo.vorobiev.lce.interpreter;

import junit.framework.TestCase;

import ru.pritazo.vorobiev.lce.circuit.Circuit;
import ru.pritazo.vorobiev.lce.elements.IGate;
import ru.pritazo.vorobiev.lce.elements.IPlug;
import ru.pritazo.vorobiev.lce.elements.impl.AndGate;
import ru.pritazo.vorobiev.lce.elements.impl.InGate;
import ru.pritazo.vorobiev.lce.elements.impl.NotGate;
import ru.pritazo.vorobiev.lce.elements.impl.OrGate;
import ru.pritazo.vorobiev.lce.elements.impl.OutGate;
import ru.pritazo.vorobiev.lce.elements.impl.Wire;

public class InterpreterTest extends TestCase{

    private Interpreter myInterpreter;

    /**
     * Gates are made with no circuit, so wiring them fires no notifications.
     */
    @Override
    protected void setUp() throws Exception {
        IGate in  = new InGate(6);
        IGate and1 = new AndGate();
        IGate and2 = new AndGate();
        IGate or1 = new OrGate();
        IGate or2 = new OrGate(3,1);
        IGate not = new NotGate();
        IGate out = new OutGate(1);

        for (int i = 0; i < in.getOutputCount(); i++) {
            // Attaching each wire through Plug.setWire also makes the wire's start point at this
            // output via setFrom.
            in.getOutput(i).setWire(new Wire());
        }
        in.getOutput(0).getWire().setTo(and1.getInput(0));
        in.getOutput(1).getWire().setTo(and1.getInput(1));
        in.getOutput(2).getWire().setTo(or1.getInput(0));
        in.getOutput(3).getWire().setTo(or1.getInput(1));
        in.getOutput(4).getWire().setTo(and2.getInput(1));
        // Output 4 feeds input 1 of and2; input 0 of and2 comes from or1, so and2 becomes ready
        // one BFS level later than and1 and or1.
        in.getOutput(5).getWire().setTo(not.getInput(0));

        and1.getOutput(0).setWire(new Wire());
        or1.getOutput(0).setWire(new Wire());
        not.getOutput(0).setWire(new Wire());
        and2.getOutput(0).setWire(new Wire());
        or2.getOutput(0).setWire(new Wire());

        and1.getOutput(0).getWire().setTo(or2.getInput(0));
        or1.getOutput(0).getWire().setTo(and2.getInput(0));
        not.getOutput(0).getWire().setTo(or2.getInput(2));
        and2.getOutput(0).getWire().setTo(or2.getInput(1));
        or2.getOutput(0).getWire().setTo(out.getInput(0));

        Circuit circuit = new Circuit();
        // Only the IN gate is handed to the circuit; the interpreter reaches the rest by following
        // wires.
        circuit.addSubcircuit((InGate)in);

        myInterpreter = new Interpreter(circuit);

    }

    /**
     * Trace: and1 = 1&1 = 1, or1 = 0|0 = 0, and2 = 0&1 = 0, not = !1 = 0, so or2 = 1|0|0 = true.
     */
    public void testInterprete110011() {
        for (InGate in : myInterpreter.getInGates()) {
            // Inputs are set before interprete; JUnit runs setUp before each test, so each test
            // starts with a fresh interpreter and needs no reset.
            myInterpreter.setInputs(in, new boolean[]{true,true,false,false,true,true});
            myInterpreter.interprete();
            for (OutGate out : myInterpreter.getOutGates()) {
                IPlug plug = out.getInput(0) ;
                // Unboxing throws NullPointerException if the walk never reached the OUT input.
                boolean signal = myInterpreter.getVisitedPlugs().get(plug);
                assertEquals(true, signal);
            }
        }
    }

    /**
     * Trace: and1 = 1&0 = 0, or1 = 1|0 = 1, and2 = 1&1 = 1, not = !0 = 1, so the output is true.
     */
    public void testInterprete101010() {
        for (InGate in : myInterpreter.getInGates()) {
            myInterpreter.setInputs(in, new boolean[]{true,false,true,false,true,false});
            myInterpreter.interprete();
            for (OutGate out : myInterpreter.getOutGates()) {
                IPlug plug = out.getInput(0) ;
                boolean signal = myInterpreter.getVisitedPlugs().get(plug);
                assertEquals(true, signal);
            }
        }
    }

    /**
     * Trace: and1 = 0&1 = 0, or1 = 1, and2 = 1&0 = 0, not = !1 = 0, so all three OR inputs are
     * false.
     */
    public void testInterprete011101() {
        for (InGate in : myInterpreter.getInGates()) {
            myInterpreter.setInputs(in, new boolean[]{false,true,true,true,false,true});
            myInterpreter.interprete();
            for (OutGate out : myInterpreter.getOutGates()) {
                IPlug plug = out.getInput(0) ;
                boolean signal = myInterpreter.getVisitedPlugs().get(plug);
                assertEquals(false, signal);
            }
        }
    }

    /**
     * Trace: every gate gives 0 except the NOT of in5, which makes or2 true.
     */
    public void testInterprete000000() {
        for (InGate in : myInterpreter.getInGates()) {
            myInterpreter.setInputs(in, new boolean[]{false,false,false,false,false,false});
            myInterpreter.interprete();
            for (OutGate out : myInterpreter.getOutGates()) {
                IPlug plug = out.getInput(0) ;
                boolean signal = myInterpreter.getVisitedPlugs().get(plug);
                assertEquals(true, signal);
            }
        }
    }

    /**
     * Uses a fresh InGate outside the circuit, showing that setInputs stores values by plug alone.
     */
    public void testSetInputs() {
        boolean[] inputs = new boolean[]{true,true,false,false,true,true};
        InGate in = new InGate(6);
        myInterpreter.setInputs(in, inputs);
        boolean[] newInputs = new boolean[in.getOutputCount()];
        for (int i = 0; i < in.getOutputCount(); i++) {
            newInputs[i] = myInterpreter.getVisitedPlugs().get(in.getOutput(i));
        }
        for (int i = 0; i < inputs.length; i++) {
            assertEquals(inputs[i], newInputs[i]);
        }
    }

    /**
     * Running needs a value on every output of every IN gate; with no IN gate there is nothing to
     * run.
     */
    public void testAllInGatesAreReadyNeedsEveryInGate() {
        Circuit circuit = new Circuit();
        InGate first = new InGate(1);
        InGate second = new InGate(1);
        circuit.addGate(first);
        circuit.addGate(second);
        Interpreter interpreter = new Interpreter(circuit);
        interpreter.setInputs(first, new boolean[]{true});
        assertFalse(interpreter.allInGatesAreReady());
        interpreter.setInputs(second, new boolean[]{false});
        assertTrue(interpreter.allInGatesAreReady());
        assertFalse(new Interpreter(new Circuit()).allInGatesAreReady());
    }

}
