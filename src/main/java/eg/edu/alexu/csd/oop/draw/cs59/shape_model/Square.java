/*
 * Square whose only size is "length", filled and then outlined from position; its clone goes
 * through the copy constructor, so it gets its own Point and property map, and its hit test is the
 * exact square with no margin.
 */
package eg.edu.alexu.csd.oop.draw.cs59.shape_model;

import java.awt.BasicStroke;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;

/**
 * Square of side "length" with its top-left corner at position, filled and then outlined.
 */
public class Square extends AbstractShape {

	public Square() {

	}

	public Square(Square cloned_Square) {
		super(cloned_Square);

	}

	@Override
	public void draw(Graphics canvas) {
		int l = getProperties().get("length").intValue();

		canvas.setColor(getFillColor());
		canvas.fillRect(getPosition().x, getPosition().y, l, l);

		((Graphics2D) canvas).setStroke(new BasicStroke(2));
		canvas.setColor(getColor());
		canvas.drawRect(getPosition().x, getPosition().y, l, l);
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		return new Square(this);
	}

	/**
	 * Without "length" nothing is hit; otherwise the edges count, so with position (10,10) and
	 * length 5 the point (15,15) is inside and (16,10) is not.
	 */
	@Override
	public boolean isContain(Point p) {
		if (!(this.getProperties().containsKey("length")))
			return false;

		int l = getProperties().get("length").intValue();
		if (this.getPosition().x <= p.x && this.getPosition().x + l >= p.x
				&& this.getPosition().y <= p.y
				&& this.getPosition().y + l >= p.y)
			return true;
		return false;

	}

	@Override
	public String getName() {
		return "square";
	}
}
