package eg.edu.alexu.csd.oop.draw.cs59.shape_model;

public class Shapefactory {

	/**
	 * Matching ignores case. Unknown names, including other plugin shapes, return null, and a null
	 * shapeType throws.
	 */
	public static AbstractShape createShape(String shapeType) {
		
		if (shapeType.compareToIgnoreCase("circle") == 0) {
			Circle circle = new Circle();
			return circle;
		} else if (shapeType.compareToIgnoreCase("ellipse") == 0) {
			Ellipse ellipse = new Ellipse();
			return ellipse;
		} else if (shapeType.compareToIgnoreCase("line") == 0) {
			Line line = new Line();
			return line;
		} else if (shapeType.compareToIgnoreCase("rectangle") == 0) {
			Rectangle rectangle = new Rectangle();
			return rectangle;
		} else if (shapeType.compareToIgnoreCase("square") == 0) {
			Square square = new Square();
			return square;
		} else if (shapeType.compareToIgnoreCase("triangle") == 0) {
			Triangle triangle = new Triangle();
			return triangle;
		}
		return null;
	}

}
