/*
 * Main window of a logic circuit editor. It builds the menus, the toolbar and a split pane that
 * holds the JEditor canvas above an error table, and each command is a Swing Action inner class.
 * The file actions share myCurrentFile and the hasChanged flag. Any action that would drop the
 * current circuit first calls promptForSaving when hasChanged is true, and goes ahead unless that
 * returns CANCEL_OPTION. The toolbar toggle buttons install editing tools into the editor and
 * record the chosen action through setCurrentTool. The run, step and reset actions start with no
 * interpreter and stay disabled until setInterpreter and setInterpreterActive(true) are called.
 */
package ru.pritazo.vorobiev.lce.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashSet;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.xml.stream.XMLStreamException;

import ru.pritazo.vorobiev.lce.circuit.Circuit;
import ru.pritazo.vorobiev.lce.circuit.CircuitChangeListener;
import ru.pritazo.vorobiev.lce.circuit.ICircuit;
import ru.pritazo.vorobiev.lce.interpreter.IInterpreter;
import ru.pritazo.vorobiev.lce.io.CircuitLoader;
import ru.pritazo.vorobiev.lce.io.CircuitSaver;
import ru.pritazo.vorobiev.lce.io.EditorFileFilter;
import ru.pritazo.vorobiev.lce.io.WrongFileFormatException;
import ru.pritazo.vorobiev.lce.io.WrongFileStructureException;
import ru.pritazo.vorobiev.lce.ui.tools.ITool;
import ru.pritazo.vorobiev.lce.ui.tools.impl.AddingInputOutputTool;
import ru.pritazo.vorobiev.lce.ui.tools.impl.AndGateCreationTool;
import ru.pritazo.vorobiev.lce.ui.tools.impl.DeletingInputOutputTool;
import ru.pritazo.vorobiev.lce.ui.tools.impl.GateDraggingTool;
import ru.pritazo.vorobiev.lce.ui.tools.impl.GateSelectionTool;
import ru.pritazo.vorobiev.lce.ui.tools.impl.InGateCreationTool;
import ru.pritazo.vorobiev.lce.ui.tools.impl.NotGateCreationTool;
import ru.pritazo.vorobiev.lce.ui.tools.impl.OrGateCreationTool;
import ru.pritazo.vorobiev.lce.ui.tools.impl.OutGateCreationTool;
import ru.pritazo.vorobiev.lce.ui.tools.impl.SettingInputsTool;
import ru.pritazo.vorobiev.lce.ui.tools.impl.WireSelectionTool;
import ru.pritazo.vorobiev.lce.ui.tools.impl.XorGateCreationTool;
import ru.pritazo.vorobiev.lce.view.ICircuitView;
import ru.pritazo.vorobiev.lce.view.IGateView;
import ru.pritazo.vorobiev.lce.view.impl.CircuitView;

public class JEditorFrame extends JFrame {

	private static final long serialVersionUID = 1L;

	/**
	 * The canvas shared by every action below; each inner action gets this same instance through
	 * its constructor and keeps its own reference to it.
	 */
	private JEditor myEditor;

	/**
	 * These three are built with a null interpreter and call it without a check, so they must stay
	 * disabled until setInterpreter hands them one.
	 */
	private final StepAction myStepAction;
	private final InterpreteAction myInterpreteAction;
	private final ResetInterpreterAction myResetInterpreterAction;

	private final NewFileAction myNewFileAction;

	private final OpenFileAction myOpenAction;

	/**
	 * Enabled only while hasChanged is true; setChanged toggles it together with the tilde in the
	 * title.
	 */
	private final SaveAction mySaveAction;

	private final SaveAsAction mySaveAsAction;

	private final DeleteSelectedGateAction myDeleteAction;

	private final JScrollPane myErrorPane;

	private final JTable myErrorTable;

	/**
	 * The toolbar action picked last. setCurrentTool re-enables it before replacing it, and it is
	 * null only until the constructor fires the selection action.
	 */
	private AbstractAction myCurrentTool;

	// file, associated with the project
	private File myCurrentFile;

	/**
	 * true, if there are non-saved changes, false otherwise
	 */
	private boolean hasChanged = false;

	//////////////////////////////////
	// Constructor
	//////////////////////////////////

	public JEditorFrame() {

		// A null file sends the first Save to the Save As dialog.
		myCurrentFile = null;
		setSize(800, 600);
		// With DO_NOTHING_ON_CLOSE the close button leaves the window open, so closing is handled
		// by the FrameClosingListener added next.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		addWindowListener(new FrameClosingListener(this));
		setTitle("New circuit - LCE");
		myEditor = new JEditor();
		myEditor.addChangeListener(new EditorChangeListener(this));
		// Listeners belong to a circuit object, so NewFileAction and OpenFileAction attach a new
		// CircuitChangeListener to each circuit they install.
		ICircuit circuit = myEditor.getView().getCircuit();
		circuit.addChangeListener(new CircuitChangeListener(circuit, this));

		// setting up actions
		myOpenAction = new OpenFileAction(myEditor);
		mySaveAction = new SaveAction(myEditor);
		// Nothing is unsaved yet; setChanged(true) enables Save later.
		mySaveAction.setEnabled(false);
		mySaveAsAction = new SaveAsAction(myEditor);
		myDeleteAction = new DeleteSelectedGateAction(myEditor);
		myNewFileAction = new NewFileAction(myEditor);

		// setting up menu bar
		final JMenuBar menuBar = new JMenuBar();

		final JMenu fileMenu = new JMenu("File");
		fileMenu.setMnemonic(KeyEvent.VK_F);
		fileMenu.add(myNewFileAction);
		fileMenu.add(myOpenAction);
		fileMenu.add(mySaveAction);
		fileMenu.add(mySaveAsAction);
		fileMenu.add(new JSeparator());
		fileMenu.add(new ExitAction());

		final JMenu editMenu = new JMenu("Edit");
		editMenu.add(myDeleteAction);

		menuBar.add(fileMenu);
		menuBar.add(editMenu);

		setJMenuBar(menuBar);

		final JToolBar toolbar = new JToolBar();
		toolbar.setFloatable(false);
		// The menu and the toolbar share the same action objects, so disabling Save greys out both
		// the menu item and the button.
		toolbar.add(myNewFileAction);
		toolbar.add(myOpenAction);
		toolbar.add(mySaveAction);
		// setInterpreterActive touches all three interpreter actions, so it may only run after
		// each one has been assigned.
		myStepAction = new StepAction(null);
		myInterpreteAction = new InterpreteAction(null);
		myResetInterpreterAction = new ResetInterpreterAction(null);
		setInterpreterActive(false);
		toolbar.add(myStepAction);
		toolbar.add(myInterpreteAction);
		toolbar.add(myResetInterpreterAction);

		final AbstractAction selectionTool = new SetSelectionToolsAction(myEditor);
		final JToggleButton selection = new JToggleButton(selectionTool);
		final JToggleButton and = new JToggleButton(new AndCreationToolsAction(myEditor));
		final JToggleButton or = new JToggleButton(new OrCreationToolsAction(myEditor));
		final JToggleButton not = new JToggleButton(new NotCreationToolsAction(myEditor));
		final JToggleButton xor = new JToggleButton(new XorCreationToolsAction(myEditor));
		final JToggleButton in = new JToggleButton(new InCreationToolsAction(myEditor));
		final JToggleButton out = new JToggleButton(new OutCreationToolsAction(myEditor));

		// The group makes the toggle buttons mutually exclusive, so only one tool mode shows as
		// pressed at a time.
		final ButtonGroup buttonGroup = new ButtonGroup();

		buttonGroup.add(selection);
		buttonGroup.add(and);
		buttonGroup.add(not);
		buttonGroup.add(or);
		buttonGroup.add(xor);
		buttonGroup.add(in);
		buttonGroup.add(out);

		toolbar.add(selection);
		toolbar.add(and);
		toolbar.add(or);
		toolbar.add(not);
		toolbar.add(xor);
		toolbar.add(in);
		toolbar.add(out);

		getContentPane().add(toolbar, BorderLayout.NORTH);
		// Firing the selection action by hand installs the selection tools and sets myCurrentTool,
		// so the frame opens in selection mode.
		selectionTool.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, ""));

		ErrorTableModel tableModel = new ErrorTableModel();
		myErrorTable = new JTable(tableModel);
		ListSelectionModel selectionModel = myErrorTable.getSelectionModel();
		// Row selections in the error table go to ErrorSelectionListener, which gets both the
		// table model and the editor.
		selectionModel.addListSelectionListener(new ErrorSelectionListener(tableModel, myEditor));
		myErrorTable.setSelectionModel(selectionModel);
		// Single selection of whole rows means at most one error row is chosen at a time.
		myErrorTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		myErrorTable.setRowSelectionAllowed(true);
		myErrorTable.setColumnSelectionAllowed(false);
		JSplitPane splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
		JScrollPane editorScrollPane = new JScrollPane(myEditor);
		myErrorPane = new JScrollPane(myErrorTable);
		splitPane.setTopComponent(editorScrollPane);
		splitPane.setBottomComponent(myErrorPane);
		// A resize weight of 1 gives all extra height to the editor on top when the window grows.
		// The divider starts 400 pixels down in the 600-pixel frame.
		splitPane.setResizeWeight(1);
		splitPane.setDividerLocation(400);
		getContentPane().add(splitPane);
	}

	/**
	 * Starts the editor with an empty circuit.
	 */
	public static void main(String[] args) {
		// invokeLater builds and shows the frame on the event dispatch thread.
		SwingUtilities.invokeLater(() -> new JEditorFrame().setVisible(true));
	}

	//////////////////
	// Getters
	//////////////////

	/**
	 * @return the componet for editing circuits
	 */
	public JEditor getEditor() {
		return myEditor;
	}

	//////////////////
	// Changer
	//////////////////

	/**
	 * indicates that there are not saved changes in the project
	 * 
	 * @param changed
	 */
	public void setChanged(boolean changed) {
		String title = getTitle();
		// The body runs only when the state flips, so repeated calls with true add a single tilde.
		// For example, "adder.xml - LCE" becomes "~adder.xml - LCE", and replaceFirst strips that
		// first tilde again on false.
		if (hasChanged != changed) {
			if (!changed) {
				title = title.replaceFirst("~", "");
				mySaveAction.setEnabled(false);
			} else {
				title = "~" + title;
				mySaveAction.setEnabled(true);
			}
			setTitle(title);
			hasChanged = changed;
		}
	}

	/**
	 * @return true, if there were changes made since last save, false otherwise
	 */
	public boolean hasChanged() {
		return hasChanged;
	}

	/**
	 * Saves current circuit to the file
	 */
	public void save() {
		// Goes through SaveAction, so without a current file this opens the Save As dialog.
		// Callers read hasChanged afterwards to learn whether the save happened.
		mySaveAction.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, ""));
	}

	/**
	 * @param isActive
	 *            true, iff interpreter can be used
	 */
	public void setInterpreterActive(boolean isActive) {

		// All three switch together, because none of them works without the interpreter given
		// through setInterpreter.
		myInterpreteAction.setEnabled(isActive);
		myStepAction.setEnabled(isActive);
		myResetInterpreterAction.setEnabled(isActive);
	}

	/**
	 * @param isActive
	 *            true, iff saving circuit is possible
	 */
	public void setSaverActive(boolean isActive) {

		// Only Save As is toggled here; Save follows the changed flag through setChanged.
		mySaveAsAction.setEnabled(isActive);
	}

	/**
	 * @return the table view for compile errors
	 */
	public JTable getErrorTable() {
		return myErrorTable;

	}

	/**
	 * @return small scroll pane containing the error table
	 */
	public JScrollPane getErrorPane() {
		return myErrorPane;
	}

	/**
	 * sets an interpreter of current circuit
	 * 
	 * @param interpreter
	 */
	public void setInterpreter(IInterpreter interpreter) {

		// All three actions share one interpreter; enabling them is a separate call to
		// setInterpreterActive.
		myInterpreteAction.setInterpreter(interpreter);
		myStepAction.setInterpreter(interpreter);
		myResetInterpreterAction.setInterpreter(interpreter);
	}

	/**
	 * sets current tool action, clearing the selection and re-enabling the
	 * last used action
	 * 
	 * @param tool
	 *            tool to be set as current
	 */
	private void setCurrentTool(AbstractAction tool) {
		// Selection is cleared before the switch so gates chosen under one tool do not carry over
		// into the next. The previous action is then re-enabled and replaced, and repaint removes
		// any leftover highlight.
		myEditor.clearSelection();
		if (myCurrentTool != null) {
			if (myCurrentTool instanceof DeleteSelectedGateAction) {
				myEditor.clearSelection();
			}
			myCurrentTool.setEnabled(true);
		}
		myCurrentTool = tool;
		repaint();
	}

	/**
	 * prompts user for saving project
	 * 
	 * @return JOptionPane.CANCEL_OPTION if canceled or not saved
	 *         JOptionPane.OK_OPTION if saved, JOptionPane.NO_OPTION if
	 *         user does not want to save
	 */
	public int promptForSaving() {
		// After YES, save() has been called. If no file is set, that opens the Save As dialog. A save
		// that was cancelled or failed leaves the changes unsaved and counts as CANCEL_OPTION. Any
		// other answer lets the caller go ahead.
		final int answer = JOptionPane.showConfirmDialog(this, "Do you want to save changes?", "Close application",
				JOptionPane.YES_NO_CANCEL_OPTION);
		if (answer == JOptionPane.YES_OPTION) {
			save();
			if (hasChanged) {
				return JOptionPane.CANCEL_OPTION;
			}
		}
		// After NO, or after a save that succeeded, the dialog answer comes back unchanged.
		// YES_OPTION and OK_OPTION are both 0, so a successful save returns the value the Javadoc
		// calls OK_OPTION.
		return answer;
	}

	/**
	 * Runs the interpreter over the whole circuit on each trigger.
	 */
	private class InterpreteAction extends AbstractAction {

		private static final long serialVersionUID = 1L;

		private IInterpreter myInterpreter;

		public InterpreteAction(IInterpreter interpreter) {
			this.myInterpreter = interpreter;
			this.putValue(Action.NAME, "interprete"); //$NON-NLS-1$
			this.putValue(Action.SMALL_ICON, new ImageIcon(getClass().getResource("icons/Interprete.gif")));
		}

		public void setInterpreter(IInterpreter interpreter) {
			this.myInterpreter = interpreter;
		}

		/**
		 * {@inheritDoc}
		 */
		public void actionPerformed(ActionEvent e) {

			myInterpreter.interprete();
			// The repaint lets the canvas show the values the interpreter just computed.
			repaint();
		}

	}

	/**
	 * Advances the interpreter by one step on each trigger, then repaints.
	 */
	private class StepAction extends AbstractAction {

		private static final long serialVersionUID = 1L;

		private IInterpreter myInterpreter;

		public StepAction(IInterpreter interpreter) {
			this.myInterpreter = interpreter;
			this.putValue(Action.NAME, "step"); //$NON-NLS-1$
			this.putValue(Action.SMALL_ICON, new ImageIcon(getClass().getResource("icons/Step.gif")));
		}

		public void setInterpreter(IInterpreter interpreter) {
			this.myInterpreter = interpreter;
		}

		/**
		 * {@inheritDoc}
		 */
		public void actionPerformed(ActionEvent e) {

			myInterpreter.step();
			repaint();
		}

	}

	/**
	 * Calls reset on the interpreter and repaints, which is how the toolbar's stop button returns
	 * a run to its start.
	 */
	private class ResetInterpreterAction extends AbstractAction {

		private static final long serialVersionUID = 1L;

		private IInterpreter myInterpreter;

		public ResetInterpreterAction(IInterpreter interpreter) {
			this.myInterpreter = interpreter;
			this.putValue(Action.NAME, "reset"); //$NON-NLS-1$
			this.putValue(Action.SMALL_ICON, new ImageIcon(getClass().getResource("icons/Stop.gif")));
		}

		public void setInterpreter(IInterpreter interpreter) {
			this.myInterpreter = interpreter;
		}

		/**
		 * {@inheritDoc}
		 */
		public void actionPerformed(ActionEvent e) {

			myInterpreter.reset();
			repaint();

		}
	}

	private class NewFileAction extends AbstractAction {

		private static final long serialVersionUID = 1L;

		private JEditor myEditor;

		public NewFileAction(JEditor editor) {
			this.myEditor = editor;
			putValue(AbstractAction.NAME, "New");
			putValue(AbstractAction.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_N, InputEvent.CTRL_DOWN_MASK));
			this.putValue(Action.SMALL_ICON, new ImageIcon(getClass().getResource("icons/New.gif")));
		}

		public void actionPerformed(ActionEvent e) {

			// -1 means no prompt was shown. It differs from CANCEL_OPTION, which is 2, so an
			// unchanged circuit is replaced without asking.
			int answer = -1;
			if (JEditorFrame.this.hasChanged()) {
				answer = promptForSaving();
			}

			if (answer != JOptionPane.CANCEL_OPTION) {
				JEditorFrame.this.setTitle("New circuit - LCE");
				myCurrentFile = null;
				// The listener is attached before fireCircuitChanged so that it receives the first
				// notification for the empty circuit.
				ICircuit circuit = new Circuit();
				circuit.addChangeListener(new CircuitChangeListener(circuit, JEditorFrame.this));
				circuit.fireCircuitChanged();
				myEditor.setView(new CircuitView(circuit));
				// Zero sizes shrink the canvas, so the scroll pane no longer keeps the old
				// circuit's extent.
				myEditor.setSize(new Dimension(0, 0));
				myEditor.setPreferredSize(new Dimension(0, 0));
				// This comes after the notification, so the new circuit always ends up unmarked,
				// whatever the listener did to the flag.
				setChanged(false);
				myEditor.repaint();
			}
		}

	}

	private class OpenFileAction extends AbstractAction {

		private static final long serialVersionUID = 1L;

		private JEditor myEditor;

		public OpenFileAction(JEditor editor) {
			this.myEditor = editor;
			this.putValue(Action.NAME, "Open"); //$NON-NLS-1$
			putValue(AbstractAction.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_O, InputEvent.CTRL_DOWN_MASK));
			this.putValue(Action.SMALL_ICON, new ImageIcon(getClass().getResource("icons/Open.gif")));
		}

		/**
		 * {@inheritDoc}
		 */
		public void actionPerformed(ActionEvent e) {

			// Same sentinel as in NewFileAction: with no unsaved changes the chooser opens at
			// once.
			int answer = -1;
			if (JEditorFrame.this.hasChanged()) {
				answer = promptForSaving();
			}

			if (answer != JOptionPane.CANCEL_OPTION) {

				JFileChooser fileChooser = new JFileChooser();
				fileChooser.setFileFilter(new EditorFileFilter());
				// The chooser still names a clicked file after Cancel, so only its answer counts.
				int result = fileChooser.showOpenDialog(JEditorFrame.this);
				File file = fileChooser.getSelectedFile();
				if (result == JFileChooser.APPROVE_OPTION && file != null) {
					CircuitLoader loader = new CircuitLoader();
					try {
						// loadCircuit runs before any state is touched, so on either exception the
						// current circuit, file and title stay as they were.
						loader.loadCircuit(file);
						ICircuitView view = loader.getCircuitView();
						myEditor.setView(view);
						// Unlike New, which zeroes the canvas size, the loaded view goes through
						// ensureSize.
						myEditor.ensureSize();
						ICircuit circuit = view.getCircuit();
						circuit.addChangeListener(new CircuitChangeListener(circuit, JEditorFrame.this));
						circuit.fireCircuitChanged();
						// Cleared after fireCircuitChanged, as in NewFileAction, so a freshly
						// opened file counts as saved.
						JEditorFrame.this.setChanged(false);
						repaint();
						// myEditor.getView() is already the view installed above, so the
						// interpreter of the loaded circuit is set up with that same circuit.
						myEditor.getView().getCircuit().getInterpreter().setUp(view.getCircuit());
						// The file is recorded only once loading has succeeded, so later Saves
						// write back to it.
						myCurrentFile = file;

						JEditorFrame.this.setTitle(file.getName() + " - LCE");
					} catch (WrongFileStructureException ex) {
						JOptionPane.showMessageDialog(JEditorFrame.this, "File has invalid structure");
					} catch (WrongFileFormatException ex) {
						JOptionPane.showMessageDialog(JEditorFrame.this, "File has invalid xml format");
					}
				}
			}
		}
	}

	private class SaveAsAction extends AbstractAction {

		private static final long serialVersionUID = 1L;

		private JEditor myEditor;

		public SaveAsAction(JEditor editor) {
			this.myEditor = editor;
			this.putValue(Action.NAME, "Save as"); //$NON-NLS-1$
			this.putValue(Action.SMALL_ICON, new ImageIcon(getClass().getResource("icons/Save.gif")));
		}

		public void actionPerformed(ActionEvent e) {

			JFileChooser fileChooser = new JFileChooser();
			fileChooser.setFileFilter(new EditorFileFilter());
			int result = fileChooser.showSaveDialog(JEditorFrame.this);
			File file = fileChooser.getSelectedFile();
			if (result == JFileChooser.APPROVE_OPTION && file != null) {
				// A missing extension is added. For example, "adder" becomes "adder.xml" and
				// "adder.xml" stays as is; endsWith is case-sensitive, so "adder.XML" becomes
				// "adder.XML.xml".
				String path = file.getAbsolutePath();
				if (!path.endsWith(".xml")) {
					file = new File(path + ".xml"); //$NON-NLS-1$
				}
				CircuitSaver saver = new CircuitSaver();
				try {
					saver.saveCircuitToFile(myEditor.getView(), file);
					// The flag, the current file and the title change only after the write
					// succeeds. On either exception the previous file stays current and the
					// changes stay flagged.
					setChanged(false);
					myCurrentFile = file;
					JEditorFrame.this.setTitle(file.getName() + " - LCE");
				} catch (FileNotFoundException e1) {
					JOptionPane.showMessageDialog(JEditorFrame.this, "File was not found");
				} catch (XMLStreamException e1) {
					JOptionPane.showMessageDialog(JEditorFrame.this, "File could not be written");
				}
			}
		}
	}

	private class SaveAction extends AbstractAction {

		private static final long serialVersionUID = 1L;

		private JEditor myEditor;

		public SaveAction(JEditor editor) {
			this.myEditor = editor;
			this.putValue(Action.NAME, "Save"); //$NON-NLS-1$
			putValue(AbstractAction.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_DOWN_MASK));
			this.putValue(Action.SMALL_ICON, new ImageIcon(getClass().getResource("icons/Save.gif")));
		}

		public void actionPerformed(ActionEvent e) {

			// Without a current file there is nowhere to write, so the event is passed on to Save
			// As.
			if (myCurrentFile != null) {
				CircuitSaver saver = new CircuitSaver();
				try {
					saver.saveCircuitToFile(myEditor.getView(), myCurrentFile);
					// On failure hasChanged stays true, which promptForSaving reads as a cancel.
					setChanged(false);
				} catch (FileNotFoundException e1) {
					JOptionPane.showMessageDialog(JEditorFrame.this, "File was not found");
				} catch (XMLStreamException e1) {
					JOptionPane.showMessageDialog(JEditorFrame.this, "File could not be written");
				}
			} else {
				mySaveAsAction.actionPerformed(e);
			}
		}

	}

	private class ExitAction extends AbstractAction {

		private static final long serialVersionUID = 1L;

		public ExitAction() {
			this.putValue(Action.NAME, "Exit"); //$NON-NLS-1$
			putValue(AbstractAction.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_W, InputEvent.CTRL_DOWN_MASK));
		}

		public void actionPerformed(ActionEvent e) {

			// Unsaved changes trigger the prompt, and the program ends unless the user cancels or
			// the save does not finish.
			if (JEditorFrame.this.hasChanged()) {
				final int answer = promptForSaving();
				if (answer != JOptionPane.CANCEL_OPTION) {
					// System.exit stops the JVM at once; nothing after this line runs.
					System.exit(0);
				}
			} else {
				System.exit(0);
			}
		}
	}

	private class DeleteSelectedGateAction extends AbstractAction {

		private static final long serialVersionUID = 1L;

		private JEditor myEditor;

		public DeleteSelectedGateAction(JEditor editor) {
			this.myEditor = editor;
			this.putValue(Action.NAME, "Delete"); //$NON-NLS-1$
			// The Delete key is the accelerator, so deletion is reachable from the Edit menu and
			// from the keyboard.
			this.putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke("DELETE"));
		}

		/**
		 * {@inheritDoc}
		 */
		public void actionPerformed(ActionEvent e) {

			// Each selected gate is removed from the view first and then from the circuit model;
			// both calls use the gate object returned by getGate.
			Set<IGateView> gates = myEditor.getSelectedGates();
			for (IGateView gateView : gates) {
				myEditor.getView().removeViewByElement(gateView.getGate());
				myEditor.getView().getCircuit().removeGate(gateView.getGate());
			}
			// The selection is cleared afterwards because it still refers to the removed gate
			// views, and the repaint drops them from the canvas.
			myEditor.clearSelection();
			myEditor.repaint();
		}

	}

	private class SetSelectionToolsAction extends AbstractAction {

		private static final long serialVersionUID = 1L;

		private JEditor myEditor;

		private final Set<ITool> mySelectionTools;

		public SetSelectionToolsAction(JEditor editor) {
			this.myEditor = editor;

			// Six tools are installed together as one set through setCurrentTools, whereas each
			// gate-creation action installs a single tool through setCurrentTool.
			mySelectionTools = new HashSet<ITool>();
			mySelectionTools.add(new WireSelectionTool(myEditor));
			mySelectionTools.add(new GateDraggingTool(myEditor));
			mySelectionTools.add(new SettingInputsTool(myEditor));
			mySelectionTools.add(new GateSelectionTool(myEditor));
			mySelectionTools.add(new AddingInputOutputTool(myEditor));
			mySelectionTools.add(new DeletingInputOutputTool(myEditor));

			// Only an icon is set, with no name, so this toggle button shows the picture alone.
			putValue(Action.SMALL_ICON, new ImageIcon(getClass().getResource("icons/Select.gif")));
		}

		public void actionPerformed(ActionEvent e) {
			// The editor receives its tools before setCurrentTool clears the selection and
			// repaints.
			myEditor.setCurrentTools(mySelectionTools);
			setCurrentTool(this);
		}
	}

	private class AndCreationToolsAction extends AbstractAction {

		private static final long serialVersionUID = 1L;

		private JEditor myEditor;

		// Tools

		private final ITool myAndCreationTool;

		public AndCreationToolsAction(JEditor editor) {
			this.myEditor = editor;
			// The tool is created once and reused each time the button is pressed.
			this.myAndCreationTool = new AndGateCreationTool(myEditor);
			putValue(Action.NAME, "AND"); //$NON-NLS-1$

		}

		public void actionPerformed(ActionEvent e) {
			// The editor tool is set first, then setCurrentTool records this action, clears the
			// selection and repaints.
			myEditor.setCurrentTool(myAndCreationTool);
			setCurrentTool(this);
		}

	}

	private class OrCreationToolsAction extends AbstractAction {

		private static final long serialVersionUID = 1L;

		private JEditor myEditor;

		// Tools

		private final ITool myOrCreationTool;

		public OrCreationToolsAction(JEditor editor) {
			this.myEditor = editor;
			this.myOrCreationTool = new OrGateCreationTool(myEditor);
			putValue(Action.NAME, "OR"); //$NON-NLS-1$

		}

		public void actionPerformed(ActionEvent e) {
			// Same order as the AND action: install the single OR creation tool, then record this
			// action as current.
			myEditor.setCurrentTool(myOrCreationTool);
			setCurrentTool(this);

		}

	}

	private class NotCreationToolsAction extends AbstractAction {

		private static final long serialVersionUID = 1L;

		private JEditor myEditor;

		// Tools

		private final ITool myNotCreationTool;

		public NotCreationToolsAction(JEditor editor) {
			this.myEditor = editor;
			this.myNotCreationTool = new NotGateCreationTool(myEditor);
			putValue(Action.NAME, "NOT"); //$NON-NLS-1$
		}

		public void actionPerformed(ActionEvent e) {
			// Installs the NOT creation tool, then does the shared bookkeeping in setCurrentTool.
			myEditor.setCurrentTool(myNotCreationTool);
			setCurrentTool(this);

		}

	}

	private class XorCreationToolsAction extends AbstractAction {

		private static final long serialVersionUID = 1L;

		private JEditor myEditor;

		// Tools

		private final ITool myXorCreationTool;

		public XorCreationToolsAction(JEditor editor) {
			this.myEditor = editor;
			this.myXorCreationTool = new XorGateCreationTool(myEditor);
			putValue(Action.NAME, "XOR"); //$NON-NLS-1$
		}

		public void actionPerformed(ActionEvent e) {
			// Installs the XOR creation tool, then does the shared bookkeeping in setCurrentTool.
			myEditor.setCurrentTool(myXorCreationTool);
			setCurrentTool(this);

		}

	}

	private class InCreationToolsAction extends AbstractAction {

		private static final long serialVersionUID = 1L;

		private JEditor myEditor;

		// Tools

		private final ITool myInCreationTool;

		public InCreationToolsAction(JEditor editor) {
			this.myEditor = editor;
			this.myInCreationTool = new InGateCreationTool(myEditor);
			putValue(Action.NAME, "IN"); //$NON-NLS-1$
		}

		public void actionPerformed(ActionEvent e) {
			// Installs the IN creation tool, then does the shared bookkeeping in setCurrentTool.
			myEditor.setCurrentTool(myInCreationTool);
			setCurrentTool(this);

		}

	}

	private class OutCreationToolsAction extends AbstractAction {

		private static final long serialVersionUID = 1L;

		private JEditor myEditor;

		// Tools

		private final ITool myOutCreationTool;

		public OutCreationToolsAction(JEditor editor) {
			this.myEditor = editor;
			this.myOutCreationTool = new OutGateCreationTool(myEditor);
			putValue(Action.NAME, "OUT"); //$NON-NLS-1$
		}

		public void actionPerformed(ActionEvent e) {
			// Installs the OUT creation tool, then does the shared bookkeeping in setCurrentTool.
			myEditor.setCurrentTool(myOutCreationTool);
			setCurrentTool(this);
		}

	}

}
