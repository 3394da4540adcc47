/*
 * Triangle takes its three corners from the point1 to point3 x and y properties, not from its
 * position. It draws a filled polygon and then a 2-pixel outline in the border colour.
 */
package eg.edu.alexu.csd.oop.draw.cs59.shape_model;

import eg.edu.alexu.csd.oop.draw.Shape;

import java.awt.BasicStroke;
import java.awt.Graphics;
import java.awt.Graphics2D;

public class Triangle extends AbstractShape implements Shape {

	public Triangle() {

	}

	public Triangle(Triangle cloned_Triangle) {
		super(cloned_Triangle);

	}

	@Override
	public void draw(Graphics canvas) {

		// Index n-1 holds corner n, and each coordinate is truncated to int.
		int x_points[] = new int[3];
		int y_points[] = new int[3];

		x_points[0] = getProperties().get("point1_x").intValue();
		x_points[1] = getProperties().get("point2_x").intValue();
		x_points[2] = getProperties().get("point3_x").intValue();

		y_points[0] = getProperties().get("point1_y").intValue();
		y_points[1] = getProperties().get("point2_y").intValue();
		y_points[2] = getProperties().get("point3_y").intValue();

		// Fill before outline so the border stays visible over the fill.
		canvas.setColor(getFillColor());
		canvas.fillPolygon(x_points, y_points, 3);
		
		((Graphics2D) canvas).setStroke(new BasicStroke(2));
		canvas.setColor(getColor());
		canvas.drawPolygon(x_points, y_points, 3);

	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		return new Triangle(this);
	}

	@Override
	public String getName() {

		return "triangle";
	}

}
