/*
 * Draws one plug as a small dot whose color reports the interpreter's result for that plug, and
 * holds the plug's center, which gate views move in place.
 */
package ru.pritazo.vorobiev.lce.view.impl;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.util.Map;

import ru.pritazo.vorobiev.lce.elements.IPlug;
import ru.pritazo.vorobiev.lce.view.ICircuitView;
import ru.pritazo.vorobiev.lce.view.IPlugView;

public class PlugView implements IPlugView {

  private Point myCenter;
  private final IPlug myPlug;
  private final ICircuitView myCircuitView;
  private boolean isSelectedAsError;
  
  public PlugView(Point center, IPlug plug, ICircuitView circuitView) {
    myCenter = center;
    myPlug = plug;
    myCircuitView = circuitView;
    // Registers itself on construction, so creating a PlugView is enough to make it findable by
    // its plug.
    myCircuitView.addViewByElement(plug, this);
  }

  public Point getCenter() {
    // Returns the stored Point itself, not a copy; gate views move the plug by changing it.
    return myCenter;
  }

  public IPlug getPlug() {
    return myPlug;
  }
  
  public void setCenter(Point center) {
    myCenter = center;
  }

  public void paint(Graphics g) {
    Graphics2D g2 = (Graphics2D) g;
    // The hint is set on the shared Graphics and stays on for whatever is drawn after.
    g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    Map<IPlug, Boolean> visitedPlugs = myCircuitView.getCircuit().getInterpreter().getVisitedPlugs();
    // A plug the interpreter has visited is green for true and red for false; an unvisited plug is
    // black, or red when flagged as an error.
    if (visitedPlugs.get(myPlug) != null) {
      if (visitedPlugs.get(myPlug)) {
        g2.setColor(Color.GREEN);
      } else {
        g2.setColor(Color.RED);
      }    
    } else {
      if (!isSelectedAsError) {
        g2.setColor(Color.BLACK);
      } else {
        g2.setColor(Color.RED);
      }
    }
    // A 4 by 4 dot centered on the plug, inside the 5 by 5 hit square CircuitView tests.
    g2.fillOval(myCenter.x - 2, myCenter.y - 2, 4, 4);
  }

  public void setSelectedAsError(boolean isSelectedAsError) {
    this.isSelectedAsError = isSelectedAsError;
  }

}
