package eg.edu.alexu.csd.oop.draw.cs59.shape_model;

import eg.edu.alexu.csd.oop.draw.Shape;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.util.Map;

/**
 * Wraps a shape coming from a plugin so it can be stored as an AbstractShape. Every call shown is
 * forwarded to the wrapped shape.
 */
public class PluginAdaptor extends AbstractShape {

	Shape adapter;

	public PluginAdaptor(Shape sh)
	{
		adapter = sh;
	}
	
	@Override
	public void setPosition(Point position) {
		adapter.setPosition(position);
	}

	@Override
	public Point getPosition() {
		return adapter.getPosition();
	}

	@Override
	public void setProperties(Map<String, Double> properties) {
		adapter.setProperties(properties);
	}

	@Override
	public Map<String, Double> getProperties() {
		return adapter.getProperties();
	}

	@Override
	public void setColor(Color color) {
		adapter.setColor(color);
	}

	@Override
	public Color getColor() {
		return adapter.getColor();
	}

	@Override
	public void setFillColor(Color color) {
		adapter.setFillColor(color);
	}

	@Override
	public Color getFillColor() {
		return adapter.getFillColor();
	}

	@Override
	public void draw(Graphics canvas) {
		adapter.draw(canvas);
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		// The wrapped shape's clone is wrapped again, so the board can keep it as an AbstractShape.
		return new PluginAdaptor((Shape) adapter.clone());
	}
}
