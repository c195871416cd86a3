package ru.pritazo.vorobiev.lce.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

import javax.swing.JPanel;

import ru.pritazo.vorobiev.lce.circuit.Circuit;
import ru.pritazo.vorobiev.lce.elements.IGate;
import ru.pritazo.vorobiev.lce.elements.impl.InGate;
import ru.pritazo.vorobiev.lce.ui.tools.ITool;
import ru.pritazo.vorobiev.lce.view.ICircuitView;
import ru.pritazo.vorobiev.lce.view.IGateView;
import ru.pritazo.vorobiev.lce.view.impl.CircuitView;

/**
 * The drawing area. It shows a circuit view, hands every mouse event to the current tools and
 * paints their overlays on top of the circuit. It also holds the set of selected gates.
 */
public class JEditor extends JPanel implements MouseListener, MouseMotionListener {

	private static final long serialVersionUID = 1L;

	/**
	 * Room left to the right of and below the farthest gate.
	 */
	private static final int MARGIN = 20;

	private ICircuitView myView;

	private Set<ITool> myCurrentTools = Collections.emptySet();

	private final Set<IGateView> mySelectedGates = new HashSet<IGateView>();

	private final List<IChangeListener> myChangeListeners = new LinkedList<IChangeListener>();

	public JEditor() {
		myView = new CircuitView(new Circuit());
		setBackground(Color.WHITE);
		addMouseListener(this);
		addMouseMotionListener(this);
	}

	public ICircuitView getView() {
		return myView;
	}

	/**
	 * Shows another circuit; the selection belongs to the old one and is cleared.
	 */
	public void setView(ICircuitView view) {
		myView = view;
		clearSelection();
		revalidate();
		repaint();
	}

	public void setCurrentTool(ITool tool) {
		myCurrentTools = Collections.singleton(tool);
	}

	public void setCurrentTools(Set<ITool> tools) {
		myCurrentTools = tools;
	}

	/**
	 * @return the live set of selected gate views, which the tools change
	 */
	public Set<IGateView> getSelectedGates() {
		return mySelectedGates;
	}

	public void clearSelection() {
		mySelectedGates.clear();
	}

	/**
	 * Grows the preferred size to hold every gate view, so the scroll pane can reach each of them.
	 */
	public void ensureSize() {
		Dimension size = getPreferredSize();
		for (IGate gate : myView.getCircuit().getAllGates()) {
			IGateView gateView = (IGateView) myView.getViewByElement(gate);
			Point corner = gateView.getUpperLeftCorner();
			size.width = Math.max(size.width, corner.x + gateView.getWidth() + MARGIN);
			size.height = Math.max(size.height, corner.y + gateView.getHeight() + MARGIN);
		}
		setPreferredSize(size);
		revalidate();
	}

	public void addChangeListener(IChangeListener listener) {
		myChangeListeners.add(listener);
	}

	public void fireEditorChanged() {
		for (IChangeListener listener : myChangeListeners) {
			listener.changed();
		}
	}

	/**
	 * Gives an IN gate its values, one character per output, each '0' or '1'.
	 * 
	 * @return false, if the text does not fit the gate, true if the values were set
	 */
	public boolean setInputs(String inputs, IGateView gateView) {
		IGate gate = gateView.getGate();
		if (inputs.length() != gate.getOutputCount() || !inputs.matches("[01]*")) {
			return false;
		}
		boolean[] values = new boolean[inputs.length()];
		for (int i = 0; i < values.length; i++) {
			values[i] = inputs.charAt(i) == '1';
		}
		myView.getCircuit().getInterpreter().setInputs((InGate) gate, values);
		// The circuit's listener validates again and decides whether the interpreter may run.
		myView.getCircuit().fireCircuitChanged();
		repaint();
		return true;
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		myView.paint(g);
		for (ITool tool : myCurrentTools) {
			// Each tool gets its own copy, so the colour or stroke one sets does not leak into the
			// next.
			Graphics toolGraphics = g.create();
			tool.paint(toolGraphics);
			toolGraphics.dispose();
		}
	}

	/**
	 * Hands a mouse event to each current tool.
	 */
	private void forward(Consumer<ITool> event) {
		for (ITool tool : myCurrentTools) {
			event.accept(tool);
		}
	}

	public void mouseClicked(MouseEvent e) {
		forward(tool -> tool.mouseClicked(e));
	}

	public void mousePressed(MouseEvent e) {
		forward(tool -> tool.mousePressed(e));
	}

	public void mouseReleased(MouseEvent e) {
		forward(tool -> tool.mouseReleased(e));
	}

	public void mouseEntered(MouseEvent e) {
		forward(tool -> tool.mouseEntered(e));
	}

	public void mouseExited(MouseEvent e) {
		forward(tool -> tool.mouseExited(e));
	}

	public void mouseDragged(MouseEvent e) {
		forward(tool -> tool.mouseDragged(e));
	}

	public void mouseMoved(MouseEvent e) {
		forward(tool -> tool.mouseMoved(e));
	}
}
