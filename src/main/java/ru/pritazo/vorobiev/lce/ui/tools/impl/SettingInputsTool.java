/*
 * Lets the user type the input signals of an "In" gate after double-clicking on it; single clicks
 * and other gate types are ignored, and the tool paints nothing.
 */
package ru.pritazo.vorobiev.lce.ui.tools.impl;

import java.awt.Graphics;
import java.awt.event.MouseEvent;

import javax.swing.JOptionPane;

import ru.pritazo.vorobiev.lce.elements.impl.GateType;
import ru.pritazo.vorobiev.lce.ui.JEditor;
import ru.pritazo.vorobiev.lce.ui.tools.ITool;
import ru.pritazo.vorobiev.lce.view.IGateView;

/**
 * A tool implementation for setting input values for "In" gates.
 */
public class SettingInputsTool implements ITool
{
   private JEditor myEditor;
   
   public void paint(Graphics g) {}
   
   public SettingInputsTool(JEditor editor)
   {
      myEditor = editor;
   }
   
   public void mouseClicked(MouseEvent e)
   {
      if (myEditor.getView() != null)
      {
         int x = e.getX();
         int y = e.getY();
         // Only a double click opens the dialog.
         if (e.getClickCount() == 2)
         {
            IGateView gateView = myEditor.getView().getGateForLocation(x, y);
            if (gateView != null && gateView.getGate().getType() == GateType.IN)
            {
               // The required length shown is the gate's output count, e.g. a gate with 3 outputs
               // asks for 3 characters.
               final String message = "Enter input signals (" + gateView.getGate().getOutputCount() +
                 " characters, '0' and '1' only)";
               String inputs = JOptionPane.showInputDialog(message);
               // Prompts again with an error prefix until setInputs accepts the text or the user
               // cancels; cancelling returns null, so setInputs is not called.
               while (!(inputs == null || myEditor.setInputs(inputs, gateView)))
               {
                  inputs = JOptionPane.showInputDialog("The string you've entered is incorrect.\n"
                    + message);
               }
            }
         }
      }
   }
   
   public void mouseEntered(MouseEvent e) {}
   public void mouseExited(MouseEvent e) {}   
   public void mousePressed(MouseEvent e) {}   
   public void mouseReleased(MouseEvent e) {}   
   public void mouseDragged(MouseEvent e) {}   
   public void mouseMoved(MouseEvent e) {}   
}
