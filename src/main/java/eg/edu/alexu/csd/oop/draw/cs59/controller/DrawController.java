package eg.edu.alexu.csd.oop.draw.cs59.controller;

import eg.edu.alexu.csd.oop.draw.Shape;
import eg.edu.alexu.csd.oop.draw.cs59.shape_model.AbstractShape;
import eg.edu.alexu.csd.oop.draw.cs59.shape_model.Circle;
import eg.edu.alexu.csd.oop.draw.cs59.shape_model.Ellipse;
import eg.edu.alexu.csd.oop.draw.cs59.shape_model.Line;
import eg.edu.alexu.csd.oop.draw.cs59.shape_model.PluginAdaptor;
import eg.edu.alexu.csd.oop.draw.cs59.shape_model.Rectangle;
import eg.edu.alexu.csd.oop.draw.cs59.shape_model.Square;
import eg.edu.alexu.csd.oop.draw.cs59.shape_model.Triangle;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import org.json.JSONArray;

/**
 * The one engine the views share. Every change runs as an Operations command and is kept for
 * undo; the board paints the live list returned by getListShapes.
 */
public class DrawController implements eg.edu.alexu.csd.oop.draw.DrawEngine {

	/**
	 * One object shared by every caller of CreateObject, so tests empty it with newFile before
	 * each case.
	 */
	private static DrawController drawController;

	private ArrayList<AbstractShape> listShapes = new ArrayList<>();
	private Stack<Operations> undoStack = new Stack<>();
	private Stack<Operations> redoStack = new Stack<>();
	private List<Class<? extends Shape>> supportedShapes = new ArrayList<>(List.of(Circle.class,
			Ellipse.class, Line.class, Rectangle.class, Square.class, Triangle.class));
	private boolean group = false;
	private ArrayList<Integer> groupIndices = new ArrayList<>();

	private DrawController() {

	}

	/**
	 * Returns the same engine on every call and creates it on the first.
	 */
	public static DrawController CreateObject() {
		if (drawController == null)
			drawController = new DrawController();
		return drawController;
	}

	/**
	 * The live list, not a copy: a caller that edits it directly leaves no undo step.
	 */
	public ArrayList<AbstractShape> getListShapes() {
		return listShapes;
	}

	/**
	 * Runs a change and keeps it for undo; a new change empties redo.
	 */
	private void perform(Operations operation) {
		operation.execute();
		undoStack.push(operation);
		redoStack.clear();
	}

	/**
	 * A plugin's shape that is not an AbstractShape is stored wrapped.
	 */
	private AbstractShape stored(Shape shape) {
		// An AbstractShape is kept as the same object, so indexOf and assertSame still find the
		// caller's shape.
		return shape instanceof AbstractShape ? (AbstractShape) shape : new PluginAdaptor(shape);
	}

	@Override
	public void refresh(Graphics canvas) {
		for (Shape shape : listShapes)
			shape.draw(canvas);
	}

	@Override
	public void addShape(Shape shape) {
		perform(new AddOperations(stored(shape)));
	}

	@Override
	public void removeShape(Shape shape) {
		// indexOf compares with equals. A shape that is not in the list is ignored and leaves undo
		// untouched.
		int index = listShapes.indexOf(shape);
		if (index != -1)
			perform(new DeleteOperation(index, listShapes.get(index)));
	}

	/**
	 * The board passes a clone as oldShape and the live, already changed shape as newShape, so
	 * the index is the old shape's, or else the new one's.
	 */
	@Override
	public void updateShape(Shape oldShape, Shape newShape) {
		AbstractShape before = stored(oldShape), after = stored(newShape);
		int index = listShapes.indexOf(oldShape);
		// index is reassigned only when the old shape is missing. If neither shape is in the list,
		// nothing is recorded.
		if (index == -1 && (index = listShapes.indexOf(newShape)) != -1) {
			// The live shape was changed in place, and earlier commands may hold it as the state
			// they made: it takes the old state back, and the clone carries the new one.
			after = before;
			before = stored(newShape);
			// Read the new state out before the live shape takes the clone's state below.
			Point position = before.getPosition();
			Map<String, Double> properties = before.getProperties();
			Color color = before.getColor(), fillColor = before.getFillColor();
			before.setPosition(after.getPosition());
			before.setProperties(after.getProperties());
			before.setColor(after.getColor());
			before.setFillColor(after.getFillColor());
			after.setPosition(position);
			after.setProperties(properties);
			after.setColor(color);
			after.setFillColor(fillColor);
		}
		// When neither shape is listed, undo and redo stay as they were.
		if (index != -1)
			perform(new UpdateOperation(before, after, index));
	}

	@Override
	public Shape[] getShapes() {
		// A fresh array that holds the stored objects themselves, a PluginAdaptor wrapper
		// included.
		return listShapes.toArray(new Shape[0]);
	}

	@Override
	public List<Class<? extends Shape>> getSupportedShapes() {
		// The live list: addPlugin appends to it, so callers see plugins added later.
		return supportedShapes;
	}

	@Override
	public void undo() {
		// Undo with an empty history does nothing.
		if (!undoStack.isEmpty()) {
			Operations operation = undoStack.pop();
			operation.unExecute();
			redoStack.push(operation);
		}
	}

	@Override
	public void redo() {
		if (!redoStack.isEmpty()) {
			Operations operation = redoStack.pop();
			// Unlike perform, this leaves the rest of the redo stack in place.
			operation.execute();
			undoStack.push(operation);
		}
	}

	/**
	 * Empties the drawing, with nothing left to undo or redo.
	 */
	public void newFile() {
		listShapes.clear();
		undoStack.clear();
		redoStack.clear();
	}

	private static boolean isXml(String path) {
		// Case-insensitive, so "garbage.XML" is read as XML too.
		return path.toLowerCase().endsWith(".xml");
	}

	/**
	 * Writes each shape's kind, position, colours and properties, in list order: as XML when the
	 * path ends in ".xml", else as JSON. A plugin's shape is not saved.
	 */
	@Override
	public void save(String path) {
		ArrayList<Map<String, Object>> drawing = new ArrayList<>();
		for (AbstractShape shape : listShapes) {
			// Skipped, so load never meets a PluginAdaptor record.
			if (shape instanceof PluginAdaptor)
				continue;
			Map<String, Object> record = new HashMap<>();
			// The full class name, which load passes to Class.forName.
			record.put("kind", shape.getClass().getName());
			record.put("x", shape.getPosition().x);
			record.put("y", shape.getPosition().y);
			// getRGB keeps the alpha byte, and toColor restores it: new Color(10, 20, 30, 40)
			// reads back equal.
			record.put("color", shape.getColor() == null ? null : shape.getColor().getRGB());
			record.put("fillColor", shape.getFillColor() == null ? null : shape.getFillColor().getRGB());
			record.put("properties", new HashMap<>(shape.getProperties()));
			drawing.add(record);
		}
		// Opening the stream creates or truncates the file, even for an empty drawing.
		try (OutputStream out = new FileOutputStream(path)) {
			if (isXml(path)) {
				XMLEncoder encoder = new XMLEncoder(out);
				encoder.writeObject(drawing);
				encoder.close();
			} else {
				// JSONObject drops map entries whose value is null, so a null colour is absent
				// from the file and reads back as null.
				out.write(new JSONArray(drawing).toString(2).getBytes(StandardCharsets.UTF_8));
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private static Color toColor(Object rgb) {
		// hasalpha true takes the top byte of the saved int as alpha.
		return rgb == null ? null : new Color(((Number) rgb).intValue(), true);
	}

	/**
	 * Replaces the drawing with a saved one and empties undo and redo. A file that is not a saved
	 * drawing is reported and leaves the drawing as it was.
	 */
	@Override
	public void load(String path) {
		// Every failure, from a missing file to a record of the wrong kind, reaches the catch
		// before newFile runs.
		try {
			List<?> drawing;
			if (isXml(path)) {
				try (XMLDecoder decoder = new XMLDecoder(new FileInputStream(path))) {
					// Throws ClassCastException when the file holds something other than a list.
					drawing = (List<?>) decoder.readObject();
				}
			} else {
				// toList turns nested objects into maps and numbers into Number, which the casts
				// below expect.
				drawing = new JSONArray(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8)).toList();
			}
			ArrayList<AbstractShape> shapes = new ArrayList<>();
			for (Object item : drawing) {
				Map<?, ?> record = (Map<?, ?>) item;
				// asSubclass throws for a kind that is not an AbstractShape, such as
				// java.lang.String, so nothing is loaded.
				AbstractShape shape = Class.forName((String) record.get("kind")).asSubclass(AbstractShape.class)
						.getDeclaredConstructor().newInstance();
				shape.setPosition(new Point(((Number) record.get("x")).intValue(), ((Number) record.get("y")).intValue()));
				shape.setColor(toColor(record.get("color")));
				shape.setFillColor(toColor(record.get("fillColor")));
				Map<String, Double> properties = new HashMap<>();
				for (Map.Entry<?, ?> entry : ((Map<?, ?>) record.get("properties")).entrySet())
					properties.put((String) entry.getKey(), ((Number) entry.getValue()).doubleValue());
				shape.setProperties(properties);
				shapes.add(shape);
			}
			// The drawing is cleared only after every record is read, so a bad file leaves it
			// whole.
			newFile();
			listShapes.addAll(shapes);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Remembers the shapes, by their index in the list, that updateSize works on.
	 */
	public void groupOfShapes(boolean group, ArrayList<Integer> indices) {
		this.group = group;
		// The list is stored, not copied, so later changes to it change the group.
		groupIndices = indices;
	}

	/**
	 * Multiplies each size of the group's shapes by factor and moves each of their points to
	 * factor times its distance from the position, which stays.
	 */
	public void updateSize(int factor) {
		// Without a group, a resize does nothing.
		if (!group)
			return;
		for (int index : groupIndices) {
			AbstractShape shape = listShapes.get(index);
			try {
				// Clone first, because the map is edited in place and updateShape needs the old
				// state.
				AbstractShape oldShape = (AbstractShape) shape.clone();
				Point p = shape.getPosition();
				// With factor 2 and position (100,100), point1_x 130 becomes 100 + 2*(130-100) =
				// 160. Other keys keep their value.
				shape.getProperties().replaceAll((key, value) -> key.matches("width|height|length|radious")
						? value * factor
						: key.matches("point\\d+_x") ? p.x + factor * (value - p.x)
								: key.matches("point\\d+_y") ? p.y + factor * (value - p.y) : value);
				// oldShape is not in the list, so updateShape takes its in-place branch: one undo
				// step per shape.
				updateShape(oldShape, shape);
			} catch (CloneNotSupportedException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Loads the class in the jar at path that implements Shape, adds it to the supported shapes
	 * and returns a new instance of it.
	 */
	public Shape addPlugin(String path)
			throws ClassNotFoundException, InstantiationException, IllegalAccessException, IOException {
		try (JarFile jar = new JarFile(path)) {
			// The parent is this class's loader, so the plugin's Shape is the same interface the
			// engine checks.
			URLClassLoader loader = new URLClassLoader(new URL[] { new File(path).toURI().toURL() },
					getClass().getClassLoader());
			// Entries are read in jar order, and the first concrete Shape found is used.
			for (JarEntry entry : Collections.list(jar.entries())) {
				String name = entry.getName();
				if (!name.endsWith(".class"))
					continue;
				// Drop ".class" (6 characters) and turn slashes into dots: "dot/Dot.class" becomes
				// "dot.Dot".
				Class<?> plugin = loader.loadClass(name.substring(0, name.length() - 6).replace('/', '.'));
				if (Shape.class.isAssignableFrom(plugin) && !plugin.isInterface()
						&& !Modifier.isAbstract(plugin.getModifiers())) {
					// Parent-first loading gives the same Class for one already on the classpath,
					// such as R, so it is listed once.
					if (!supportedShapes.contains(plugin))
						supportedShapes.add(plugin.asSubclass(Shape.class));
					// Needs a public no-argument constructor.
					return (Shape) plugin.newInstance();
				}
			}
		}
		// Reached when no entry is a concrete Shape, including an empty jar.
		throw new ClassNotFoundException("no Shape class in " + path);
	}
}
