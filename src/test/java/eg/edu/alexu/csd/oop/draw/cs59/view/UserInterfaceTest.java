/*
 * Drives the main window as a user would and checks the engine's shared list afterwards. Swing
 * calls run on the event thread through invokeAndWait, or through invokeLater when a click opens a
 * modal dialog; components are found by walking the component tree and matched by type or text,
 * and mouse input reaches the board as synthetic events. Each test starts from newFile on the
 * singleton engine and ends by disposing every window, so shapes and windows from one test are
 * gone before the next.
 */
package eg.edu.alexu.csd.oop.draw.cs59.view;

import static org.junit.jupiter.api.Assertions.*;

import eg.edu.alexu.csd.oop.draw.R;
import eg.edu.alexu.csd.oop.draw.cs59.controller.DrawController;
import eg.edu.alexu.csd.oop.draw.cs59.controller.DrawControllerTest;
import eg.edu.alexu.csd.oop.draw.cs59.shape_model.AbstractShape;
import eg.edu.alexu.csd.oop.draw.cs59.shape_model.Circle;
import eg.edu.alexu.csd.oop.draw.cs59.shape_model.PluginAdaptor;
import eg.edu.alexu.csd.oop.draw.cs59.shape_model.Rectangle;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs the main window's jobs as a user does: its buttons, menu items and dialogs, and mouse events
 * on its board.
 */
class UserInterfaceTest {

	private final DrawController engine = DrawController.CreateObject();
	/**
	 * The engine's live list itself, not a copy; newFile clears it and load adds into it, so this
	 * reference keeps showing the current drawing.
	 */
	private final List<AbstractShape> shapes = engine.getListShapes();
	private UserInterface ui;
	private DrawingBoard board;
	@TempDir
	Path dir;

	@BeforeEach
	void open() throws Exception {
		engine.newFile();
		SwingUtilities.invokeAndWait(() -> ui = new UserInterface());
		board = all(ui, DrawingBoard.class).get(0);
	}

	@AfterEach
	void close() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			for (Window w : Window.getWindows())
				w.dispose();
		});
	}

	/**
	 * Depth-first with each component before its children, so the indexes button uses follow the
	 * order components sit in the tree.
	 */
	static <T> List<T> all(Container c, Class<T> type) {
		List<T> found = new ArrayList<>();
		for (Component child : c.getComponents()) {
			if (type.isInstance(child))
				found.add(type.cast(child));
			if (child instanceof Container)
				found.addAll(all((Container) child, type));
		}
		return found;
	}

	/** A button by its text; the blank toolbar buttons are "" and counted by index. */
	private AbstractButton button(String text, int index) {
		// Shape checkboxes are AbstractButtons too and are left out; index counts among buttons
		// with the same text, which matters for the blank toolbar buttons.
		return all(ui.getContentPane(), AbstractButton.class).stream()
				.filter(b -> b.getText().equals(text) && !(b instanceof JCheckBox)).toList().get(index);
	}

	private void press(String text) throws Exception {
		press(button(text, 0));
	}

	private void press(AbstractButton b) throws Exception {
		// invokeAndWait returns once the listener has run, and an exception thrown there comes
		// back as an InvocationTargetException.
		SwingUtilities.invokeAndWait(b::doClick);
	}

	private JMenuItem item(String text) {
		for (int i = 0; i < ui.getJMenuBar().getMenuCount(); i++)
			for (Component c : ui.getJMenuBar().getMenu(i).getMenuComponents())
				if (((JMenuItem) c).getText().equals(text))
					return (JMenuItem) c;
		throw new AssertionError(text);
	}

	private <T extends Window> T window(Class<T> type) throws Exception {
		// Polls up to 200 times at 50 ms, about ten seconds, for a showing window of the type.
		for (int i = 0; i < 200; i++) {
			for (Window w : Window.getWindows())
				if (type.isInstance(w) && w.isShowing())
					return type.cast(w);
			Thread.sleep(50);
		}
		throw new AssertionError("no " + type.getSimpleName() + " opened");
	}

	/** Starts a listener that opens a file chooser, and picks the file in it. */
	private void choose(AbstractButton opener, File file) throws Exception {
		// The click opens a modal chooser that blocks its listener until closed, so it is queued
		// with invokeLater; invokeAndWait would wait on the open dialog.
		SwingUtilities.invokeLater(opener::doClick);
		JFileChooser chooser = all(window(JDialog.class), JFileChooser.class).get(0);
		SwingUtilities.invokeAndWait(() -> {
			chooser.setSelectedFile(file);
			chooser.approveSelection();
		});
		// An empty task returns only when the event queue reaches it, giving the listener's work
		// after the chooser closes time to run before the test checks results.
		SwingUtilities.invokeAndWait(() -> {
		});
	}

	/**
	 * Same modal pattern for the colour dialog: set the colour, then press its OK button.
	 */
	private void colour(String opener, Color c) throws Exception {
		SwingUtilities.invokeLater(button(opener, 0)::doClick);
		JDialog dialog = window(JDialog.class);
		SwingUtilities.invokeAndWait(() -> all(dialog, JColorChooser.class).get(0).setColor(c));
		press(all(dialog, JButton.class).stream().filter(b -> b.getText().equals("OK")).findFirst().get());
	}

	private void mouse(int id, int x, int y) throws Exception {
		// One left-button event with click count 1, dispatched to the board's listeners on the
		// event thread.
		SwingUtilities.invokeAndWait(() -> board.dispatchEvent(new MouseEvent(board, id, 0, 0, x, y, 1, false,
				MouseEvent.BUTTON1)));
	}

	private void drag(int x1, int y1, int x2, int y2) throws Exception {
		// A drag here is click, move, click: the first click starts the action, the move updates
		// it and the second click ends it, as the tests below expect.
		mouse(MouseEvent.MOUSE_CLICKED, x1, y1);
		mouse(MouseEvent.MOUSE_MOVED, x2, y2);
		mouse(MouseEvent.MOUSE_CLICKED, x2, y2);
	}

	/** Draws with the toolbar button at index: square, rectangle, circle, ellipse, triangle, line. */
	private AbstractShape draw(int tool, int x1, int y1, int x2, int y2) throws Exception {
		press(button("", tool));
		drag(x1, y1, x2, y2);
		return shapes.get(shapes.size() - 1);
	}

	private List<String> names() {
		return all(ui.getContentPane(), JCheckBox.class).stream().map(JCheckBox::getText).toList();
	}

	private static Map<String, Double> props(AbstractShape s) {
		return s.getProperties();
	}

	/** What a program's main prints. */
	static String printed(Executable main) throws Throwable {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed));
		try {
			main.execute();
		} finally {
			System.setOut(out);
		}
		return printed.toString();
	}

	@Test
	void windowShowsToolbarBoardColoursResizeFieldAndCheckboxes() {
		assertTrue(ui.isShowing() && board.isShowing());
		// Six shape tools, then undo at index 6 and redo at index 7.
		assertEquals(8, all(ui.getContentPane(), JButton.class).stream().filter(b -> b.getText().isEmpty()).count());
		for (String text : new String[] { "Fill Color", "Border Color", "resize", "move", "delete", "color",
				"selected", "add" })
			assertTrue(button(text, 0).isShowing(), text);
		assertEquals(1, all(ui.getContentPane(), JTextField.class).size());
		assertEquals(List.of(), names());
	}

	@Test
	void drawsEachShapeFollowingTheMouseWithTheCurrentColours() throws Exception {
		board.setfillColor(Color.RED);
		board.setBorderColor(Color.BLUE);
		String[] kinds = { "square", "rectangle", "circle", "ellipse", "triangle", "line" };
		for (int i = 0; i < kinds.length; i++) {
			// Shape i goes from (50, 60i+10) to (90, 60i+40), so mid-drag the test expects width
			// 90 − 50 = 40 and the position at the first click; colours are checked after the
			// second click.
			press(button("", i));
			mouse(MouseEvent.MOUSE_CLICKED, 50, 60 * i + 10);
			mouse(MouseEvent.MOUSE_MOVED, 90, 60 * i + 40);
			AbstractShape s = shapes.get(i);
			assertEquals(kinds[i], s.getName());
			assertEquals(40.0, props(s).get("width"));
			assertEquals(new Point(50, 60 * i + 10), s.getPosition());
			mouse(MouseEvent.MOUSE_CLICKED, 90, 60 * i + 40);
			assertEquals(Color.RED, s.getFillColor());
			assertEquals(Color.BLUE, s.getColor());
		}
		// Each checkbox names the shape's kind and its index in the list.
		assertEquals(List.of("square_0", "rectangle_1", "circle_2", "ellipse_3", "triangle_4", "line_5"), names());
		assertEquals(90.0, props(shapes.get(5)).get("point1_x"));
		assertEquals(40.0, props(shapes.get(0)).get("length"));
		assertEquals(40.0, props(shapes.get(2)).get("radious"));
	}

	@Test
	void deleteRemovesTheClickedShapeLinesAndTrianglesIncluded() throws Exception {
		AbstractShape line = draw(5, 10, 10, 110, 60);
		AbstractShape triangle = draw(4, 200, 200, 260, 260);
		AbstractShape square = draw(0, 300, 20, 340, 60);
		press("delete");
		// A click on empty board deletes nothing; (60,35) is the midpoint of the line from (10,10)
		// to (110,60), and (230,250) lies in the triangle's box from (200,200) to (260,260).
		mouse(MouseEvent.MOUSE_CLICKED, 500, 400);
		assertEquals(3, shapes.size());
		mouse(MouseEvent.MOUSE_CLICKED, 60, 35);
		mouse(MouseEvent.MOUSE_CLICKED, 230, 250);
		assertEquals(List.of(square), shapes);
		assertFalse(shapes.contains(line) || shapes.contains(triangle));
	}

	@Test
	void colourModeGivesTheClickedShapeTheChosenColours() throws Exception {
		draw(1, 20, 20, 80, 80);
		AbstractShape other = draw(2, 300, 300, 320, 300);
		colour("Fill Color", Color.GREEN);
		colour("Border Color", Color.MAGENTA);
		press("color");
		mouse(MouseEvent.MOUSE_CLICKED, 50, 50);
		assertEquals(Color.GREEN, shapes.get(0).getFillColor());
		assertEquals(Color.MAGENTA, shapes.get(0).getColor());
		// The circle that was not clicked keeps black, the border colour the test expects before
		// any change.
		assertEquals(Color.BLACK, other.getColor());
	}

	@Test
	void moveDropsTheShapeWhereTheMouseClicks() throws Exception {
		draw(3, 20, 20, 80, 60);
		press("move");
		// The shape is grabbed ten pixels inside its corner, yet the test expects the position to
		// become the drop point itself; the move after the drop must change nothing.
		drag(30, 30, 200, 150);
		mouse(MouseEvent.MOUSE_MOVED, 400, 400);
		assertEquals(new Point(200, 150), shapes.get(0).getPosition());
	}

	@Test
	void undoTakesBackAddDeleteMoveAndRecolourOneAtATimeAndRedoPutsThemBack() throws Exception {
		draw(1, 20, 20, 80, 80);
		press("move");
		drag(50, 50, 200, 200);
		board.setfillColor(Color.ORANGE);
		press("color");
		mouse(MouseEvent.MOUSE_CLICKED, 210, 210);
		press("delete");
		mouse(MouseEvent.MOUSE_CLICKED, 210, 210);
		assertEquals(0, shapes.size());
		List<String> states = new ArrayList<>();
		AbstractButton undo = button("", 6), redo = button("", 7);
		for (int i = 0; i < 4; i++) {
			press(undo);
			// Undoing delete, recolour, move and add gives orange at 200, white at 200, white at
			// 20, then nothing; the fifth undo finds an empty stack.
			states.add(shapes.isEmpty() ? "none" : shapes.get(0).getPosition().x + " " + shapes.get(0).getFillColor());
		}
		press(undo);
		assertEquals(List.of("200 " + Color.ORANGE, "200 " + Color.WHITE, "20 " + Color.WHITE, "none"), states);
		// Redo replays add, move and recolour, matching the recorded states backwards, and the
		// last redo deletes again.
		for (int i = 3; i > 0; i--) {
			press(redo);
			assertEquals(states.get(i - 1), shapes.get(0).getPosition().x + " " + shapes.get(0).getFillColor());
		}
		press(redo);
		assertEquals(0, shapes.size());
	}

	@Test
	void newFileEmptiesTheDrawingAndRestartsTheNumbering() throws Exception {
		draw(2, 20, 20, 60, 20);
		SwingUtilities.invokeAndWait(item("new file")::doClick);
		assertEquals(0, shapes.size());
		assertEquals(List.of(), names());
		// Undo after new file is expected to restore nothing, and numbering restarts at 0.
		press(button("", 6));
		assertEquals(0, shapes.size());
		draw(5, 20, 20, 60, 20);
		assertEquals(List.of("line_0"), names());
	}

	/** Every pointN_x/pointN_y of after is that of before moved by the shape's own offset. */
	private static void assertShifted(Map<String, Double> before, AbstractShape after, int dx, int dy) {
		// Only single-digit point keys are shifted; any other key, such as width, must stay equal.
		before.forEach((key, value) -> assertEquals(
				key.matches("point\\d_x") ? value + dx : key.matches("point\\d_y") ? value + dy : value,
				props(after).get(key), key));
	}

	@Test
	void movingALineOrTriangleShiftsAllItsPointsAndUndoPutsThemBack() throws Exception {
		AbstractShape line = draw(5, 10, 10, 110, 60), triangle = draw(4, 200, 200, 260, 260);
		Map<String, Double> lineBefore = Map.copyOf(props(line)), triangleBefore = Map.copyOf(props(triangle));
		press("move");
		// The line's position goes from (10,10) to the drop point (80,45), an offset of (70,35),
		// and the triangle's from (200,200) to (250,230), an offset of (50,30); every point must
		// move by its shape's offset.
		drag(60, 35, 80, 45);
		drag(230, 250, 250, 230);
		assertShifted(lineBefore, shapes.get(0), 70, 35);
		assertShifted(triangleBefore, shapes.get(1), 50, 30);
		press(button("", 6));
		press(button("", 6));
		assertShifted(lineBefore, shapes.get(0), 0, 0);
		assertShifted(triangleBefore, shapes.get(1), 0, 0);
		assertEquals(new Point(200, 200), shapes.get(1).getPosition());
	}

	@Test
	void resizeWithNoShapeButtonPressedChangesOnlyThePickedShape() throws Exception {
		Rectangle rect = new Rectangle();
		rect.setPosition(new Point(10, 10));
		rect.setProperties(new java.util.HashMap<>(Map.of("width", 50.0, "height", 50.0)));
		Circle circle = new Circle();
		circle.setPosition(new Point(300, 300));
		circle.getProperties().put("radious", 20.0);
		engine.addShape(rect);
		engine.addShape(circle);
		press("resize");
		// The test expects the new size to equal the drag's extent, 100 − 20 by 60 − 20, so 80 by
		// 40, and the circle away from the drag to stay as it was.
		drag(20, 20, 100, 60);
		assertEquals(80.0, props(shapes.get(0)).get("width"));
		assertEquals(40.0, props(shapes.get(0)).get("height"));
		assertEquals(Map.of("radious", 20.0), props(circle));
		press(button("", 6));
		assertEquals(50.0, props(shapes.get(0)).get("width"));
	}

	@Test
	void resizingACircleWhileTheTriangleToolIsSelectedChangesOnlyItsRadius() throws Exception {
		draw(2, 200, 200, 230, 200);
		press(button("", 4));
		press("resize");
		// Resize keeps the clicked shape's kind whatever tool is selected: the radius becomes 250
		// − 200 = 50 and no triangle points appear.
		drag(200, 200, 250, 210);
		AbstractShape circle = shapes.get(0);
		assertSame(Circle.class, circle.getClass());
		assertEquals(50.0, props(circle).get("radious"));
		assertFalse(props(circle).containsKey("point2_x"));
		assertEquals(new Point(200, 200), circle.getPosition());
	}

	/**
	 * Ticks the checkboxes at the given list indexes, presses selected, types the factor and
	 * presses resize.
	 */
	private void tickAndResize(String factor, int... ticked) throws Exception {
		List<JCheckBox> boxes = all(ui.getContentPane(), JCheckBox.class);
		for (int i : ticked)
			SwingUtilities.invokeAndWait(() -> boxes.get(i).setSelected(true));
		press("selected");
		SwingUtilities.invokeAndWait(() -> all(ui.getContentPane(), JTextField.class).get(0).setText(factor));
		press("resize");
	}

	@Test
	void groupResizeDoublesTheTickedShapesAndUndoTakesItBack() throws Exception {
		draw(0, 20, 20, 50, 40);
		draw(5, 100, 100, 130, 140);
		draw(2, 300, 300, 320, 300);
		tickAndResize("2", 0, 1);
		AbstractShape square = shapes.get(0), line = shapes.get(1), circle = shapes.get(2);
		// updateSize scales about each position: length 30 becomes 60, and the line's end
		// (130,140) becomes (100 + 2·30, 100 + 2·40) = (160,180); the unticked circle keeps radius
		// 20.
		assertEquals(60.0, props(square).get("length"));
		assertEquals(160.0, props(line).get("point1_x"));
		assertEquals(180.0, props(line).get("point1_y"));
		assertEquals(new Point(100, 100), line.getPosition());
		assertEquals(20.0, props(circle).get("radious"));
		assertFalse(all(ui.getContentPane(), JCheckBox.class).stream().anyMatch(JCheckBox::isSelected));
		// updateSize records one update per shape, so two undos take the whole resize back.
		press(button("", 6));
		press(button("", 6));
		assertEquals(30.0, props(shapes.get(0)).get("length"));
		assertEquals(130.0, props(shapes.get(1)).get("point1_x"));
	}

	@Test
	void groupResizeWithTextThatIsNotANumberChangesNothing() throws Exception {
		AbstractShape square = draw(0, 20, 20, 50, 40);
		// The listener's NumberFormatException reaches the test wrapped by invokeAndWait, and the
		// square keeps length 30.
		InvocationTargetException e = assertThrows(InvocationTargetException.class, () -> tickAndResize("two", 0));
		assertInstanceOf(NumberFormatException.class, e.getCause());
		assertEquals(30.0, props(square).get("length"));
		assertEquals(1, shapes.size());
	}

	@Test
	void savesAsXmlAddingTheEndingAndLoadsItBackFromXml() throws Exception {
		draw(4, 20, 20, 80, 80).setFillColor(null);
		draw(5, 100, 100, 130, 140);
		List<String> before = DrawControllerTest.describe(shapes);
		// The file is chosen without an ending and is expected to be saved as drawing.xml; the
		// triangle's null fill must survive the trip.
		choose(item("as XML"), dir.resolve("drawing").toFile());
		assertTrue(dir.resolve("drawing.xml").toFile().isFile());
		SwingUtilities.invokeAndWait(item("new file")::doClick);
		choose(item("from XML"), dir.resolve("drawing.xml").toFile());
		assertEquals(before, DrawControllerTest.describe(shapes));
	}

	@Test
	void addsAnRFromAPluginJarThroughThePluginBoxAndTheBoardPaintsIt() throws Exception {
		// Since the plugin loader asks its parent first, the class it returns is the test's own R,
		// so assertSame holds.
		File jar = DrawControllerTest.jar(dir, "eg/edu/alexu/csd/oop/draw/R.class");
		choose(button("add", 0), jar);
		PluginBox box = window(PluginBox.class);
		List<JTextField> fields = all(box.getContentPane(), JTextField.class);
		SwingUtilities.invokeAndWait(() -> {
			// Every field gets 40, the first 40.5 and the last the position "100,120"; the test
			// expects the first field's name to be the key that took 40.5.
			fields.forEach(f -> f.setText("40"));
			fields.get(0).setText("40.5");
			fields.get(fields.size() - 1).setText("100,120");
		});
		press(all(box.getContentPane(), JButton.class).get(0));
		assertTrue(engine.getSupportedShapes().contains(R.class));
		AbstractShape r = shapes.get(0);
		assertSame(R.class, r.getClass());
		assertEquals(new Point(100, 120), r.getPosition());
		assertEquals(40.5, r.getProperties().get(fields.get(0).getName()));
		BufferedImage image = new BufferedImage(600, 500, BufferedImage.TYPE_INT_RGB);
		SwingUtilities.invokeAndWait(() -> board.paint(image.getGraphics()));
		// (120,140) lies inside the R placed at (100,120), while (300,300) is plain board, so the
		// two pixels must differ.
		assertNotEquals(image.getRGB(300, 300), image.getRGB(120, 140));
	}

	@Test
	void aPluginShapeIsWrappedAndCanBeMovedWithUndo() throws Exception {
		// Dot is not an AbstractShape, so addShape wraps it; width and height give it a 20 by 20
		// extent from (50,50), where the press at (60,60) lands.
		var sh = engine.addPlugin(DrawControllerTest.dotJar(dir).getPath());
		sh.setPosition(new Point(50, 50));
		sh.getProperties().put("width", 20.0);
		sh.getProperties().put("height", 20.0);
		engine.addShape(sh);
		assertSame(PluginAdaptor.class, shapes.get(0).getClass());
		press("move");
		drag(60, 60, 200, 100);
		assertEquals(new Point(200, 100), shapes.get(0).getPosition());
		press(button("", 6));
		assertEquals(new Point(50, 50), shapes.get(0).getPosition());
	}

	@Test
	void mainPrintsTheTwoClassNamesAndAdvancedModeShowsItsShapes() throws Throwable {
		String printed = printed(() -> Main.main(new String[0]));
		SwingUtilities.invokeAndWait(() -> new AdvancedMode().setVisible(true));
		assertTrue(printed.startsWith("interface eg.edu.alexu.csd.oop.draw.Shape class "
				+ AbstractShape.class.getName()));
		AdvancedMode frame = window(AdvancedMode.class);
		// After Main runs and AdvancedMode opens, the test expects the shared list to hold five
		// shapes in this order.
		assertEquals(List.of("circle", "line", "circle", "circle", "circle"),
				shapes.stream().map(AbstractShape::getName).toList());
		assertTrue(all(frame.getContentPane(), DrawingBoard.class).get(0).isShowing());
	}
}
