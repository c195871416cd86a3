/*
 * Keeps the map from circuit elements to their views and answers the editor's hit tests against
 * gate and plug geometry. Views add themselves to the map when built, and gate views look up their
 * plug and wire views here while painting and moving, so every gate, plug and wire that is drawn
 * needs an entry. Painting walks the circuit's gates, each gate view drawing its own plugs and
 * wires. The add and delete checks return the codes below and use the plus and minus boxes
 * GateView draws.
 */
package ru.pritazo.vorobiev.lce.view.impl;

import java.awt.Graphics;
import java.awt.Point;
import java.util.HashMap;
import java.util.Map;

import ru.pritazo.vorobiev.lce.circuit.ICircuit;
import ru.pritazo.vorobiev.lce.elements.IElement;
import ru.pritazo.vorobiev.lce.elements.IGate;
import ru.pritazo.vorobiev.lce.elements.IPlug;
import ru.pritazo.vorobiev.lce.elements.IWire;
import ru.pritazo.vorobiev.lce.elements.impl.GateType;
import ru.pritazo.vorobiev.lce.view.ICircuitView;
import ru.pritazo.vorobiev.lce.view.IElementView;
import ru.pritazo.vorobiev.lce.view.IGateView;
import ru.pritazo.vorobiev.lce.view.IPlugView;

public class CircuitView implements ICircuitView {

  /**
   * Results of ableToAddPlugInLocation.
   */
  public static final int UNABLE_TO_ADD_PLUG = -1;
  public static final int ABLE_TO_ADD_INPUT_PLUG = 0;
  public static final int ABLE_TO_ADD_OUTPUT_PLUG = 1;

  /**
   * Results of ableToDeletePlugInLocation; -1 is also what getInputPlugToDelete and
   * getOutputPlugToDelete return when no plug index matches.
   */
  public static final int UNABLE_TO_DELETE_PLUG = -1;
  public static final int ABLE_TO_DELETE_INPUT_PLUG = 0;
  public static final int ABLE_TO_DELETE_OUTPUT_PLUG = 1;

  private ICircuit myCircuit;
  private Map<IElement, IElementView> myElementToViewMap = new HashMap<IElement, IElementView>();

  public CircuitView(ICircuit circuit) {
    myCircuit = circuit;
  }

  public ICircuit getCircuit() {
    return myCircuit;
  }

  public IElementView addViewByElement(IElement element, IElementView view) {
    // Replaces any view stored earlier for the same element and returns that earlier view, or
    // null.
    return myElementToViewMap.put(element, view);
  }

  public IElementView getViewByElement(IElement element) {
    return myElementToViewMap.get(element);
  }

  public IElementView removeViewByElement(IElement element) {
    // Removing a gate also removes the views of all its plugs and of any wires attached to them. A
    // plug without a wire passes null down; null is not a gate and has no entry, so that call
    // removes nothing.
    if (element instanceof IGate) {
      IGate gate = (IGate) element;
      for (int i = 0; i < gate.getInputCount(); ++i) {
        IPlug plug = gate.getInput(i);
        IWire wire = plug.getWire();
        removeViewByElement(wire);
        removeViewByElement(plug);
      }
      for (int i = 0; i < gate.getOutputCount(); ++i) {
        IPlug plug = gate.getOutput(i);
        IWire wire = plug.getWire();
        removeViewByElement(wire);
        removeViewByElement(plug);        
      }
    }
    return myElementToViewMap.remove(element);
  }
  
  public void paint(Graphics g) {
    // Only gate views are painted here; each gate view paints its own plugs and wires.
    for (IGate gate : myCircuit.getAllGates()) {
      getViewByElement(gate).paint(g);
    }
  }

  public IGateView getGateForLocation(int x, int y) {
    for (IGate gate : myCircuit.getAllGates()) {
      IGateView gateView = (IGateView)getViewByElement(gate);
      // Edges are inclusive, and when gates overlap the first match in getAllGates order wins.
      if (x >= gateView.getUpperLeftCorner().x && x <= gateView.getUpperLeftCorner().x + gateView.getWidth()) {
        if (y >= gateView.getUpperLeftCorner().y && y <= gateView.getUpperLeftCorner().y + gateView.getHeight()) {
          return gateView;
        }
      }
    }
    return null;
  }

  public IPlugView getPlugForLocation(int x, int y) {
    for (IGate gate : myCircuit.getAllGates()) {
      for (int i = 0; i < gate.getInputCount(); ++i) {
        IPlug plug = gate.getInput(i);        
        IPlugView plugView = (IPlugView) getViewByElement(plug);
        // The hit area is a 5 by 5 pixel square around the plug center, covering the 4-pixel dot
        // PlugView draws.
        if (x >= plugView.getCenter().x - 2 && x <= plugView.getCenter().x + 2) {
          if (y >= plugView.getCenter().y - 2 && y <= plugView.getCenter().y + 2) {
            return plugView;
          }
        }
      }
      for (int i = 0; i < gate.getOutputCount(); ++i) {
        IPlug plug = gate.getOutput(i);        
        IPlugView plugView = (IPlugView) getViewByElement(plug);
        if (x >= plugView.getCenter().x - 2 && x <= plugView.getCenter().x + 2) {
          if (y >= plugView.getCenter().y - 2 && y <= plugView.getCenter().y + 2) {
            return plugView;
          }
        }      
      }
    }
    return null;
  }

  public int ableToAddPlugInLocation(int x, int y, IGateView gateToAddPlug) {
    if (gateToAddPlug == null) {
      return UNABLE_TO_ADD_PLUG;
    }
    int upX = gateToAddPlug.getUpperLeftCorner().x;
    int upY = gateToAddPlug.getUpperLeftCorner().y;
  
    // The add-input zone is the inside of the 8 by 8 box at the bottom left corner, where GateView
    // draws a plus; bounds are strict, so the box outline itself doesn't count. IN and NOT gates
    // get no extra inputs.
    if (x > upX && x < upX + 8) {
      if (y > upY + gateToAddPlug.getHeight() - 8 && y < upY + gateToAddPlug.getHeight()) {
        if (gateToAddPlug.getGate().getType() != GateType.IN && gateToAddPlug.getGate().getType() != GateType.NOT) {
          return ABLE_TO_ADD_INPUT_PLUG;
        }
      }
    }
  
    // The bottom right box adds an output, for every gate type except OUT.
    if (x > upX + gateToAddPlug.getWidth() - 8 && x < upX + gateToAddPlug.getWidth()) {
      if (y > upY + gateToAddPlug.getHeight() - 8 && y < upY + gateToAddPlug.getHeight()) {
        if (gateToAddPlug.getGate().getType() != GateType.OUT) {
          return ABLE_TO_ADD_OUTPUT_PLUG;
        }
      }
    }
    return UNABLE_TO_ADD_PLUG;
  }
  
  public int ableToDeletePlugInLocation(int x, int y, IGateView gateToDeletePlug) {
    if (gateToDeletePlug == null) {
      return UNABLE_TO_DELETE_PLUG;
    }
    // An input's delete zone is the 6 by 4 minus box GateView draws just inside the left edge. The
    // last remaining input can't be deleted, and a hit on it falls through to the output check.
    for (Point plug : gateToDeletePlug.getInputs()) {
      if (x >= plug.x && x <= plug.x + 6) {
        if (y >= plug.y - 2 && y <= plug.y + 2) {
          if (gateToDeletePlug.getInputs().size() > 1) {
            return ABLE_TO_DELETE_INPUT_PLUG;
          }
        }
      }
    }
    for (Point plug : gateToDeletePlug.getOutputs()) {
      // Outputs mirror this, measuring the box leftwards from the right edge point.
      if (x <= plug.x && x >= plug.x - 6) {
        if (y >= plug.y - 2 && y <= plug.y + 2) {
          if (gateToDeletePlug.getOutputs().size() > 1) {
            return ABLE_TO_DELETE_OUTPUT_PLUG;
          }
        }
      }
    }
    return UNABLE_TO_DELETE_PLUG;
  }

  public int getInputPlugToDelete(int x, int y, IGateView gateToDeletePlug) {
    if (gateToDeletePlug == null) {
      return UNABLE_TO_DELETE_PLUG;
    }
    // Index of the first input whose minus box holds the point, using the same zone as
    // ableToDeletePlugInLocation but without its size check, which that method enforces.
    int ret = 0;
    for (Point plug : gateToDeletePlug.getInputs()) {
      if (x >= plug.x && x <= plug.x + 6) {
        if (y >= plug.y - 2 && y <= plug.y + 2) {
          return ret;
        }
      }
      ++ret;
    }
    return UNABLE_TO_DELETE_PLUG;
  }

  public int getOutputPlugToDelete(int x, int y, IGateView gateToDeletePlug) {
    if (gateToDeletePlug == null) {
      return UNABLE_TO_DELETE_PLUG;
    }
    // Same search for outputs; -1 when no box matches.
    int ret = 0;
    for (Point plug : gateToDeletePlug.getOutputs()) {
      if (x <= plug.x && x >= plug.x - 6) {
        if (y >= plug.y - 2 && y <= plug.y + 2) {
          return ret;
        }
      }
      ++ret;
    }
    return UNABLE_TO_DELETE_PLUG;
  }
  
}
