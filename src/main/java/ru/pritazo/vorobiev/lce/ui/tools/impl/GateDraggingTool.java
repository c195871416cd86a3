/*
 * Moves all selected gates together while the mouse is dragged from one of them. A press records
 * which gate is under the pointer. Each drag event shifts every selected gate by the distance
 * since the previous event, and release ends the gesture. The tool only moves gates and draws
 * nothing; the selection itself comes from the editor.
 */
package ru.pritazo.vorobiev.lce.ui.tools.impl;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.MouseEvent;

import ru.pritazo.vorobiev.lce.ui.JEditor;
import ru.pritazo.vorobiev.lce.ui.tools.ITool;
import ru.pritazo.vorobiev.lce.view.IGateView;

/**
 * A tool implementation dragging gates by mouse.
 */
public class GateDraggingTool implements ITool
{
   private IGateView mySelectedGate;
   /**
    * Reference point for the next drag delta; set by a press on a selected gate and by every move
    * and drag.
    */
   private Point myMousePosition;
   private JEditor myEditor;
   
   public GateDraggingTool(JEditor editor)
   {
      myEditor = editor;
      myMousePosition = new Point(0, 0);
   }
   
   public void paint(Graphics g) {}

   public void mouseClicked(MouseEvent e) {}
   public void mouseEntered(MouseEvent e) {}
   public void mouseExited(MouseEvent e) {}

   public void mousePressed(MouseEvent e)
   {
      if (myEditor.getView() != null)
      {
         int x = e.getX();
         int y = e.getY();
         // Null when the press is on empty space; dragging then moves nothing unless the selection
         // contains that value.
         mySelectedGate = myEditor.getView().getGateForLocation(x, y);
         if (myEditor.getSelectedGates().contains(mySelectedGate))
         {
            myMousePosition = new Point(x, y);
         }
      }
   }

   public void mouseReleased(MouseEvent e)
   {
      // Cleared so later drags move nothing until a new press picks a gate.
      mySelectedGate = null;
   }
   
   public void mouseDragged(MouseEvent e)
   {
      if (myEditor.getSelectedGates().contains(mySelectedGate))
      {
         int x = e.getX();
         int y = e.getY();
         // Delta since the previous drag event. E.g. previous (100,50), now (104,47): every
         // selected gate shifts by (4,-3).
         // the following two lines are not compact and somewhat strange,
         // but MouseEvent can return only int's as coordinates
         int dx = x - myMousePosition.x;
         int dy = y - myMousePosition.y;
         for (IGateView gateView: myEditor.getSelectedGates())
         {
            Point upperLeftCorner = gateView.getUpperLeftCorner();
            upperLeftCorner.x += dx;
            upperLeftCorner.y += dy;
            gateView.setUpperLeftCorner(upperLeftCorner);
         }
         myEditor.repaint();
         myMousePosition.x = x;
         myMousePosition.y = y;
         // Gates may now extend past the old area, so the editor size is rechecked and editor
         // listeners are notified before the final repaint.
         myEditor.ensureSize();
         myEditor.fireEditorChanged();
         myEditor.repaint(); 
      }
   }
   
   public void mouseMoved(MouseEvent e)
   {
      myMousePosition.x = e.getX();
      myMousePosition.y = e.getY();
   }
}
