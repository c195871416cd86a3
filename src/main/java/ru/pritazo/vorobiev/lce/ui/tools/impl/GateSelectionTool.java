/*
 * Selects gates by a click or by a rubber-band frame and paints the selection. Pressing on an
 * unselected gate makes it the only selection. Pressing on empty space that is not a plug clears
 * the selection and starts a frame, and each drag then reselects every gate with a corner strictly
 * inside that frame. Release drops the frame; paint draws a blue box around each selected gate and
 * a dashed frame while one exists.
 */
package ru.pritazo.vorobiev.lce.ui.tools.impl;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Stroke;
import java.awt.event.MouseEvent;
import java.util.Set;

import ru.pritazo.vorobiev.lce.elements.IGate;
import ru.pritazo.vorobiev.lce.ui.JEditor;
import ru.pritazo.vorobiev.lce.ui.tools.ITool;
import ru.pritazo.vorobiev.lce.view.IGateView;

/**
 * A tool implementation selecting gates in the scheme view.
 */
public class GateSelectionTool implements ITool
{
   private JEditor myEditor;
   /**
    * Corner where the frame started; non-null only between a press on empty space and the
    * following release.
    */
   private Point mySelectionStartPoint;
   /**
    * Current pointer position, the frame's opposite corner; kept up to date by move and drag.
    */
   private Point myMousePosition;
   
   public GateSelectionTool(JEditor editor)
   {
      myEditor = editor;
      mySelectionStartPoint = null;
      myMousePosition = new Point();
   }
   
   public void paint(Graphics g)
   {
      Graphics2D g2 = (Graphics2D)g;
      Set<IGateView> selectedGates = myEditor.getSelectedGates();
      if (!selectedGates.isEmpty())
      {
         g2.setColor(Color.BLUE);
         for (IGateView selectedGate: selectedGates)
         {
            // Blue box 3 pixels outside the gate on every side, hence the +6 on width and height.
            g2.drawRect(selectedGate.getUpperLeftCorner().x - 3, selectedGate.getUpperLeftCorner().y - 3,
                        selectedGate.getWidth() + 6, selectedGate.getHeight() + 6);
         }
      }
      if (mySelectionStartPoint != null)
      {
         g2.setColor(Color.GRAY);
         Stroke thindashed = new BasicStroke(1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL, 1, 
           new float[] {8, 3}, 0);
         g2.setStroke(thindashed);
         // draw the frame from mySelectionStart point to current mouse position
         int startX = (mySelectionStartPoint.x < myMousePosition.x) ?
           mySelectionStartPoint.x : myMousePosition.x;
         int startY = (mySelectionStartPoint.y < myMousePosition.y) ?
            mySelectionStartPoint.y : myMousePosition.y;
         g2.drawRect(startX, startY, Math.abs(myMousePosition.x - mySelectionStartPoint.x),
           Math.abs(myMousePosition.y - mySelectionStartPoint.y));
      }
   }

   public void mouseClicked(MouseEvent e)
   {
      int x = e.getX();
      int y = e.getY();
      // A click on a gate narrows the selection to that gate alone, even when the press kept a
      // larger selection; a click on empty space changes nothing here.
      IGateView selectedGate = myEditor.getView().getGateForLocation(x, y);
      if (selectedGate != null)
      {
         myEditor.clearSelection();
         myEditor.getSelectedGates().add(selectedGate);
         myEditor.repaint();
      }
   }

   public void mouseEntered(MouseEvent e) {}
   public void mouseExited(MouseEvent e) {}

   public void mousePressed(MouseEvent e)
   {
      int x = e.getX();
      int y = e.getY();
      IGateView selectedGate = myEditor.getView().getGateForLocation(x, y);
      // Pressing on a gate that is already selected leaves the whole selection intact; pressing on
      // a plug neither changes the selection nor starts a frame.
      if (selectedGate != null && !myEditor.getSelectedGates().contains(selectedGate))
      {
         myEditor.clearSelection();
         myEditor.getSelectedGates().add(selectedGate);
      }
      else if (selectedGate == null && myEditor.getView().getPlugForLocation(x, y) == null)
      {
         // start a new selection frame
         myEditor.clearSelection();
         mySelectionStartPoint = new Point(x, y);
      }
      myEditor.repaint();
   }

   public void mouseReleased(MouseEvent e)
   {
      mySelectionStartPoint = null;
      myEditor.repaint();
   }
   
   public void mouseDragged(MouseEvent e)
   {
      myMousePosition.x = e.getX();
      myMousePosition.y = e.getY();
      if (mySelectionStartPoint != null)
      {
         int startX = (mySelectionStartPoint.x < myMousePosition.x) ? mySelectionStartPoint.x :
           myMousePosition.x;
         int startY = (mySelectionStartPoint.y < myMousePosition.y) ? mySelectionStartPoint.y :
           myMousePosition.y;
         int width = Math.abs(myMousePosition.x - mySelectionStartPoint.x);
         int height = Math.abs(myMousePosition.y - mySelectionStartPoint.y);
         // The selection is rebuilt from scratch on each drag, so gates leave it again when the
         // frame shrinks away from them.
         myEditor.clearSelection();
         for (IGate gate: myEditor.getView().getCircuit().getAllGates())
         {
            IGateView gateView = (IGateView)myEditor.getView().getViewByElement(gate);
            int x = gateView.getUpperLeftCorner().x;
            int y = gateView.getUpperLeftCorner().y;
            // A gate is taken if any of its four corners lies strictly inside the frame; a corner
            // exactly on the frame's edge does not count.
            if ((x > startX && y > startY && x < startX + width && y < startY + height) ||
               (x + gateView.getWidth() > startX && y > startY && 
                x + gateView.getWidth() < startX + width && y < startY + height) ||
                (x > startX && y + gateView.getHeight() > startY && x < startX + width &&
                 y + gateView.getHeight() < startY + height) ||
                 (x + gateView.getWidth() > startX && y + gateView.getHeight() > startY && 
                  x + gateView.getWidth() < startX + width && y + gateView.getHeight() < startY + height))
            {
               myEditor.getSelectedGates().add(gateView);
            }
         }
         myEditor.repaint();
      }
   }
   
   public void mouseMoved(MouseEvent e)
   {
      myMousePosition.x = e.getX();
      myMousePosition.y = e.getY();
   }
}
