package eg.edu.alexu.csd.oop.draw;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.util.Map;

/**
 * A shape model the engine stores and draws: every built-in shape and every plugin shape
 * implements it.
 */
public interface Shape {
	public void setPosition(Point position);

	public Point getPosition();

	public void setProperties(Map<String, Double> properties);

	public Map<String, Double> getProperties();

	public void setColor(Color color);

	public Color getColor();

	public void setFillColor(Color color);

	public Color getFillColor();

	public void draw(Graphics canvas);

	/**
	 * Callers keep the clone as the state before a change, so it should not share the position or
	 * property map with the original.
	 */
	public Object clone() throws CloneNotSupportedException;
}
