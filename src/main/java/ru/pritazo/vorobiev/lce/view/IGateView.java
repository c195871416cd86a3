/*
 * Geometry of a gate's view: its box, the edge points of its plugs, and operations that add or
 * remove plugs while keeping that layout consistent.
 */
package ru.pritazo.vorobiev.lce.view;

import java.awt.Point;
import java.util.List;

import ru.pritazo.vorobiev.lce.elements.IGate;

public interface IGateView extends IElementView {

  java.awt.Point getUpperLeftCorner();

  void setUpperLeftCorner(Point point);

  int getWidth();

  int getHeight();

  String getName();
  
  IGate getGate();

  List<Point> getInputs();

  List<Point> getOutputs();
  
  void ensureHeight();
  
  void addInput();
  
  void addOutput();
  
  void deleteInput(int index);
  
  void deleteOutput(int index);
  
}
