/*
 * Maps a shape name, compared without regard to case, to a new empty instance of one of six
 * built-in shapes; any other name gives null.
 */
package eg.edu.alexu.csd.oop.draw.cs59.shape_model;

public class Shapefactory {

	public static AbstractShape createShape(String shapeType) {
		
		// "Circle" and "CIRCLE" both match here; a null shapeType fails on this first call.
		if (shapeType.compareToIgnoreCase("circle") == 0) {
			return new Circle();
		} else if (shapeType.compareToIgnoreCase("ellipse") == 0) {
			return new Ellipse();
		} else if (shapeType.compareToIgnoreCase("line") == 0) {
			return new Line();
		} else if (shapeType.compareToIgnoreCase("rectangle") == 0) {
			return new Rectangle();
		} else if (shapeType.compareToIgnoreCase("square") == 0) {
			return new Square();
		} else if (shapeType.compareToIgnoreCase("triangle") == 0) {
			return new Triangle();
		}
		return null;
	}

}
