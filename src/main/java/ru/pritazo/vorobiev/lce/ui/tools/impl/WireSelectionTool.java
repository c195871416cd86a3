package ru.pritazo.vorobiev.lce.ui.tools.impl;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Stroke;
import java.awt.event.MouseEvent;

import ru.pritazo.vorobiev.lce.elements.IPlug;
import ru.pritazo.vorobiev.lce.elements.IWire;
import ru.pritazo.vorobiev.lce.elements.impl.PlugType;
import ru.pritazo.vorobiev.lce.elements.impl.Wire;
import ru.pritazo.vorobiev.lce.ui.JEditor;
import ru.pritazo.vorobiev.lce.ui.tools.ITool;
import ru.pritazo.vorobiev.lce.view.ICircuitView;
import ru.pritazo.vorobiev.lce.view.IPlugView;
import ru.pritazo.vorobiev.lce.view.impl.WireView;

/**
 * Tool for drawing wires: press on one plug and release on another. Pressing on a wired plug grabs
 * that wire's far end so the wire can be moved or removed.
 */
public class WireSelectionTool implements ITool {
	
	private JEditor myEditor;
	//Plug which cursor points to
	private IPlugView myCoveredPlug;
	//Plug from which a Wire is being created now
	private IPlugView mySelectedPlug;
	//position of the cursor
	private Point myMousePosition;
	
	public WireSelectionTool(JEditor editor) {
		myEditor = editor;
		myCoveredPlug = null;
		mySelectedPlug = null;
		myMousePosition = new Point(0, 0);
	}
	
	public void paint(Graphics g) {
		Graphics2D g2 = (Graphics2D)g;
		if (myCoveredPlug != null) {
			g2.setColor(Color.GRAY);
			// The 6x6 square is shifted by 3 so it is centred on the plug. For a centre at (10,10)
			// it spans 7..13.
			g2.drawRect(myCoveredPlug.getCenter().x - 2 - 1,
					    myCoveredPlug.getCenter().y - 2 - 1, 6, 6);
		}
		if (mySelectedPlug != null) {
			g2.setColor(Color.BLACK);
			// Dashed line, 8 px on and 3 px off, from the selected plug to the cursor while a wire
			// is being dragged.
			Stroke thindashed = new BasicStroke(1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL, 1, new float[]{8, 3}, 0f);
			g2.setStroke(thindashed);
			g2.drawLine(mySelectedPlug.getCenter().x, mySelectedPlug.getCenter().y, myMousePosition.x,
					myMousePosition.y);
		}
	}
	
	public void mouseClicked(MouseEvent e) {
		// does nothing
	}

	public void mouseEntered(MouseEvent e) {
		// does nothing
	}

	public void mouseExited(MouseEvent e) {
		// does nothing
	}

	public void mousePressed(MouseEvent e) {
		// A press away from any plug leaves mySelectedPlug null, so the later drag and release do
		// nothing.
		if (myEditor.getView() != null && myCoveredPlug != null) {
			myMousePosition.x = e.getX();
			myMousePosition.y = e.getY();
			//a new Wire (or editing of existing one) is started from covered plug
			mySelectedPlug = myCoveredPlug;
			IPlug plug = mySelectedPlug.getPlug();
			//whether the plug already has a wire
			if (mySelectedPlug.getPlug().getWire() != null) {
				//then the Wire should be edited, not created
				ICircuitView circuitView = myEditor.getView(); 
				//the opposite end of the existing Wire becomes the selected plug
				switch (plug.getType()) {
				case INPUT:
					// For a wired input plug the anchor becomes the wire's source. The input end
					// is the one being moved.
					mySelectedPlug = (IPlugView)circuitView.getViewByElement(plug.getWire().getFrom());
					break;
				case OUTPUT:
					mySelectedPlug = (IPlugView)circuitView.getViewByElement(plug.getWire().getTo());
					break;
				}
			}
		}
	}

	public void mouseReleased(MouseEvent e) {
		if (mySelectedPlug != null) {
			//plug can be covered or actually not
			IPlug coveredPlug = myCoveredPlug != null ? myCoveredPlug.getPlug() : null;
			IPlug selectedPlug = mySelectedPlug.getPlug();
			//if mouse button was released on another plug whose type differs from one of a selected plug
			//and whose wire is not occupied
			if  (myCoveredPlug != null && coveredPlug.getType() != selectedPlug.getType() && coveredPlug.getWire() == null) {
				//try to retrieve the wire which could be assigned to at least one of the plugs
				IWire wire = selectedPlug.getWire();
				//if it's non-null - set empty plug point to correct gate (From or To setter is called)
				if (wire != null) {
					// The existing wire keeps its anchored end and only its free end moves to the
					// covered plug.
					switch (coveredPlug.getType()) {
					case INPUT:
						wire.setTo(coveredPlug);
						break;
					case OUTPUT:
						wire.setFrom(coveredPlug);
						break;
					}
				} else {
					//otherwise a new wire is to be created
					switch (selectedPlug.getType()) {
					case INPUT:
						wire = new Wire(coveredPlug, selectedPlug);
						break;
					case OUTPUT:
						wire = new Wire(selectedPlug, coveredPlug);
						break;
					}
					new WireView(wire, myEditor.getView()); 
				}
			//in this case we have to cut off an existing wire if...
			} else 
				if (coveredPlug == null || (coveredPlug != null && selectedPlug.getWire() != coveredPlug.getWire())) {
				//first case is an empty point on surface under cursor and another when a different plug is covered
				IWire wire = selectedPlug.getWire();
				if (wire != null) {
					//so existing wire should be destroyed
					wire.getTo().setWire(null);
					wire.setTo(null);
					wire.getFrom().setWire(null);
					wire.setFrom(null);
					myEditor.getView().removeViewByElement(wire);
				}
			}
			// The selection is cleared in every branch, which ends the drag whatever the release
			// did.
			mySelectedPlug = null;
			myEditor.repaint(); //wipe an indicator of selected plug
		}
	}

	public void mouseDragged(MouseEvent e) {
		if (mySelectedPlug != null) {
			myMousePosition.x = e.getX();
			myMousePosition.y = e.getY();
			myEditor.repaint();
			// Dragging also refreshes the covered plug, so the release acts on the plug now under
			// the cursor.
			mouseMoved(e);
		}
	}

	public void mouseMoved(MouseEvent e) {
		if (myEditor.getView() != null) {
			int x = e.getX();
			int y = e.getY();
			ICircuitView view = myEditor.getView();
			if (view != null) {
				IPlugView plugView = view.getPlugForLocation(x, y);
				// A repaint happens on every move over a plug, but off a plug only when a cover is
				// being cleared.
				if (plugView != null) {
					myCoveredPlug = plugView;
					myEditor.repaint();
				} else
					if (myCoveredPlug != null) {
					// then the most recently entered plug is no longer covered by cursor
					myCoveredPlug = null;
					myEditor.repaint();
				}
			}
		}
	}
}
