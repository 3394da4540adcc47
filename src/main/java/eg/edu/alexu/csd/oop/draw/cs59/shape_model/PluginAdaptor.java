/*
 * Wraps an external Shape so it can be kept as an AbstractShape. The overridden accessors, the
 * colour setters and draw all forward to the wrapped instance, so that shape's state lives there.
 */
package eg.edu.alexu.csd.oop.draw.cs59.shape_model;

import eg.edu.alexu.csd.oop.draw.Shape;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.util.Map;

public class PluginAdaptor extends AbstractShape {

	/**
	 * The wrapped shape, set once by the constructor.
	 */
	Shape adaptee;

	public PluginAdaptor(Shape sh)
	{
		adaptee = sh;
	}
	
	@Override
	public void setPosition(Point position) {
		adaptee.setPosition(position);
	}

	@Override
	public Point getPosition() {
		return adaptee.getPosition();
	}

	@Override
	public void setProperties(Map<String, Double> properties) {
		adaptee.setProperties(properties);
	}

	@Override
	public Map<String, Double> getProperties() {
		return adaptee.getProperties();
	}

	@Override
	public void setColor(Color color) {
		adaptee.setColor(color);
	}

	@Override
	public Color getColor() {
		return adaptee.getColor();
	}

	@Override
	public void setFillColor(Color color) {
		adaptee.setFillColor(color);
	}

	@Override
	public Color getFillColor() {
		return adaptee.getFillColor();
	}

	@Override
	public void draw(Graphics canvas) {
		adaptee.draw(canvas);
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		// The wrapped shape's clone is wrapped again, so the board can keep it as an AbstractShape.
		return new PluginAdaptor((Shape) adaptee.clone());
	}
}
