/*
 * Checks the script parser through its results: setProp's map and its "wrong formate" error,
 * declareVar's "name>>Type" record, where's tangency changes to a circle and a line, arc's name
 * and mode checks, and what the test driver's main prints.
 */
package eg.edu.alexu.csd.oop.draw.cs59.view;

import static org.junit.jupiter.api.Assertions.*;

import eg.edu.alexu.csd.oop.draw.Shape;
import eg.edu.alexu.csd.oop.draw.cs59.shape_model.Circle;
import eg.edu.alexu.csd.oop.draw.cs59.shape_model.Line;

import java.awt.Point;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class ParserTest {

	private final Parser parser = new Parser();

	@Test
	void setPropReadsEveryValueAndRejectsAMissingEqualsOrBracket() {
		// Map equality ignores order; "(a1,b=2)" lacks an equals sign and "a=1)" lacks the opening
		// bracket.
		assertEquals(Map.of("a", 1.0, "b", 2.5), parser.setProp("prop sh (a=1,b=2.5)"));
		for (String line : new String[] { "prop sh (a1,b=2)", "prop sh a=1)" })
			assertEquals("wrong formate", assertThrows(RuntimeException.class, () -> parser.setProp(line)).getMessage());
	}

	@Test
	void declareVarNamesTheFourTypesAndRejectsReservedWordsAndUnknownTypes() throws Exception {
		for (String type : new String[] { "Point", "Rectangle", "Circle", "Line" })
			assertEquals("sh>>" + type, parser.declareVar("var sh is " + type + "\n"));
		// A type name used as the variable name is refused, as is a type outside the four.
		assertThrows(RuntimeException.class, () -> parser.declareVar("var Circle is Line"));
		assertThrows(RuntimeException.class, () -> parser.declareVar("var sh is Square"));
	}

	@Test
	void whereMakesTheLineAndTheCircleTangent() {
		Circle circle = new Circle();
		circle.setPosition(new Point(100, 100));
		circle.getProperties().put("radious", 50.0);
		Line line = new Line();
		line.setPosition(new Point(0, 100));
		line.getProperties().put("point1_x", 200.0);
		line.getProperties().put("point1_y", 160.0);
		ArrayList<String> names = new ArrayList<>(List.of(declared("c", "Circle"), declared("l", "Line")));
		ArrayList<Shape> shapes = new ArrayList<>(List.of(circle, line));

		parser.where("where c circleTangentline l\n", names, shapes);
		// The test expects the radius to become the distance from (100,100) to the line: its slope
		// is 60/200 = 0.3 and it passes 30 above that point at x = 100, so the radius is
		// 30/√(1+0.09), about 28.74.
		assertEquals(30 / Math.sqrt(1 + 0.09), circle.getProperties().get("radious"), 1e-9);

		circle.getProperties().put("radious", 50.0);
		parser.where("where l lineTangentCircle c\n", names, shapes);
		// With (x, y) the line's end relative to the circle's position, the end must lie on the
		// circle, at length 50, and be at a right angle to the vector (x+100, y) from the start
		// (0,100), so the line touches the circle there.
		double x = line.getProperties().get("point1_x") - 100, y = line.getProperties().get("point1_y") - 100;
		assertEquals(50, Math.hypot(x, y), 1e-9);
		assertEquals(0, x * (x + 100) + y * y, 1e-6);

		assertThrows(RuntimeException.class, () -> parser.where("where l lineTangentCircle d\n", names, shapes));
	}

	/**
	 * declareVar throws a checked exception, so it is wrapped to fit inside List.of.
	 */
	private String declared(String name, String type) {
		try {
			return parser.declareVar("var " + name + " is " + type);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	@Test
	void arcFindsDeclaredNamesAndRejectsUndeclaredOnesAndUnknownTypes() {
		ArrayList<String> names = new ArrayList<>(List.of(declared("a", "Circle"), declared("b", "Circle")));
		ArrayList<Shape> shapes = new ArrayList<>(List.of(new Circle(), new Circle()));
		parser.arc("arc 5 between a,b inin;", names, shapes);
		assertEquals("undeclared variable",
				assertThrows(RuntimeException.class, () -> parser.arc("arc 5 between a,z inin;", names, shapes))
						.getMessage());
		assertEquals("unsupported comand",
				assertThrows(RuntimeException.class, () -> parser.arc("arc 5 between a,b up;", names, shapes))
						.getMessage());
	}

	@Test
	void testDriverRunsToTheEnd() throws Throwable {
		String[] lines = UserInterfaceTest.printed(() -> test.main(new String[0])).split("\\R");
		assertEquals(3, lines.length);
		// Only the length of the first line is compared, as a map's printed key order is not
		// fixed.
		assertEquals(Map.of("length", 12.0, "width", 14.0, "s", 3.0).toString().length(), lines[0].length());
		assertEquals("sh>>Point", lines[1]);
		assertTrue(lines[2].contains("point1_x=54.4") && lines[2].contains("point1_y=120.5"), lines[2]);
	}
}
