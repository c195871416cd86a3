/*
 * View of one wire, exposing a single point that can be read and set.
 */
package ru.pritazo.vorobiev.lce.view;

import java.awt.Point;

import ru.pritazo.vorobiev.lce.elements.IWire;

public interface IWireView extends IElementView {
 
  IWire getWire();

  void setPoint(int x, int y);
  
  Point getPoint();  
  
}
