/*
 * Rectangle is a top-left position plus width and height properties. draw fills and then outlines
 * it, and selectedDraw gives only a thin light-grey frame. Containment is an inclusive
 * bounding-box test on the same values.
 */
package eg.edu.alexu.csd.oop.draw.cs59.shape_model;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;

public class Rectangle extends AbstractShape {

	public Rectangle() {

	}

	public Rectangle(Rectangle cloned_Rectangle) {
		super(cloned_Rectangle);

	}

	@Override
	public void draw(Graphics canvas) {

		canvas.setColor(getFillColor());
		canvas.fillRect((int) getPosition().getX(),
				(int) getPosition().getY(),
				getProperties().get("width").intValue(),
				getProperties().get("height").intValue());

		((Graphics2D) canvas).setStroke(new BasicStroke(2));
		canvas.setColor(getColor());

		canvas.drawRect((int) getPosition().getX(),
				(int) getPosition().getY(),
				getProperties().get("width").intValue(),
				getProperties().get("height").intValue());
	}
	
	/**
	 * Draws only a 1-pixel light-grey frame over the same box, with no fill, so it can mark a
	 * selection without hiding what lies under it.
	 */
	public void selectedDraw(Graphics canvas)
	{
		((Graphics2D) canvas).setStroke(new BasicStroke(1));
		canvas.setColor(Color.lightGray);
		canvas.drawRect((int) getPosition().getX(),
				(int) getPosition().getY(),
				getProperties().get("width").intValue(),
				getProperties().get("height").intValue());
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		return new Rectangle(this);
	}

	@Override
	public boolean isContain(Point p) {
		// Returns false early only when "width" is absent and there is also no "hight" key; the
		// size is then read under "width" and "height".
		if (!(this.getProperties().containsKey("width"))
				&& !(this.getProperties().containsKey("hight")))
			return false;

		int w = getProperties().get("width").intValue();
		int h = getProperties().get("height").intValue();
		// Edges count as inside: at (0,0) with size 10 by 5, the point (10,5) hits.
		if (this.getPosition().x <= p.x && this.getPosition().x + w >= p.x
				&& this.getPosition().y <= p.y
				&& this.getPosition().y + h >= p.y)
			return true;
		return false;

	}

	@Override
	public String getName() {
		return "rectangle";
	}
}
