/*
 * Base for tools that place a new gate where the user clicks. While the pointer is over the
 * editor, paint draws a dashed gray 45x40 outline that follows moves and drags. A click passes the
 * point to the subclass's createNewGate and then refreshes the circuit and the editor. The outline
 * appears only between an enter and an exit event.
 */
package ru.pritazo.vorobiev.lce.ui.tools.impl;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Stroke;
import java.awt.event.MouseEvent;

import ru.pritazo.vorobiev.lce.ui.JEditor;
import ru.pritazo.vorobiev.lce.ui.tools.ITool;
import ru.pritazo.vorobiev.lce.view.ICircuitView;

/**
 * A "pattern method" implementation of the tool to create new gates.
 */
public abstract class AbstractGateCreationTool implements ITool
{
   /**
    * Last pointer position in editor coordinates, updated in place by move and drag; paint uses it
    * as the outline's upper left corner.
    */
   private Point myMousePosition;
   private JEditor myEditor;
   /**
    * Set by mouseEntered and cleared by mouseExited; paint draws nothing while it is false.
    */
   private boolean needToDraw;
   
   public AbstractGateCreationTool(JEditor editor)
   {
      myEditor = editor;     
      myMousePosition = new Point(0, 0);
      needToDraw = false; 
   }
   
   public void paint(Graphics g)
   {
      if (needToDraw)
      {
         Graphics2D g2 = (Graphics2D)g;
         g2.setColor(Color.GRAY);
         // Dash pattern of 8 pixels drawn and 3 skipped, one pixel wide.
         Stroke thindashed = new BasicStroke(1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL, 1, 
           new float[] {8, 3}, 0);
         g2.setStroke(thindashed);
         // draw the outline at the mouse pointer position
         g2.drawRect(myMousePosition.x, myMousePosition.y, 45, 40);    
      }   
   }
   
   /**Creates the concrete gate at the given location; the click handler below calls it. */
   protected abstract void createNewGate(int x, int y, ICircuitView view);
   /**
    * The subclass adds the gate first, then circuit listeners are notified, the editor size is
    * rechecked for the new position, and the editor repaints.
    */
   public void mouseClicked(MouseEvent e)
   {
      createNewGate(e.getX(), e.getY(), myEditor.getView());
      myEditor.getView().getCircuit().fireCircuitChanged();
      myEditor.ensureSize();
      myEditor.repaint();
   }
   public void mousePressed(MouseEvent e) {}
   public void mouseReleased(MouseEvent e) {}
   
   public void mouseEntered(MouseEvent e)
   {
      // No repaint here; the outline shows up on the first move, which repaints.
      needToDraw = true;
   }
   
   public void mouseExited(MouseEvent e)
   {
      needToDraw = false;
      // Repaint so the outline left at the last position disappears.
      myEditor.repaint();
   }
   
   public void mouseDragged(MouseEvent e)
   {
      myMousePosition.x = e.getX();
      myMousePosition.y = e.getY();
      myEditor.repaint();
   }
   
   public void mouseMoved(MouseEvent e)
   {
      myMousePosition.x = e.getX();
      myMousePosition.y = e.getY();
      myEditor.repaint();
   }   
}
