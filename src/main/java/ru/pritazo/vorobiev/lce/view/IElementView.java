/*
 * Common view contract: drawing an element and flagging it as an error.
 */
package ru.pritazo.vorobiev.lce.view;

import java.awt.Graphics;

public interface IElementView {

  void setSelectedAsError(boolean isSelectedAsError);

  void paint(Graphics g);
}
