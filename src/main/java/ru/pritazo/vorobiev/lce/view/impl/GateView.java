/*
 * Draws a gate as a labelled white box with plus buttons at its bottom corners, stubs out to each
 * plug and, when a side has more than one plug, a minus box per plug on that side. It then paints
 * the plug views and the wires entering the inputs. The button and box geometry here matches the
 * hit zones CircuitView tests, so a change to one needs the same change in the other.
 */
package ru.pritazo.vorobiev.lce.view.impl;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;

import ru.pritazo.vorobiev.lce.elements.IGate;
import ru.pritazo.vorobiev.lce.elements.impl.GateType;
import ru.pritazo.vorobiev.lce.view.ICircuitView;
import ru.pritazo.vorobiev.lce.view.IElementView;

public class GateView extends AbstractGateView {

  public GateView(Point upperLeftCorner, int width, int height, IGate gate, ICircuitView circuitView) {
    super(upperLeftCorner, width, height, gate, circuitView);
  }
  
  public GateView(Point upperLeftCorner, IGate gate, ICircuitView circuitView) {
    // Default 45 by 40 box; the height can still change through ensureHeight in the super
    // constructor.
    super(upperLeftCorner, 45, 40, gate, circuitView);
  }

  public void paint(Graphics g) {
    Graphics2D g2 = (Graphics2D) g;
    g2.setColor(Color.WHITE);
    g2.fillRect(myUpperLeftCorner.x, myUpperLeftCorner.y, myWidth, myHeight);
    g2.setColor(Color.BLACK);
    g2.drawRect(myUpperLeftCorner.x, myUpperLeftCorner.y, myWidth, myHeight);
    g2.drawString(myName, myUpperLeftCorner.x + 10, myUpperLeftCorner.y + 12);
    
    // Plus button for adding inputs, an 8 by 8 square with a cross; not shown for IN and NOT,
    // which CircuitView also refuses.
    if (myGate.getType() != GateType.IN && myGate.getType() != GateType.NOT) {
      g2.drawRect(myUpperLeftCorner.x, myUpperLeftCorner.y + myHeight - 8, 8, 8);
      int x = myUpperLeftCorner.x + 4;
      g2.drawLine(x, myUpperLeftCorner.y + myHeight - 8 + 2, x, myUpperLeftCorner.y + myHeight - 2);
      g2.drawLine(x - 2, myUpperLeftCorner.y + myHeight - 4, x + 2, myUpperLeftCorner.y + myHeight - 4);    
    }
    
    if (myGate.getType() != GateType.OUT) {
      g2.drawRect(myUpperLeftCorner.x + myWidth - 8, myUpperLeftCorner.y + myHeight - 8, 8, 8);
      int x = myUpperLeftCorner.x + myWidth - 4;
      g2.drawLine(x, myUpperLeftCorner.y + myHeight - 8 + 2, x, myUpperLeftCorner.y + myHeight - 2);
      g2.drawLine(x - 2, myUpperLeftCorner.y + myHeight - 4, x + 2, myUpperLeftCorner.y + myHeight - 4);
    }
    
    // IN gates draw no input side at all.
    if (myGate.getType() != GateType.IN) {
      for (Point plugPosition : myInputs) {
        g2.drawLine(plugPosition.x, plugPosition.y, plugPosition.x - 5, plugPosition.y);
        // The minus box appears only when an input can be deleted, since CircuitView refuses to
        // delete the last one.
        if (myInputs.size() > 1) {
          g2.drawLine(plugPosition.x + 2, plugPosition.y, plugPosition.x + 2 + 2, plugPosition.y);
          g2.drawRect(plugPosition.x, plugPosition.y - 2, 6, 4);
        }
      }
      for (int i = 0; i < myGate.getInputCount(); ++i) {
        IElementView view = myCircuitView.getViewByElement(myGate.getInput(i));
        view.paint(g);
        // Wires are painted from their input end only; output plugs below paint just themselves.
        if (myGate.getInput(i).getWire() != null) {
          myCircuitView.getViewByElement(myGate.getInput(i).getWire()).paint(g);
        }
        
      }
    }
    if (myGate.getType() != GateType.OUT) {
      for (Point plugPosition : myOutputs) {
        // Color is reset each time because the plug views painted above leave green, red or black
        // set on the shared Graphics.
        g2.setColor(Color.BLACK);
        g2.drawLine(plugPosition.x, plugPosition.y, plugPosition.x + 5, plugPosition.y);
        if (myOutputs.size() > 1) {
          g2.drawLine(plugPosition.x - 2, plugPosition.y, plugPosition.x - 2 - 2, plugPosition.y);
          g2.drawRect(plugPosition.x - 6, plugPosition.y - 2, 6, 4);
        }
      }
      for (int i = 0; i < myGate.getOutputCount(); ++i) {
        IElementView view = myCircuitView.getViewByElement(myGate.getOutput(i));
        view.paint(g);        
      }
    }
  }

  public void setSelectedAsError(boolean isSelectedAsError) {
    
  }

}
