/*
 * Creation tool that places an "Or" gate at the clicked point, its view's upper left corner
 * sitting there.
 */
package ru.pritazo.vorobiev.lce.ui.tools.impl;

import java.awt.Point;

import ru.pritazo.vorobiev.lce.circuit.ICircuit;
import ru.pritazo.vorobiev.lce.elements.IGate;
import ru.pritazo.vorobiev.lce.elements.impl.OrGate;
import ru.pritazo.vorobiev.lce.ui.JEditor;
import ru.pritazo.vorobiev.lce.view.ICircuitView;
import ru.pritazo.vorobiev.lce.view.IGateView;
import ru.pritazo.vorobiev.lce.view.impl.GateView;

/**
 * A tool implementation for "OR" gate creation.
 */
public class OrGateCreationTool extends AbstractGateCreationTool
{

   public OrGateCreationTool(JEditor editor)
   {
      super(editor);
   }

   @Override
   protected void createNewGate(int x, int y, ICircuitView view)
   {
      ICircuit circuit = view.getCircuit();
      IGate gate = new OrGate(circuit);
      // The gate is added to the circuit first; the view registered next is what getViewByElement
      // returns for this gate when it is drawn or selected.
      circuit.addGate(gate);
      IGateView gateView = new GateView(new Point(x, y), gate, view);
      view.addViewByElement(gate, gateView);
   }

}
