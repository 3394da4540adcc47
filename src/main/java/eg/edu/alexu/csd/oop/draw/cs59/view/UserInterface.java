/*
 * Builds the main drawing window: a toolbar at fixed positions with shape, mode, color, undo/redo
 * and plugin buttons around a DrawingBoard, plus menus that save through DrawController and load
 * or reset through the board. Most buttons only pass a shape name or a mode string to the board. A
 * vertical list of checkboxes, filled through addShape, lets the user mark shapes. The "selected"
 * button groups the marked ones and sets workOnGroup, and the next press of "resize" uses that
 * flag to scale the group by the factor typed in the text field.
 */
package eg.edu.alexu.csd.oop.draw.cs59.view;

import eg.edu.alexu.csd.oop.draw.Shape;
import eg.edu.alexu.csd.oop.draw.cs59.controller.DrawController;

import java.awt.Color;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;

public class UserInterface extends JFrame {

	/**
	 * Never shown; it only serves as the parent and background source for the color dialogs. It is
	 * assigned after initialize, which works because the listeners read it only when clicked.
	 */
	private JFrame frame;
	/**
	 * Holds one JCheckBox per shape added through addShape; the resize and selected handlers cast
	 * every child to JCheckBox.
	 */
	private Box verticalBox;
	/**
	 * Set by the "selected" button and cleared by the next resize press, which then scales the
	 * group instead of switching to resize mode.
	 */
	private boolean workOnGroup = false;
	/**
	 * Resize factor typed by the user; it is parsed as an int only when a group resize runs.
	 */
	private JTextField textField;

	/**
	 * Launch the application.
	 */
	public static void main(String[] args) {

		// Builds the window on the event dispatch thread; initialize makes it visible at its end.
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				try {
					new UserInterface();

				} catch (Exception e) {
					e.printStackTrace();

				}
			}
		});
	}

	/**
	 * Create the application.
	 */
	public UserInterface() {
		initialize();
		frame = new JFrame();
	}

	/**
	 * Initialize the contents of the frame.
	 */
	private void initialize() {
		setSize(800, 700);
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		JMenuBar menuBar = new JMenuBar();
		setJMenuBar(menuBar);

		JMenu mnFile = new JMenu("File");
		menuBar.add(mnFile);

		JMenuItem mntmNewFile = new JMenuItem("new file");
		mnFile.add(mntmNewFile);

		JMenu mnSave = new JMenu("Save");
		menuBar.add(mnSave);

		JMenuItem mntmAsJson = new JMenuItem("as Json");
		mntmAsJson.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				JFileChooser saveFile = new JFileChooser();
				saveFile.showSaveDialog(null);
				File fp = saveFile.getSelectedFile();
				// A null file means the dialog was cancelled, so nothing is saved.
				// "as XML" adds ".xml" to a name that lacks it; the path's ending picks the format.
				if (fp != null)
					DrawController.CreateObject().save(fp.getAbsolutePath()
							+ (((JMenuItem) event.getSource()).getText().equals("as XML")
									&& !fp.getName().toLowerCase().endsWith(".xml") ? ".xml" : ""));
			}
		});
		mnSave.add(mntmAsJson);

		JMenuItem mntmAsXml = new JMenuItem("as XML");
		// Reuses the JSON listener, which tells the two items apart by the clicked item's text.
		mntmAsXml.addActionListener(mntmAsJson.getActionListeners()[0]);
		mnSave.add(mntmAsXml);

		JMenu mnLoad = new JMenu("Load");
		menuBar.add(mnLoad);

		// Created before the load listener so the listener can capture it.
		DrawingBoard draw = new DrawingBoard(this);

		JMenuItem mntmFromJson = new JMenuItem("from Json");
		mntmFromJson.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				JFileChooser openFile = new JFileChooser();
				openFile.showOpenDialog(null);
				File fp = openFile.getSelectedFile();
				if (fp != null) {
					// Both load items share this listener, so the board receives the path
					// unchanged whichever item was chosen.
					draw.load(fp.getAbsolutePath());
					draw.repaint();
				}
			}
		});
		mnLoad.add(mntmFromJson);

		JMenuItem mntmFromXml = new JMenuItem("from XML");
		mntmFromXml.addActionListener(mntmFromJson.getActionListeners()[0]);
		mnLoad.add(mntmFromXml);

		mntmNewFile.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Clears the board and the checkbox list together so the list keeps no entries for
				// shapes that are gone.
				draw.newFile();
				verticalBox.removeAll();
				refresh();
			}
		});

		// With no layout manager, each component below is placed only by its setBounds call; one
		// without bounds would have zero size.
		getContentPane().setLayout(null);

		draw.setBounds(10, 34, 600, 500);
		this.getContentPane().add(draw);

		JButton btnSquare = new JButton();
		btnSquare.setIcon(new ImageIcon("resources\\square.png"));
		btnSquare.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Each shape button picks a shape name and also switches the board to draw mode,
				// so choosing a shape leaves any move, resize, delete or coloring mode.
				draw.setCurrentShape("square");
				draw.setEditeMode("draw");
			}
		});
		btnSquare.setBounds(0, 0, 33, 23);
		getContentPane().add(btnSquare);

		JButton btnRectangle = new JButton();
		btnRectangle.setIcon(new ImageIcon("resources\\rect.png"));
		btnRectangle.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				draw.setCurrentShape("rectangle");
				draw.setEditeMode("draw");
			}
		});
		btnRectangle.setBounds(34, 0, 33, 23);
		getContentPane().add(btnRectangle);

		JButton btnCircle = new JButton();
		btnCircle.setIcon(new ImageIcon("resources\\circle.png"));
		btnCircle.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				draw.setCurrentShape("circle");
				draw.setEditeMode("draw");
			}
		});
		btnCircle.setBounds(68, 0, 33, 23);
		getContentPane().add(btnCircle);

		JButton btnEllipse = new JButton();
		btnEllipse.setIcon(new ImageIcon("resources\\ellipse.png"));
		btnEllipse.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				draw.setCurrentShape("ellipse");
				draw.setEditeMode("draw");
			}
		});
		btnEllipse.setBounds(102, 0, 33, 23);
		getContentPane().add(btnEllipse);

		JButton btnTriangle = new JButton();
		btnTriangle.setIcon(new ImageIcon("resources\\tri2.png"));
		btnTriangle.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				draw.setCurrentShape("triangle");
				draw.setEditeMode("draw");
			}
		});
		btnTriangle.setBounds(135, 0, 33, 23);
		getContentPane().add(btnTriangle);

		JButton btnLine = new JButton();
		btnLine.setIcon(new ImageIcon("resources\\line.png"));
		btnLine.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				draw.setCurrentShape("line");
				draw.setEditeMode("draw");
			}
		});
		btnLine.setBounds(168, 0, 33, 23);
		getContentPane().add(btnLine);

		JToggleButton tglbtnResize = new JToggleButton("resize");
		tglbtnResize.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// After a "selected" press this branch scales the group instead. A text of "2"
				// passes factor 2, while empty or non-numeric text makes Integer.valueOf throw
				// before the flag or checkboxes are reset.
				if (workOnGroup) {
					String str = textField.getText();
					int factor = Integer.valueOf(str);
					draw.updateSize(factor);
					workOnGroup = false;
					// Unchecks every box so the next group starts empty.
					for (Component cp : verticalBox.getComponents())
						((JCheckBox) cp).setSelected(false);
					refresh();
					return;

				}
				draw.setEditeMode("resize");

			}
		});
		tglbtnResize.setBounds(363, 0, 77, 23);
		getContentPane().add(tglbtnResize);

		JToggleButton tglbtnMove = new JToggleButton("move");
		tglbtnMove.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				draw.setEditeMode("move");
			}
		});
		tglbtnMove.setBounds(440, 0, 65, 23);
		getContentPane().add(tglbtnMove);

		JToggleButton tglbtnDelete = new JToggleButton("delete");
		tglbtnDelete.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				draw.setEditeMode("delete");
			}
		});
		tglbtnDelete.setBounds(504, 0, 77, 23);
		getContentPane().add(tglbtnDelete);

		JButton btnUndo = new JButton();
		btnUndo.setIcon(new ImageIcon("resources\\undo.png"));
		btnUndo.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				draw.undo();
			}
		});
		btnUndo.setBounds(665, 0, 57, 33);
		getContentPane().add(btnUndo);

		JButton btnRedo = new JButton();
		btnRedo.setIcon(new ImageIcon("resources\\redo.png"));
		btnRedo.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				draw.redo();
			}
		});
		btnRedo.setBounds(725, 0, 57, 33);
		getContentPane().add(btnRedo);

		JButton btnFillColor = new JButton("Fill Color");
		btnFillColor.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// showDialog returns null on cancel, in which case the current fill color stays.
				Color newColor = JColorChooser.showDialog(frame, "chooes color", frame.getBackground());
				if (newColor != null)
					draw.setfillColor(newColor);
			}
		});
		btnFillColor.setBounds(665, 35, 114, 23);
		getContentPane().add(btnFillColor);

		JButton btnBorderColor = new JButton("Border Color");
		btnBorderColor.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Color newColor = JColorChooser.showDialog(frame, "chooes color", frame.getBackground());
				if (newColor != null)
					draw.setBorderColor(newColor);
			}
		});
		btnBorderColor.setBounds(665, 60, 114, 23);
		getContentPane().add(btnBorderColor);

		JButton btnColoring = new JButton("color");
		btnColoring.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				draw.setEditeMode("coloring");
			}
		});
		btnColoring.setBounds(579, 0, 69, 23);
		getContentPane().add(btnColoring);

		JButton btnSelected = new JButton("selected");
		btnSelected.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Collects the index encoded in each checked box's name. In "circle_3" the first
				// underscore is at 6, so substring(7) gives "3" and index 3.
				Component[] components = verticalBox.getComponents();
				ArrayList<Integer> ind = new ArrayList<Integer>();

				for (Component cp : components) {
					if (((JCheckBox) cp).isSelected()) {
						String str = cp.getName();
						// A name without an underscore gives -1 here, so the whole name is parsed
						// and must then be a plain number.
						int underscore = str.indexOf("_");
						str = str.substring(underscore + 1);
						int index = Integer.valueOf(str);
						ind.add(index);
					}
					workOnGroup = true;
					DrawController.CreateObject().groupOfShapes(true, ind);

				}
			}
		});
		btnSelected.setBounds(284, 0, 69, 23);
		getContentPane().add(btnSelected);

		verticalBox = Box.createVerticalBox();
		verticalBox.setBounds(665, 122, 109, 412);
		getContentPane().add(verticalBox);

		textField = new JTextField();
		textField.setBounds(727, 91, 47, 20);
		getContentPane().add(textField);
		textField.setColumns(10);

		JLabel lblResize = new JLabel("resize");
		lblResize.setBounds(675, 94, 46, 14);
		getContentPane().add(lblResize);

		JButton btnAdd = new JButton("add");
		btnAdd.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				JFileChooser openFile = new JFileChooser();
				openFile.showOpenDialog(null);
				File fp = openFile.getSelectedFile();
				if (fp != null) {
					Shape sh = null;
					try {
						// The chosen file is loaded as a plugin shape, its properties are
						// requested through a PluginBox, and then it is handed to the controller.
						// A load failure is only printed, and the shape is not added.
						sh = DrawController.CreateObject().addPlugin(fp.getAbsolutePath());
						getProperties(sh, draw);
						DrawController.CreateObject().addShape(sh);
					} catch (ClassNotFoundException | InstantiationException | IllegalAccessException | IOException e) {

						e.printStackTrace();
					}
				}
			}
		});
		btnAdd.setBounds(201, 0, 33, 23);
		getContentPane().add(btnAdd);
		// Shows the window only after every component has been added.
		setVisible(true);

	}

	/**
	 * The text doubles as the component name, which the "selected" handler parses for the shape
	 * index after the first underscore.
	 */
	public void addShape(String shape) {
		JCheckBox check = new JCheckBox(shape);
		check.setName(shape);
		verticalBox.add(check);
		refresh();
	}

	private void refresh() {
		// Re-applies the look and feel down the frame's component tree and revalidates it, so
		// checkboxes added or removed since the last layout appear.
		SwingUtilities.updateComponentTreeUI(this);
	}

	private void getProperties(Shape sh, Component c) {
		// Opens a PluginBox for the plugin shape sh, with the drawing board as its component.
		PluginBox f = new PluginBox(sh, c);
		f.setVisible(true);
	}
}
