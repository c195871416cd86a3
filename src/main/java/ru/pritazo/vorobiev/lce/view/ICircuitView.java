/*
 * Defines the circuit-wide view: drawing the whole circuit, hit tests that turn mouse coordinates
 * into gate or plug views, the registry from elements to their views, and checks that decide
 * whether a click adds or deletes a plug.
 */
package ru.pritazo.vorobiev.lce.view;

import java.awt.Graphics;

import ru.pritazo.vorobiev.lce.circuit.ICircuit;
import ru.pritazo.vorobiev.lce.elements.IElement;

public interface ICircuitView {
  void paint(Graphics g);

  ICircuit getCircuit();

  IGateView getGateForLocation(int x, int y);

  IPlugView getPlugForLocation(int x, int y);

  IElementView addViewByElement(IElement element, IElementView view);

  IElementView getViewByElement(IElement element);

  IElementView removeViewByElement(IElement element);

  /**
   * Returns one of the CircuitView result codes, with -1 meaning no action.
   */
  int ableToAddPlugInLocation(int x, int y, IGateView gateWhereAddPlug);

  int ableToDeletePlugInLocation(int x, int y, IGateView gateWhereDeletePlug);

  int getInputPlugToDelete(int x, int y, IGateView gateWhereDeletePlug);

  int getOutputPlugToDelete(int x, int y, IGateView gateWhereDeletePlug);
}
