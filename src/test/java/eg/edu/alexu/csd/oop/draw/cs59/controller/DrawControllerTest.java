/*
 * Tests the shared engine as a direct caller uses it: adding, updating and removing with undo and
 * redo, a JSON round trip, loads that fail, and a plugin path that is not a jar. CreateObject
 * hands back one instance for the whole run, so each test starts from newFile, and the static
 * helpers describe, jar and dotJar are reused by the window tests.
 */
package eg.edu.alexu.csd.oop.draw.cs59.controller;

import static org.junit.jupiter.api.Assertions.*;

import eg.edu.alexu.csd.oop.draw.R;
import eg.edu.alexu.csd.oop.draw.Shape;
import eg.edu.alexu.csd.oop.draw.cs59.shape_model.AbstractShape;
import eg.edu.alexu.csd.oop.draw.cs59.shape_model.Circle;
import eg.edu.alexu.csd.oop.draw.cs59.shape_model.Ellipse;
import eg.edu.alexu.csd.oop.draw.cs59.shape_model.Line;
import eg.edu.alexu.csd.oop.draw.cs59.shape_model.Rectangle;
import eg.edu.alexu.csd.oop.draw.cs59.shape_model.Square;
import eg.edu.alexu.csd.oop.draw.cs59.shape_model.Triangle;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.TreeMap;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import javax.tools.ToolProvider;

import org.json.JSONArray;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The engine as a caller that uses DrawController directly sees it.
 */
public class DrawControllerTest {

	/**
	 * The same singleton the window uses; newFile clears its shapes and stacks but not its
	 * supported shapes, so plugins added by other tests stay listed.
	 */
	private final DrawController engine = DrawController.CreateObject();
	@TempDir
	Path dir;

	@BeforeEach
	void empty() {
		engine.newFile();
	}

	/** Kind, position, colours and sorted properties of each shape. */
	public static List<String> describe(List<? extends Shape> shapes) {
		// The TreeMap sorts the keys, so two HashMaps with equal entries give the same text
		// whatever their iteration order; a null colour prints as "null".
		return shapes.stream().map(s -> s.getClass().getName() + s.getPosition() + s.getColor() + s.getFillColor()
				+ new TreeMap<>(s.getProperties())).toList();
	}

	/** A jar holding one entry of the directory root. */
	public static File jar(Path dir, Path root, String entry) throws IOException {
		// The greedy pattern drops everything up to the last slash, so
		// "eg/edu/alexu/csd/oop/draw/R.class" gives "R.class.jar" in dir.
		File jar = dir.resolve(entry.replaceAll(".*/", "") + ".jar").toFile();
		try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar))) {
			out.putNextEntry(new JarEntry(entry));
			out.write(Files.readAllBytes(root.resolve(entry)));
		}
		return jar;
	}

	public static File jar(Path dir, String entry) throws Exception {
		return jar(dir, Path.of(R.class.getProtectionDomain().getCodeSource().getLocation().toURI()), entry);
	}

	/** Compiles a plugin that implements Shape directly, and jars it. */
	public static File dotJar(Path dir) throws Exception {
		// Dot implements Shape without extending AbstractShape, so the engine stores it inside a
		// PluginAdaptor; its source and class exist only in the temp directory.
		Path src = Files.createDirectories(dir.resolve("dot")).resolve("Dot.java");
		Files.writeString(src, "package dot; import java.awt.*; import java.util.*;"
				+ "public class Dot implements eg.edu.alexu.csd.oop.draw.Shape { Point p; Color c, f;"
				+ "Map<String, Double> m = new HashMap<>();"
				+ "public void setPosition(Point p) { this.p = p; } public Point getPosition() { return p; }"
				+ "public void setProperties(Map<String, Double> m) { this.m = m; }"
				+ "public Map<String, Double> getProperties() { return m; }"
				+ "public void setColor(Color c) { this.c = c; } public Color getColor() { return c; }"
				+ "public void setFillColor(Color f) { this.f = f; } public Color getFillColor() { return f; }"
				+ "public void draw(Graphics g) { g.fillOval(p.x, p.y, 5, 5); }"
				+ "public Object clone() { Dot d = new Dot(); d.p = new Point(p); d.m = new HashMap<>(m); return d; } }");
		String classes = Path.of(Shape.class.getProtectionDomain().getCodeSource().getLocation().toURI()).toString();
		// The system compiler returns 0 on success; the classpath is where Shape was loaded from,
		// so the source can see the interface.
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-cp", classes, "-d",
				dir.toString(), src.toString()));
		return jar(dir, dir, "dot/Dot.class");
	}

	/**
	 * keyValues alternates key and numeric text, so ("radious", "10") puts 10.0 in the shape's own
	 * map.
	 */
	private static AbstractShape shape(AbstractShape s, int x, int y, String... keyValues) {
		s.setPosition(new Point(x, y));
		for (int i = 0; i < keyValues.length; i += 2)
			s.getProperties().put(keyValues[i], Double.valueOf(keyValues[i + 1]));
		return s;
	}

	@Test
	void drawEngineCallsForADirectCaller() throws Exception {
		AbstractShape circle = shape(new Circle(), 20, 20, "radious", "10");
		circle.setColor(Color.RED);
		AbstractShape line = shape(new Line(), 0, 0, "point1_x", "5", "point1_y", "5");
		// Both stacks are empty here, so undo and redo must do nothing.
		engine.undo();
		engine.redo();
		engine.addShape(circle);
		engine.addShape(line);
		assertArrayEquals(new Shape[] { circle, line }, engine.getShapes());
		// updateShape finds only the live circle in the list, so it gives the live circle radius
		// 10 back and makes the clone, with radius 15, the state after the change.
		AbstractShape old = (AbstractShape) circle.clone();
		circle.getProperties().put("radious", 15.0);
		engine.updateShape(old, circle);
		assertEquals(15.0, engine.getShapes()[0].getProperties().get("radious"));
		AbstractShape square = shape(new Square(), 1, 1, "length", "3");
		// line is in the list, so here the old shape gives the index and square is the new state.
		engine.updateShape(line, square);
		engine.removeShape(engine.getShapes()[0]);
		assertArrayEquals(new Shape[] { square }, engine.getShapes());
		// Three undos take back, in turn, the removal, the line-to-square change and the radius
		// change.
		engine.undo();
		engine.undo();
		engine.undo();
		assertEquals(List.of("10.0", "line"), List.of(engine.getShapes()[0].getProperties().get("radious") + "",
				engine.getListShapes().get(1).getName()));
		engine.redo();
		engine.redo();
		assertEquals(15.0, engine.getShapes()[0].getProperties().get("radious"));
		assertSame(square, engine.getShapes()[1]);
		// A new command empties redo, so the redo after it changes nothing and three shapes
		// remain.
		engine.addShape(line);
		engine.redo();
		assertEquals(3, engine.getShapes().length);
		assertEquals(List.of(Circle.class, Ellipse.class, Line.class, Rectangle.class, Square.class, Triangle.class),
				engine.getSupportedShapes().subList(0, 6));
		BufferedImage image = new BufferedImage(50, 50, BufferedImage.TYPE_INT_RGB);
		Graphics g = image.getGraphics();
		engine.refresh(g);
		// The test expects the circle's red border, with the radius back at 15, to cross the pixel
		// at (20,5).
		assertEquals(Color.RED.getRGB(), image.getRGB(20, 5));
	}

	private List<String> drawing() {
		AbstractShape circle = shape(new Circle(), 40, 40, "radious", "12.5");
		circle.setColor(Color.BLUE);
		// Alpha 40 checks that alpha survives the trip: save writes getRGB, and load rebuilds the
		// colour with hasalpha true.
		circle.setFillColor(new Color(10, 20, 30, 40));
		AbstractShape line = shape(new Line(), 1, 2, "point1_x", "30", "point1_y", "40");
		line.setColor(Color.GREEN);
		engine.addShape(circle);
		engine.addShape(line);
		engine.addShape(shape(new Triangle(), 5, 5, "point1_x", "5", "point1_y", "9", "point2_x", "7",
				"point2_y", "8", "point3_x", "1", "point3_y", "2"));
		// R gets only a width; its constructor already set height 15, which the round trip must
		// keep.
		engine.addShape(shape(new R(), 3, 4, "width", "8"));
		return describe(engine.getListShapes());
	}

	@Test
	void savesAsJsonAndLoadsTheSameShapesBack() throws Exception {
		List<String> saved = drawing();
		String path = dir.resolve("drawing.json").toString();
		engine.save(path);
		assertEquals(4, new JSONArray(Files.readString(Path.of(path))).length());
		engine.newFile();
		engine.load(path);
		assertEquals(saved, describe(engine.getListShapes()));
		// load empties both stacks, so this undo does nothing.
		engine.undo();
		assertEquals(4, engine.getListShapes().size());
	}

	@Test
	void loadingAMissingOrGarbageFileLeavesTheDrawingAsItWas() throws Exception {
		List<String> drawn = drawing();
		// A missing file, a kind that is not an AbstractShape, and bad XML picked by an upper-case
		// ending that isXml lowercases; load builds every shape before newFile runs, so each
		// failure leaves the drawing untouched.
		Files.writeString(dir.resolve("garbage.json"), "[{\"kind\":\"java.lang.String\"}]");
		Files.writeString(dir.resolve("garbage.XML"), "not xml");
		for (String name : new String[] { "missing.json", "garbage.json", "garbage.XML" }) {
			engine.load(dir.resolve(name).toString());
			assertEquals(drawn, describe(engine.getListShapes()), name);
		}
	}

	@Test
	void aPluginFileThatIsNotAJarThrowsAndAddsNothing() throws Exception {
		Path notJar = Files.writeString(dir.resolve("plugin.jar"), "plain text");
		int supported = engine.getSupportedShapes().size();
		// JarFile throws a ZipException, which is an IOException, on plain text before any class
		// is loaded, so neither list grows.
		assertThrows(IOException.class, () -> engine.addPlugin(notJar.toString()));
		assertEquals(supported, engine.getSupportedShapes().size());
		assertEquals(0, engine.getListShapes().size());
	}
}
