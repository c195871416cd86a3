/*
 * Lets the user remove a single input or output plug from a gate by clicking on it. Each mouse
 * move finds the gate under the pointer and asks the circuit view whether the point is over a
 * removable input or output. If it is, the move stores that plug's index, paint marks the plug in
 * gray and a click deletes it. After a click the stored state is cleared, so nothing more happens
 * until the next move.
 */
package ru.pritazo.vorobiev.lce.ui.tools.impl;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.MouseEvent;

import ru.pritazo.vorobiev.lce.ui.JEditor;
import ru.pritazo.vorobiev.lce.ui.tools.ITool;
import ru.pritazo.vorobiev.lce.view.IGateView;
import ru.pritazo.vorobiev.lce.view.impl.CircuitView;

/**
 * A tool implementation deleting inputs or outputs from "And" and "Or" gates by mouse.
 */
public class DeletingInputOutputTool implements ITool
{
   private JEditor myEditor;
   private IGateView mySelectedGate;
   /**Result of ableToDeletePlugInLocation: 0 for an input, 1 for an output, -1 for none. */
   private int myStatus;
   
   /**
    * Index of the plug under the pointer in the gate's input or output list, depending on
    * myStatus; -1 when there is none.
    */
   private int mySelectedPlug;
   
   public DeletingInputOutputTool(JEditor editor)
   {
      myEditor = editor;
      myStatus = CircuitView.UNABLE_TO_DELETE_PLUG;
      mySelectedPlug = -1;
   }
   
   public void mouseClicked(MouseEvent e)
   {
      switch (myStatus)
      {
         case CircuitView.ABLE_TO_DELETE_INPUT_PLUG: {
            mySelectedGate.deleteInput(mySelectedPlug);
            break;
         }
         case CircuitView.ABLE_TO_DELETE_OUTPUT_PLUG:
            mySelectedGate.deleteOutput(mySelectedPlug);
            break;
         default: break;
      }
      // Reset so that paint and a second click do not use an index that the deletion may have
      // shifted; the next move computes both again.
      myStatus = CircuitView.UNABLE_TO_DELETE_PLUG;
      mySelectedPlug = - 1;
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
         myStatus = myEditor.getView().ableToDeletePlugInLocation(x, y, mySelectedGate);
         switch (myStatus)
         {
            case CircuitView.UNABLE_TO_DELETE_PLUG: mySelectedPlug = -1; break;
            case CircuitView.ABLE_TO_DELETE_INPUT_PLUG: {
               mySelectedPlug = myEditor.getView().getInputPlugToDelete(x, y, mySelectedGate); 
               break;
            }
            case CircuitView.ABLE_TO_DELETE_OUTPUT_PLUG: {
               mySelectedPlug = myEditor.getView().getOutputPlugToDelete(x, y, mySelectedGate);
               break;
            }
            default: break;
         }
      }
      else
      {
         // mySelectedPlug keeps its old value here, but with this status neither paint nor a click
         // reads it.
         myStatus = CircuitView.UNABLE_TO_DELETE_PLUG;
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
            case CircuitView.ABLE_TO_DELETE_INPUT_PLUG: {
               Point input = mySelectedGate.getInputs().get(mySelectedPlug);
               // A 6x4 marker that starts at the input point, extends to the right and is centered
               // on its y; e.g. an input at (100,60) fills x 100..105 and y 58..61.
               g2.fillRect(input.x, input.y - 2, 6, 4);
               break;
            }
            case CircuitView.ABLE_TO_DELETE_OUTPUT_PLUG: {
               Point output = mySelectedGate.getOutputs().get(mySelectedPlug);
               // Mirror of the input marker, extending left from the output point.
               g2.fillRect(output.x - 6, output.y - 2, 6, 4);
               break;
            }
            default: break;
         }
      }
   }
}
