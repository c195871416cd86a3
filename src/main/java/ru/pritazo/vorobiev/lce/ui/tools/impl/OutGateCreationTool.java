/*
 * Creation tool that places an "Out" gate in the circuit, with its view anchored at the clicked
 * point.
 */
package ru.pritazo.vorobiev.lce.ui.tools.impl;

import java.awt.Point;

import ru.pritazo.vorobiev.lce.circuit.ICircuit;
import ru.pritazo.vorobiev.lce.elements.IGate;
import ru.pritazo.vorobiev.lce.elements.impl.OutGate;
import ru.pritazo.vorobiev.lce.ui.JEditor;
import ru.pritazo.vorobiev.lce.view.ICircuitView;
import ru.pritazo.vorobiev.lce.view.IGateView;
import ru.pritazo.vorobiev.lce.view.impl.GateView;

/**
 * A tool implementation for "Out" gate creation.
 */
public class OutGateCreationTool extends AbstractGateCreationTool
{

   public OutGateCreationTool(JEditor editor)
   {
      super(editor);
   }

   @Override
   protected void createNewGate(int x, int y, ICircuitView view)
   {
      ICircuit circuit = view.getCircuit();
      IGate gate = new OutGate(1, circuit);
      // The circuit receives the gate before the view mapping is stored, so every gate that is
      // registered in the circuit view also exists in the circuit model.
      circuit.addGate(gate);
      IGateView gateView = new GateView(new Point(x, y), gate, view);
      view.addViewByElement(gate, gateView);
   }

}
