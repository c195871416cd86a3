/*
 * View of one plug, positioned by its center point.
 */
package ru.pritazo.vorobiev.lce.view;

import java.awt.Point;

import ru.pritazo.vorobiev.lce.elements.IPlug;

public interface IPlugView extends IElementView {

  Point getCenter();  
  
  void setCenter(Point center);

  IPlug getPlug();
}
