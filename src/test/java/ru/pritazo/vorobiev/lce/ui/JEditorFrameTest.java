/*
 * Each step runs as a job on the Swing event thread, through run. Meanwhile a helper thread
 * answers each modal dialog the job opens with the next answer given, so a step must list exactly
 * the answers its dialogs need, in order. Gates are placed, selected, dragged and wired by
 * synthetic mouse events sent straight to the editor. Results are read back from the model, the
 * frame title, the error table and pixels of an image the editor paints into. setUp makes a fresh
 * frame for every test and tearDown disposes of it.
 */
package ru.pritazo.vorobiev.lce.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

import junit.framework.TestCase;

import ru.pritazo.vorobiev.lce.circuit.ICircuit;
import ru.pritazo.vorobiev.lce.elements.IPlug;
import ru.pritazo.vorobiev.lce.elements.IWire;
import ru.pritazo.vorobiev.lce.view.IGateView;
import ru.pritazo.vorobiev.lce.view.IPlugView;

/**
 * Drives the real window as a user does: toolbar and menu buttons are clicked, mouse events go to
 * the drawing area, and each dialog is answered in turn.
 */
public class JEditorFrameTest extends TestCase {

	private JEditorFrame myFrame;
	private JEditor myEditor;
	/**
	 * Filled by note(), in the order the dialogs were answered.
	 */
	private final List<Object> myMessages = new ArrayList<Object>();

	@Override
	protected void setUp() throws Exception {
		// The frame is built and shown on the event thread; it must be showing for the isShowing
		// checks and for dialogs to have an owner on screen.
		run(() -> {
			myFrame = new JEditorFrame();
			myFrame.setVisible(true);
		});
		// Read after run has returned, so the frame already exists.
		myEditor = myFrame.getEditor();
	}

	@Override
	protected void tearDown() throws Exception {
		run(() -> myFrame.dispose());
	}

	/**
	 * Runs the job on the event thread; each modal dialog it opens gets the next answer.
	 */
	@SafeVarargs
	private final void run(Runnable job, Consumer<Window>... answers) throws Exception {
		// An array, so the answering thread's lambda can hand a failure back to this thread.
		Throwable[] failure = new Throwable[1];
		Thread answerer = new Thread(() -> {
			try {
				for (Consumer<Window> answer : answers) {
					// The next dialog is only looked for once the one before has closed, so each
					// answer reaches the dialog it was meant for.
					Window dialog = waitForDialog();
					// The answer touches Swing components, so it runs on the event thread, which
					// keeps serving events while the job waits in a modal dialog.
					SwingUtilities.invokeAndWait(() -> answer.accept(dialog));
					while (dialog.isShowing()) {
						Thread.sleep(10);
					}
				}
			} catch (Throwable e) {
				failure[0] = e;
			}
		});
		answerer.start();
		// A FutureTask lets this thread wait for the job, and get rethrows any exception the job
		// threw.
		FutureTask<Void> task = new FutureTask<Void>(job, null);
		SwingUtilities.invokeLater(task);
		// A dialog left without an answer keeps the job blocked, and get then fails with a
		// TimeoutException after 20 seconds.
		task.get(20, TimeUnit.SECONDS);
		answerer.join(20000);
		// A failure on the answering thread would otherwise be lost, so it is rethrown here and
		// fails the test.
		if (failure[0] != null) {
			throw new AssertionError(failure[0]);
		}
	}

	private static Window waitForDialog() throws InterruptedException {
		// 1000 tries, 10 ms apart, give a dialog about ten seconds to appear; if an answer is
		// given for a dialog that never opens, the test fails here.
		for (int i = 0; i < 1000; i++) {
			for (Window window : Window.getWindows()) {
				if (window instanceof JDialog && window.isShowing()) {
					return window;
				}
			}
			Thread.sleep(10);
		}
		throw new AssertionError("no dialog was shown");
	}

	/**
	 * Depth-first search in component order; the first match wins, and null means none was found.
	 */
	private static <T> T find(Container container, Class<T> type) {
		for (Component component : container.getComponents()) {
			if (type.isInstance(component)) {
				return type.cast(component);
			}
			if (component instanceof Container) {
				T found = find((Container) component, type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static Consumer<Window> answer(int option) {
		// Setting the pane's value does what pressing the button with that option does, and it
		// closes the dialog.
		return dialog -> find(dialog, JOptionPane.class).setValue(option);
	}

	private static Consumer<Window> type(String text) {
		return dialog -> {
			JOptionPane pane = find(dialog, JOptionPane.class);
			// The input value is set before OK, as typing comes before pressing the button.
			pane.setInputValue(text);
			pane.setValue(JOptionPane.OK_OPTION);
		};
	}

	/**
	 * Notes the message the dialog shows, then presses OK.
	 */
	private Consumer<Window> note() {
		return dialog -> {
			JOptionPane pane = find(dialog, JOptionPane.class);
			// The message is stored as the pane holds it, and tests compare it with strings.
			myMessages.add(pane.getMessage());
			pane.setValue(JOptionPane.OK_OPTION);
		};
	}

	/**
	 * Picks the file in the chooser, then presses its Open or Save button, or Cancel.
	 */
	private static Consumer<Window> choose(File file, boolean isApproved) {
		return dialog -> {
			JFileChooser chooser = find(dialog, JFileChooser.class);
			// approveSelection and cancelSelection do what the chooser's own buttons do and close
			// its dialog.
			chooser.setSelectedFile(file);
			if (isApproved) {
				chooser.approveSelection();
			} else {
				chooser.cancelSelection();
			}
		};
	}

	/**
	 * The toolbar button of the action with this name; the selection toggle has none.
	 */
	private AbstractButton button(String name) {
		for (Component component : find(myFrame.getContentPane(), JToolBar.class).getComponents()) {
			AbstractButton button = (AbstractButton) component;
			// Objects.equals lets button(null) match an action whose NAME is unset; every toolbar
			// component is cast to AbstractButton.
			if (Objects.equals(name, button.getAction().getValue(javax.swing.Action.NAME))) {
				return button;
			}
		}
		throw new AssertionError(name);
	}

	private JMenuItem menu(String name) {
		JMenuBar bar = myFrame.getJMenuBar();
		for (int i = 0; i < bar.getMenuCount(); i++) {
			for (int j = 0; j < bar.getMenu(i).getItemCount(); j++) {
				JMenuItem item = bar.getMenu(i).getItem(j);
				// getItem gives null for a separator, so those entries are skipped.
				if (item != null && name.equals(item.getText())) {
					return item;
				}
			}
		}
		throw new AssertionError(name);
	}

	private void mouse(int id, int x, int y, int count) {
		// Motion events carry no button; a drag reports button 1 held in its modifiers, while a
		// press, release or click reports BUTTON1 itself.
		boolean isMotion = id == MouseEvent.MOUSE_MOVED || id == MouseEvent.MOUSE_DRAGGED;
		// dispatchEvent delivers the event straight to the editor's own listeners, which pass it
		// on to the current tools.
		myEditor.dispatchEvent(new MouseEvent(myEditor, id, System.currentTimeMillis(),
				id == MouseEvent.MOUSE_DRAGGED ? InputEvent.BUTTON1_DOWN_MASK : 0, x, y, count, false,
				isMotion ? MouseEvent.NOBUTTON : MouseEvent.BUTTON1));
	}

	@SafeVarargs
	private final void click(int x, int y, int count, Consumer<Window>... answers) throws Exception {
		run(() -> {
			// A move comes first, so any tool that follows the pointer knows where it is before
			// the press.
			mouse(MouseEvent.MOUSE_MOVED, x, y, 0);
			mouse(MouseEvent.MOUSE_PRESSED, x, y, count);
			mouse(MouseEvent.MOUSE_RELEASED, x, y, count);
			// With count 2 the click event is a double click; the whole sequence is one job, so
			// any dialog it opens gets the answers.
			mouse(MouseEvent.MOUSE_CLICKED, x, y, count);
		}, answers);
	}

	private void drag(Point from, Point to) throws Exception {
		run(() -> {
			mouse(MouseEvent.MOUSE_MOVED, from.x, from.y, 0);
			mouse(MouseEvent.MOUSE_PRESSED, from.x, from.y, 1);
			// Halfway point, for example (105, 55) on a drag from (10, 10) to (200, 100).
			mouse(MouseEvent.MOUSE_DRAGGED, (from.x + to.x) / 2, (from.y + to.y) / 2, 0);
			mouse(MouseEvent.MOUSE_DRAGGED, to.x, to.y, 0);
			mouse(MouseEvent.MOUSE_RELEASED, to.x, to.y, 1);
		});
	}

	/**
	 * Places a gate with its toolbar toggle, then turns the selection tools back on.
	 */
	private IGateView place(String type, int x, int y) throws Exception {
		// Toolbar toggles are named after gate types; button(null) then brings back the selection
		// tools, so later clicks select instead of placing.
		run(() -> button(type).doClick());
		click(x, y, 1);
		run(() -> button(null).doClick());
		// The click point becomes the gate's upper-left corner, so the gate is found there.
		return myEditor.getView().getGateForLocation(x, y);
	}

	private Point dot(IPlug plug) {
		return ((IPlugView) myEditor.getView().getViewByElement(plug)).getCenter();
	}

	private void wire(IPlug from, IPlug to) throws Exception {
		// Wiring is a drag from one plug's dot to the other's.
		drag(dot(from), dot(to));
	}

	private ICircuit circuit() {
		return myEditor.getView().getCircuit();
	}

	/**
	 * The colour the drawing area shows just inside a point, such as a plug's dot.
	 */
	private Color colorAt(Point point) throws Exception {
		BufferedImage image = new BufferedImage(myEditor.getWidth(), myEditor.getHeight(), BufferedImage.TYPE_INT_RGB);
		// The painting runs on the event thread, like any other access to the editor.
		run(() -> {
			Graphics g = image.getGraphics();
			myEditor.paint(g);
			g.dispose();
		});
		// Reads the pixel one up and one left of the point, so point.x and point.y must be at
		// least 1.
		return new Color(image.getRGB(point.x - 1, point.y - 1));
	}

	/**
	 * IN at (20, 20) wired to NOT at (120, 20), wired to OUT at (220, 20).
	 */
	private IGateView[] placeInNotOut() throws Exception {
		IGateView[] gates = { place("IN", 20, 20), place("NOT", 120, 20), place("OUT", 220, 20) };
		// IN's output goes to NOT's input, then NOT's output goes to OUT's input.
		wire(gates[0].getGate().getOutput(0), gates[1].getGate().getInput(0));
		wire(gates[1].getGate().getOutput(0), gates[2].getGate().getInput(0));
		return gates;
	}

	public void testMainOpensEmptyCircuitWithMenusToolbarDrawingAreaAndErrorTable() throws Exception {
		JEditorFrame.main(new String[0]);
		// An empty job goes through the event queue after anything main has posted, so that work
		// has run before the frames are searched.
		run(() -> {
		});
		JEditorFrame started = null;
		for (Frame frame : Frame.getFrames()) {
			// The frame main started is the showing JEditorFrame other than the one setUp made.
			if (frame != myFrame && frame instanceof JEditorFrame && frame.isShowing()) {
				started = (JEditorFrame) frame;
			}
		}
		assertEquals("New circuit - LCE", started.getTitle());
		assertEquals("File", started.getJMenuBar().getMenu(0).getText());
		assertEquals("Edit", started.getJMenuBar().getMenu(1).getText());
		assertTrue(find(started.getContentPane(), JToolBar.class).isShowing());
		assertTrue(started.getEditor().isShowing());
		assertTrue(started.getErrorTable().isShowing());
		assertEquals(0, started.getEditor().getView().getCircuit().size());
		started.dispose();
	}

	public void testEachToolbarToggleOfAGateTypePlacesThatGateWhereClicked() throws Exception {
		String[] types = { "AND", "OR", "NOT", "XOR", "IN", "OUT" };
		for (int i = 0; i < types.length; i++) {
			// Corners 60 px apart in x: 20, 80, 140, 200, 260 and 320.
			IGateView gate = place(types[i], 20 + 60 * i, 30);
			assertEquals(types[i], gate.getGate().getType().name());
			assertEquals(new Point(20 + 60 * i, 30), gate.getUpperLeftCorner());
		}
		assertEquals(6, circuit().size());
		// The leading tilde shows the circuit has unsaved changes.
		assertEquals("~New circuit - LCE", myFrame.getTitle());
	}

	public void testClickSelectsOneGateAndAFrameSelectsTheGatesItTouches() throws Exception {
		IGateView and = place("AND", 20, 20);
		IGateView or = place("OR", 120, 20);
		// (130, 30) lies inside the OR placed at (120, 20).
		click(130, 30, 1);
		assertEquals(Collections.singleton(or), myEditor.getSelectedGates());
		drag(new Point(10, 10), new Point(200, 100));
		assertEquals(new HashSet<IGateView>(Arrays.asList(and, or)), myEditor.getSelectedGates());
		// This frame ends at x 100, short of the OR's corner at x 120, so only the AND is
		// selected.
		drag(new Point(10, 10), new Point(100, 100));
		assertEquals(Collections.singleton(and), myEditor.getSelectedGates());
	}

	public void testDraggingASelectedGateMovesEverySelectedGateWithPlugsAndWires() throws Exception {
		IGateView[] gates = placeInNotOut();
		IPlug output = gates[0].getGate().getOutput(0);
		Point outputDot = new Point(dot(output));
		// This frame covers the IN at x 20 and the NOT at x 120 but not the OUT at x 220; dragging
		// the IN by (30, 50) then moves both selected gates.
		drag(new Point(10, 10), new Point(200, 100));
		drag(new Point(30, 30), new Point(60, 80));
		assertEquals(new Point(50, 70), gates[0].getUpperLeftCorner());
		assertEquals(new Point(150, 70), gates[1].getUpperLeftCorner());
		assertEquals(new Point(220, 20), gates[2].getUpperLeftCorner());
		outputDot.translate(30, 50);
		assertEquals(outputDot, dot(output));
		assertSame(output.getWire(), gates[1].getGate().getInput(0).getWire());
	}

	public void testWireIsDrawnMovedByItsEndAndRemovedOnEmptySpace() throws Exception {
		IGateView in = place("IN", 20, 20);
		IGateView and = place("AND", 120, 20);
		IPlug output = in.getGate().getOutput(0);
		IPlug first = and.getGate().getInput(0);
		IPlug second = and.getGate().getInput(1);
		// The drag starts at the input and ends at the output, yet the wire still runs from the
		// output to that input.
		wire(first, output);
		IWire wire = output.getWire();
		assertSame(first, wire.getTo());
		// Dragging from a wired input to a free one moves the wire's end and frees the first
		// input.
		wire(first, second);
		assertNull(first.getWire());
		assertSame(second, wire.getTo());
		assertSame(wire, output.getWire());
		// Dropping a wire's end on empty space deletes the wire from both plugs and from the view.
		drag(dot(second), new Point(300, 200));
		assertNull(output.getWire());
		assertNull(second.getWire());
		assertNull(myEditor.getView().getViewByElement(wire));
	}

	public void testPlusBoxesAddAnInputOrAnOutputWhereTheGateTypeAllowsIt() throws Exception {
		IGateView and = place("AND", 20, 20);
		IGateView not = place("NOT", 120, 20);
		// 4 px inside the AND's lower-left corner adds an input; 4 px inside the lower-right
		// corner adds an output; the same spot on a NOT adds nothing.
		click(24, 20 + and.getHeight() - 4, 1);
		assertEquals(3, and.getGate().getInputCount());
		click(20 + and.getWidth() - 4, 20 + and.getHeight() - 4, 1);
		assertEquals(2, and.getGate().getOutputCount());
		click(124, 20 + not.getHeight() - 4, 1);
		assertEquals(1, not.getGate().getInputCount());
	}

	public void testMarkerDeletesAPlugWithItsWireButNotTheLastOne() throws Exception {
		IGateView in = place("IN", 20, 20);
		IGateView and = place("AND", 120, 20);
		wire(in.getGate().getOutput(0), and.getGate().getInput(1));
		// x + 41 at y 56 adds a second output to the IN; then the clicks 3 px beside a plug delete
		// it.
		click(in.getUpperLeftCorner().x + 41, 56, 1);
		assertEquals(2, in.getGate().getOutputCount());
		Point input = and.getInputs().get(1);
		click(input.x + 3, input.y, 1);
		assertEquals(1, and.getGate().getInputCount());
		assertNull(in.getGate().getOutput(0).getWire());
		input = and.getInputs().get(0);
		// The AND is down to its last input, so this click leaves it in place.
		click(input.x + 3, input.y, 1);
		assertEquals(1, and.getGate().getInputCount());
		Point output = in.getOutputs().get(0);
		click(output.x - 3, output.y, 1);
		assertEquals(1, in.getGate().getOutputCount());
	}

	public void testEditDeleteRemovesSelectedGatesAndTheirWires() throws Exception {
		IGateView[] gates = placeInNotOut();
		click(130, 30, 1);
		run(() -> menu("Delete").doClick());
		assertFalse(circuit().getAllGates().contains(gates[1].getGate()));
		assertEquals(2, circuit().size());
		assertNull(gates[0].getGate().getOutput(0).getWire());
		assertNull(gates[2].getGate().getInput(0).getWire());
		assertNull(myEditor.getView().getViewByElement(gates[1].getGate().getInput(0)));
		assertTrue(myEditor.getSelectedGates().isEmpty());
		// Two rows remain once the NOT and its wires are gone.
		assertEquals(2, myFrame.getErrorTable().getRowCount());
	}

	public void testDoubleClickOnInGateAsksForOneBitPerOutputUntilValidOrCancelled() throws Exception {
		IGateView in = place("IN", 20, 20);
		// Gives the IN a second output, then selects it, so the double click asks for two bits.
		click(61, 56, 1);
		click(30, 30, 1);
		// "1a" has a character other than 0 or 1 and "101" has three bits for two outputs, so the
		// dialog is asked a third time and "10" is accepted.
		click(30, 30, 2, type("1a"), type("101"), type("10"));
		assertEquals(Boolean.TRUE, circuit().getInterpreter().getVisitedPlugs().get(in.getGate().getOutput(0)));
		assertEquals(Boolean.FALSE, circuit().getInterpreter().getVisitedPlugs().get(in.getGate().getOutput(1)));
		// Cancel leaves the values already set as they were.
		click(30, 30, 2, answer(JOptionPane.CANCEL_OPTION));
		assertEquals(Boolean.TRUE, circuit().getInterpreter().getVisitedPlugs().get(in.getGate().getOutput(0)));
	}

	public void testErrorTableListsUnwiredPlugsAndCyclesAndPickedRowTurnsRed() throws Exception {
		IGateView not = place("NOT", 20, 20);
		JTable table = myFrame.getErrorTable();
		ErrorTableModel model = (ErrorTableModel) table.getModel();
		// A lone NOT gives two rows, the first a warning about one of its plugs.
		assertEquals(2, table.getRowCount());
		assertEquals("Warning", table.getValueAt(0, 0));
		Point plug = dot((IPlug) model.getError(0).getElement());
		// The dot is black, turns red while its row is picked, and turns black again once the
		// selection is cleared.
		assertEquals(Color.BLACK, colorAt(plug));
		run(() -> table.setRowSelectionInterval(0, 0));
		assertEquals(Color.RED, colorAt(plug));
		run(() -> table.clearSelection());
		assertEquals(Color.BLACK, colorAt(plug));

		// IN -> XOR -> NOT -> back into XOR
		IGateView in = place("IN", 20, 120);
		IGateView xor = place("XOR", 120, 120);
		wire(in.getGate().getOutput(0), xor.getGate().getInput(0));
		wire(xor.getGate().getOutput(0), not.getGate().getInput(0));
		// NOT's output back into XOR's second input closes a cycle, and the table then holds one
		// error whose element is a wire.
		wire(not.getGate().getOutput(0), xor.getGate().getInput(1));
		assertEquals(1, table.getRowCount());
		assertEquals("Error", table.getValueAt(0, 0));
		IWire wire = (IWire) model.getError(0).getElement();
		Point from = dot(wire.getFrom());
		Point to = dot(wire.getTo());
		// The +1 offsets colorAt's step back, so the pixel read is the wire's exact midpoint.
		Point middle = new Point((from.x + to.x) / 2 + 1, (from.y + to.y) / 2 + 1);
		run(() -> table.setRowSelectionInterval(0, 0));
		Color color = colorAt(middle);
		// Any colour that is mostly red passes, not only pure red.
		assertTrue(color.toString(), color.getRed() > color.getGreen() + 64 && color.getRed() > color.getBlue() + 64);
	}

	public void testRunIsEnabledOnceInputsAreSetAndShowsEachPlugsValue() throws Exception {
		IGateView[] gates = placeInNotOut();
		Point notInput = dot(gates[1].getGate().getInput(0));
		Point outInput = dot(gates[2].getGate().getInput(0));
		assertFalse(button("interprete").isEnabled());
		click(30, 30, 1);
		click(30, 30, 2, type("1"));
		assertTrue(button("interprete").isEnabled());
		assertTrue(button("step").isEnabled());
		assertTrue(button("reset").isEnabled());
		// One step sets NOT's input green for the value 1 while OUT's input, not reached yet,
		// stays black; a full run then turns OUT's input red for NOT(1) = 0.
		run(() -> button("step").doClick());
		assertEquals(Color.GREEN, colorAt(notInput));
		assertEquals(Color.BLACK, colorAt(outInput));
		run(() -> button("interprete").doClick());
		assertEquals(Color.RED, colorAt(outInput));
		run(() -> button("reset").doClick());
		assertEquals(Color.BLACK, colorAt(outInput));
		assertEquals(Color.BLACK, colorAt(notInput));
	}

	public void testNewAsksToSaveChangesAndCancelKeepsTheCircuit() throws Exception {
		place("AND", 20, 20);
		// With unsaved changes New asks first; Cancel keeps the gate, No throws it away.
		run(() -> menu("New").doClick(), answer(JOptionPane.CANCEL_OPTION));
		assertEquals(1, circuit().size());
		run(() -> menu("New").doClick(), answer(JOptionPane.NO_OPTION));
		assertEquals(0, circuit().size());
		assertEquals("New circuit - LCE", myFrame.getTitle());
		place("AND", 20, 20);
		// The error table follows the new circuit: three rows for one AND.
		assertEquals(3, myFrame.getErrorTable().getRowCount());
	}

	public void testSaveAsAddsXmlAndSaveWritesTheSameFile() throws Exception {
		File folder = Files.createTempDirectory("lce").toFile();
		IGateView[] gates = placeInNotOut();
		// A cancelled Save as writes nothing; an approved one adds ".xml" to "c1".
		run(() -> menu("Save as").doClick(), choose(new File(folder, "other"), false));
		assertFalse(new File(folder, "other.xml").exists());
		run(() -> menu("Save as").doClick(), choose(new File(folder, "c1"), true));
		File file = new File(folder, "c1.xml");
		assertTrue(file.exists());
		assertEquals("c1.xml - LCE", myFrame.getTitle());
		assertFalse(button("Save").isEnabled());
		click(130, 30, 1);
		// Moving the selected NOT down 60 px puts its corner at y 80 and marks the circuit
		// changed; Save then rewrites c1.xml without a chooser.
		drag(new Point(130, 30), new Point(130, 90));
		assertEquals("~c1.xml - LCE", myFrame.getTitle());
		run(() -> menu("Save").doClick());
		assertEquals("c1.xml - LCE", myFrame.getTitle());
		assertTrue(new String(Files.readAllBytes(file.toPath()), "UTF-8").contains("y=\"80\""));
		assertEquals(new Point(120, 80), gates[1].getUpperLeftCorner());
	}

	public void testFailedSaveIsShownAndKeepsTheCircuitAndItsChanges() throws Exception {
		File folder = Files.createTempDirectory("lce").toFile();
		File full = new File(folder, "full.xml");
		Files.createSymbolicLink(full.toPath(), new File("/dev/full").toPath());
		place("AND", 20, 20);
		// Writes to /dev/full fail, so saving during New shows an error, and the unsaved circuit
		// stays in place.
		run(() -> menu("New").doClick(), answer(JOptionPane.YES_OPTION), choose(full, true), note());
		assertEquals(1, circuit().size());
		File file = new File(folder, "c1.xml");
		run(() -> menu("Save as").doClick(), choose(file, true));
		assertTrue(file.delete());
		Files.createSymbolicLink(file.toPath(), full.toPath());
		place("OR", 120, 20);
		// The saved file now points to /dev/full too, so Save fails and the title keeps its tilde.
		run(() -> menu("Save").doClick(), note());
		assertEquals("~c1.xml - LCE", myFrame.getTitle());
		assertEquals(Arrays.asList("File could not be written", "File could not be written"), myMessages);
	}

	public void testOpenReadsASavedCircuitAndKeepsTheCircuitOnBrokenFilesOrCancel() throws Exception {
		File folder = Files.createTempDirectory("lce").toFile();
		File file = new File(folder, "c1.xml");
		placeInNotOut();
		run(() -> menu("Save as").doClick(), choose(file, true));
		// The circuit was just saved, so New asks nothing.
		run(() -> menu("New").doClick());
		// Opening is cancelled, so the empty circuit stays.
		run(() -> menu("Open").doClick(), choose(file, false));
		assertEquals(0, circuit().size());
		run(() -> menu("Open").doClick(), choose(file, true));
		assertEquals(3, circuit().size());
		assertEquals("c1.xml - LCE", myFrame.getTitle());
		IGateView not = myEditor.getView().getGateForLocation(130, 30);
		assertEquals("NOT", not.getName());
		click(30, 30, 1);
		// Setting the input leaves unsaved changes, so each later Open asks first and gets No.
		click(30, 30, 2, type("0"));
		run(() -> button("interprete").doClick());
		// The loaded NOT turns input 0 into 1, and its output is drawn green.
		assertEquals(Color.GREEN, colorAt(dot(not.getGate().getOutput(0))));

		String[] contents = { "<circuit><gate", "<gates/>" };
		for (String content : contents) {
			File broken = new File(folder, "broken.xml");
			try (OutputStream out = new FileOutputStream(broken)) {
				out.write(content.getBytes("UTF-8"));
			}
			run(() -> menu("Open").doClick(), answer(JOptionPane.NO_OPTION), choose(broken, true), note());
			assertEquals(3, circuit().size());
		}
		// Truncated XML gives the format message; well-formed XML with the wrong root gives the
		// structure message.
		assertEquals(Arrays.asList("File has invalid xml format", "File has invalid structure"), myMessages);
	}

	public void testExitAndCloseBoxAskToSaveChangesAndCancelKeepsRunning() throws Exception {
		place("AND", 20, 20);
		// Only Cancel can be answered here: any other answer makes the application exit, and with
		// it the whole test run.
		run(() -> menu("Exit").doClick(), answer(JOptionPane.CANCEL_OPTION));
		run(() -> myFrame.dispatchEvent(new WindowEvent(myFrame, WindowEvent.WINDOW_CLOSING)),
				answer(JOptionPane.CANCEL_OPTION));
		assertTrue(myFrame.isShowing());
	}
}
