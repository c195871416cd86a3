/*
 * Contract for an editor tool that receives all mouse and mouse-motion events and paints its own
 * overlay on the editor.
 */
package ru.pritazo.vorobiev.lce.ui.tools;

import java.awt.Graphics;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

public interface ITool extends MouseListener, MouseMotionListener
{
   public void paint(Graphics g);
}
