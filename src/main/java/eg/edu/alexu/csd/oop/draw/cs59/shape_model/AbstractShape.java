package eg.edu.alexu.csd.oop.draw.cs59.shape_model;

import eg.edu.alexu.csd.oop.draw.Shape;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.util.HashMap;
import java.util.Map;

/**
 * Position, properties and colours shared by every shape. A copy gets its own Point and its own
 * map, so a clone taken before a change keeps the old state.
 */
public abstract class AbstractShape implements Shape, Cloneable {

	/**
	 * Pixels added around the box in isContain, so a flat line can still be hit.
	 */
	private static final int MARGIN = 4;

	private Point position;
	private Map<String, Double> properties = new HashMap<>();
	private Color color;
	private Color fillColor;

	public AbstractShape() {

	}

	/**
	 * Makes the same copies as clone. Colours are shared, since Color is immutable.
	 */
	public AbstractShape(AbstractShape cloned_Shape) {
		Point p = cloned_Shape.getPosition();
		position = p == null ? null : new Point(p);
		properties = new HashMap<>(cloned_Shape.getProperties());
		color = cloned_Shape.getColor();
		fillColor = cloned_Shape.getFillColor();
	}

	@Override
	public void setPosition(Point position) {
		this.position = position;
	}

	@Override
	public Point getPosition() {
		return position;
	}

	@Override
	public void setProperties(Map<String, Double> properties) {
		// Stores the map itself; updateShape moves maps between shapes this way.
		this.properties = properties;
	}

	@Override
	public Map<String, Double> getProperties() {
		return properties;
	}

	@Override
	public void setColor(Color color) {
		this.color = color;
	}

	@Override
	public Color getColor() {
		return color;
	}

	@Override
	public void setFillColor(Color color) {
		this.fillColor = color;
	}

	@Override
	public Color getFillColor() {
		return fillColor;
	}

	@Override
	public abstract void draw(Graphics canvas);

	@Override
	public Object clone() throws CloneNotSupportedException {
		// super.clone copies the colours, then position and map are replaced by copies.
		AbstractShape cloned_Shape = (AbstractShape) super.clone();
		cloned_Shape.position = position == null ? null : new Point(position);
		cloned_Shape.properties = new HashMap<>(properties);
		return cloned_Shape;
	}

	/**
	 * True inside the box spanned by the position, position+(width, height) and every
	 * pointN_x/pointN_y, widened by MARGIN on each side.
	 */
	public boolean isContain(Point p) {
		Point pos = getPosition();
		Map<String, Double> prop = getProperties();
		// A shape that was never placed cannot be hit.
		if (pos == null)
			return false;
		double minX = pos.x, maxX = pos.x, minY = pos.y, maxY = pos.y;
		// A negative width or height extends the box left or up.
		if (prop.containsKey("width") && prop.containsKey("height")) {
			minX = Math.min(minX, pos.x + prop.get("width"));
			maxX = Math.max(maxX, pos.x + prop.get("width"));
			minY = Math.min(minY, pos.y + prop.get("height"));
			maxY = Math.max(maxY, pos.y + prop.get("height"));
		}
		// Points are read from point1 up to the first missing pair, so a gap ends the scan.
		for (int i = 1; prop.containsKey("point" + i + "_x") && prop.containsKey("point" + i + "_y"); i++) {
			minX = Math.min(minX, prop.get("point" + i + "_x"));
			maxX = Math.max(maxX, prop.get("point" + i + "_x"));
			minY = Math.min(minY, prop.get("point" + i + "_y"));
			maxY = Math.max(maxY, prop.get("point" + i + "_y"));
		}
		// A line from (10,10) to (110,60) is hit at (60,35), and also at (112,62) within the
		// margin.
		return minX - MARGIN <= p.x && p.x <= maxX + MARGIN && minY - MARGIN <= p.y && p.y <= maxY + MARGIN;
	}

	public String getName() {
		// For example, Circle gives "circle".
		return getClass().getSimpleName().toLowerCase();
	}

	public boolean isInSelectionBox(Shape sh) {
		return false;
	}
}
