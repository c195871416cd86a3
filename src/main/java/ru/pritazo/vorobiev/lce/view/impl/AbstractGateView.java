/*
 * Lays out a gate's rectangle and the connection points of its inputs and outputs, keeping the
 * gate-edge points here and the plug views, which sit 5 pixels outside the edge, in the shared
 * circuit view. Construction registers the gate and creates one PlugView per plug. Moving, adding
 * or deleting plugs then updates both the edge points and the plug view centers. Height follows
 * the plug count through ensureHeight, and fixPlugPositions spreads plugs evenly down each side
 * afterwards; subclasses supply only the drawing.
 */
package ru.pritazo.vorobiev.lce.view.impl;

import java.awt.Graphics;
import java.awt.Point;
import java.util.ArrayList;
import java.util.List;

import ru.pritazo.vorobiev.lce.elements.IGate;
import ru.pritazo.vorobiev.lce.elements.IPlug;
import ru.pritazo.vorobiev.lce.elements.IWire;
import ru.pritazo.vorobiev.lce.view.ICircuitView;
import ru.pritazo.vorobiev.lce.view.IGateView;
import ru.pritazo.vorobiev.lce.view.IPlugView;

public abstract class AbstractGateView implements IGateView {

  protected java.awt.Point myUpperLeftCorner;
  protected int myWidth;
  protected int myHeight;
  protected final String myName;
  protected final IGate myGate;
  /**
   * Edge points where the stubs meet the gate's sides; index i matches the gate's input or output
   * i.
   */
  protected List<Point> myInputs;
  protected List<Point> myOutputs;
  protected final ICircuitView myCircuitView;

  public AbstractGateView(Point upperLeftCorner, int width, int height, IGate gate, ICircuitView circuitView) {
    myUpperLeftCorner = upperLeftCorner;
    myWidth = width;
    myHeight = height;
    myName = gate.getType().toString();
    myGate = gate;
    // Runs before any plug is placed, because the spacing below divides this adjusted height.
    // Example: 2 inputs and 1 output give (2+1)*10+5 = 35, which differs from a requested 40, so
    // the height becomes the 40 minimum.
    ensureHeight();
    myInputs = new ArrayList<Point>();
    myOutputs = new ArrayList<Point>();
    myCircuitView = circuitView;
    myCircuitView.addViewByElement(gate, this);
    
    int in = myGate.getInputCount();
    if (in != 0) {
      // Inputs are spaced height/(count+1) apart from the top; with height 40 and 2 inputs, y1 =
      // 13, so plugs sit at top+13 and top+26.
      int y1 = myHeight / (in + 1);
      Point p = new Point(myUpperLeftCorner.x, myUpperLeftCorner.y + y1);
      for (int i = 0; i < in; ++i) {
        Point center = (Point) p.clone();
        // The plug view center sits 5 pixels left of the edge point, at the outer end of the drawn
        // stub.
        center.x -= 5;
        new PlugView(center, myGate.getInput(i), myCircuitView);
        myInputs.add((Point) p.clone());
        p.y += y1;
      }
    }

    int out = myGate.getOutputCount();    
    if (out != 0) {
      // Outputs use the same spacing on the right edge; a single output on a 40-high gate sits at
      // top+20, with its plug view 5 pixels further right.
      int y2 = myHeight / (out + 1);
      Point p = new Point(myUpperLeftCorner.x + myWidth, myUpperLeftCorner.y + y2);
      for (int i = 0; i < out; ++i) {
        Point center = (Point) p.clone();
        center.x += 5;
        new PlugView(center, myGate.getOutput(i), myCircuitView);
        myOutputs.add((Point) p.clone());
        p.y += y2;
      }
    }
  }
  
  public String getName() {
    return myName;
  }

  public List<Point> getInputs() {
    return myInputs;
  }

  public List<Point> getOutputs() {
    return myOutputs;
  }

  public int getHeight() {
    return myHeight;
  }

  public Point getUpperLeftCorner() {
    // Returns a copy, so callers can't move the gate without going through setUpperLeftCorner.
    return  (Point) myUpperLeftCorner.clone();
  }

  public int getWidth() {
    return myWidth;
  }

  public void setHeight(int height) {
    myHeight = height;
  }

  public void setUpperLeftCorner(Point point) {
    // Must run before the corner is replaced, because the shift is measured from the old corner.
    calculatePlugPositions(point);
    myUpperLeftCorner = point;
  }

  public void ensureHeight() {
    int in = myGate.getInputCount();
    int out = myGate.getOutputCount();
    int plugs;
    if (in > out) {
      plugs = in;
    } else {
      plugs = out;
    }
    // Ten pixels per slot of the busier side, plus five. A height already equal to this value is
    // kept; otherwise the height becomes this value, but not less than 40.
    int y = (plugs + 1) * 10 + 5;
    if (myHeight != y) {
      y = (y > 40) ? y : 40;
      myHeight = y;
    }
  }

  public void calculatePlugPositions(Point newPoint) {
    // Every edge point and plug view center moves by the same delta as the corner, so the layout
    // keeps its shape.
    int dx = newPoint.x - myUpperLeftCorner.x;
    int dy = newPoint.y - myUpperLeftCorner.y;
    Point point;
    
    int in = myGate.getInputCount();
    if (in != 0) {
      for (int i = 0; i < in; ++i) {
        point = myInputs.get(i);
        point.x += dx;
        point.y += dy;
        myInputs.set(i, point);
        IPlugView view = (IPlugView) myCircuitView.getViewByElement(myGate.getInput(i));
        Point center = view.getCenter();
        center.x += dx;
        center.y += dy;
        view.setCenter(center);
      }
    }
    
    int out = myGate.getOutputCount();
    if (out != 0) {
      for (int i = 0; i < out; ++i) {
        point = myOutputs.get(i);
        point.x += dx;
        point.y += dy;
        myOutputs.set(i, point);
        IPlugView view = (IPlugView) myCircuitView.getViewByElement(myGate.getOutput(i));
        Point center = view.getCenter();
        center.x += dx;
        center.y += dy;
        view.setCenter(center);
      }
    }
  }

  private Point getNextInputPosition() {
    // Needs at least one existing input, as it reads the last one. The step is height/(count+1)
    // but at least 10, and the result is the new plug view center, 5 pixels left of the edge.
    Point point = myInputs.get(myInputs.size() - 1);
    int y = myHeight / (myInputs.size() + 1);
    y = (y >= 10) ? y : 10;
    Point p = new Point(point.x - 5, point.y + y);
    return p;
  }

  public void addInput() {
    IPlug plug = myGate.addInput();
    Point point = getNextInputPosition();
    // The edge point is the plug center moved back 5 pixels right; its final y is set by
    // fixPlugPositions.
    myInputs.add(new Point(point.x + 5, point.y));
    myCircuitView.addViewByElement(plug, new PlugView(point, plug, myCircuitView));
    // Height grows first so that fixPlugPositions spreads all inputs over the new height.
    ensureHeight();
    fixPlugPositions();
  }

  private Point getNextOutputPosition() {
    Point point = myOutputs.get(myOutputs.size() - 1);
    int y = myHeight / (myOutputs.size() + 1);
    y = (y >= 10) ? y : 10;
    Point p = new Point(point.x + 5, point.y + y);
    return p;
  }

  public void addOutput() {
    IPlug plug = myGate.addOutput();
    Point point = getNextOutputPosition();
    myOutputs.add(new Point(point.x - 5, point.y));
    myCircuitView.addViewByElement(plug, new PlugView(point, plug, myCircuitView));
    ensureHeight();
    fixPlugPositions();
  }

  public void deleteInput(int input) {
    // A connected wire is unhooked from the plug at its other end and its view dropped before the
    // input goes, so that plug no longer refers to the wire.
    IWire wire = myGate.getInput(input).getWire();
    if (wire != null) {
      IPlug plug = wire.getFrom();
      plug.setWire(null);
      myCircuitView.removeViewByElement(wire);
    }
    myGate.deleteInput(input);
    myInputs.remove(input);
    ensureHeight();
    fixPlugPositions();
  }

  public void deleteOutput(int output) {
    // Mirror of deleteInput; here the wire's target plug is the one detached.
    IWire wire = myGate.getOutput(output).getWire();
    if (wire != null) {
      IPlug plug = wire.getTo();
      plug.setWire(null);
      myCircuitView.removeViewByElement(wire);
    }
    myGate.deleteOutput(output);
    myOutputs.remove(output);
    ensureHeight();
    fixPlugPositions();
  }

  private void fixPlugPositions() {
    // Only y coordinates are recomputed, x stays on the edge. Example: height 45 with 3 inputs
    // gives step 11, so plugs land at top+11, top+22 and top+33.
    int in = myGate.getInputCount();
    if (in != 0) {
      int y = myHeight / (in + 1);
      y = (y >= 10) ? y : 10;
      int yNew = myUpperLeftCorner.y + y;
      for (int i = 0; i < in; ++i) {
        // The plug view center is changed through the Point that getCenter returns, which PlugView
        // stores itself, so it moves with the edge point.
        myInputs.get(i).y = yNew;
        ((IPlugView) myCircuitView.getViewByElement(myGate.getInput(i))).getCenter().y = yNew;
        yNew += y;
      }
    }
    int out = myGate.getOutputCount();
    if (out != 0) {
      int y = myHeight / (out + 1);
      y = (y >= 10) ? y : 10;
      int yNew = myUpperLeftCorner.y + y;
      for (int i = 0; i < out; ++i) {
        myOutputs.get(i).y = yNew;
        ((IPlugView) myCircuitView.getViewByElement(myGate.getOutput(i))).getCenter().y = yNew;
        yNew += y;
      }
    }
  }

  public void setWidth(int width) {
    myWidth = width;
  }

  public IGate getGate() {
    return myGate;
  }
  
  public abstract void paint(Graphics g);
  
}
