/*
 * Lets the user add an input or output to a gate by clicking near one of its bottom corners. Each
 * mouse move finds the gate under the pointer and asks the circuit view whether that point allows
 * adding an input, an output or neither. The answer, kept in myStatus, decides both the gray
 * corner marker drawn by paint and what the next click does.
 */
package ru.pritazo.vorobiev.lce.ui.tools.impl;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;

import ru.pritazo.vorobiev.lce.ui.JEditor;
import ru.pritazo.vorobiev.lce.ui.tools.ITool;
import ru.pritazo.vorobiev.lce.view.IGateView;
import ru.pritazo.vorobiev.lce.view.impl.CircuitView;

/**
 * A tool implementation for adding new inputs or outputs to "And" and "Or" gates by mouse.
 */
public class AddingInputOutputTool implements ITool
{
   private JEditor myEditor;
   /**
    * Gate under the pointer at the last move, or null when the pointer is over empty space.
    */
   private IGateView mySelectedGate;
   /**Left bottom corner marker is the value of 0 and right bottom is 1.
    * This is the result of checking the ableToAddPlugInLocation function. */
   private int myStatus;
   
   public AddingInputOutputTool(JEditor editor)
   {
      myEditor = editor;
      myStatus = CircuitView.UNABLE_TO_ADD_PLUG;
   }

   public void mouseClicked(MouseEvent e)
   {
      // myStatus becomes an ABLE value only after a move has found a gate, so mySelectedGate is
      // non-null in both adding branches.
      switch (myStatus)
      {
         case CircuitView.ABLE_TO_ADD_INPUT_PLUG: {
            mySelectedGate.addInput();
            break;
         }
         case CircuitView.ABLE_TO_ADD_OUTPUT_PLUG:
            mySelectedGate.addOutput();
            break;
         default: break;
      }
      // Repaint so the marker and the new plug are drawn for the gate's current state.
      myEditor.repaint();
   }

   public void mouseEntered(MouseEvent e) {}
   public void mouseExited(MouseEvent e) {}
   public void mousePressed(MouseEvent e) {}
   public void mouseReleased(MouseEvent e) {}
   public void mouseDragged(MouseEvent e) {}

   public void mouseMoved(MouseEvent e)
   {
      int x = e.getX();
      int y = e.getY();
      mySelectedGate = myEditor.getView().getGateForLocation(x, y);
      if (mySelectedGate != null)
      {
         myStatus = myEditor.getView().ableToAddPlugInLocation(x, y, mySelectedGate);
      }
      else
      {
         myStatus = CircuitView.UNABLE_TO_ADD_PLUG;
      }
      myEditor.repaint();
   }

   public void paint(Graphics g)
   {
      Graphics2D g2 = (Graphics2D)g;
      if (mySelectedGate != null)
      {
         g2.setColor(Color.GRAY);
         switch (myStatus)
         {
            case CircuitView.ABLE_TO_ADD_INPUT_PLUG: {
               // Input marker: an 8x8 square in the gate's bottom left corner, e.g. a gate at
               // (100,50) that is 40 high gets a square at (100,82).
               g2.fillRect(mySelectedGate.getUpperLeftCorner().x, 
                          mySelectedGate.getUpperLeftCorner().y + mySelectedGate.getHeight() - 8,
                          8, 8);
               break;
            }
            case CircuitView.ABLE_TO_ADD_OUTPUT_PLUG: {
               // Output marker: the same square in the bottom right corner, e.g. width 45 puts it
               // at x 137.
               g2.fillRect(mySelectedGate.getUpperLeftCorner().x + mySelectedGate.getWidth() - 8, 
                          mySelectedGate.getUpperLeftCorner().y + mySelectedGate.getHeight() - 8,
                          8, 8);
               break;
            }
            default: break;
         }
      }
   }
}
