/*
 * Ellipse is stored as a top-left position with width and height. It is drawn as a filled oval in
 * the fill colour and then a 2-pixel outline in the border colour. Hit testing uses the bounding
 * rectangle, not the oval.
 */
package eg.edu.alexu.csd.oop.draw.cs59.shape_model;

import eg.edu.alexu.csd.oop.draw.Shape;

import java.awt.BasicStroke;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;

public class Ellipse extends AbstractShape implements Shape {

	public Ellipse() {

	}

	public Ellipse(Ellipse cloned_Ellipse) {
		super(cloned_Ellipse);

	}

	@Override
	public void draw(Graphics canvas) {

		// The fill goes first so the outline drawn afterwards stays on top.
		canvas.setColor(getFillColor());
		canvas.fillOval(getPosition().x, getPosition().y,
				getProperties().get("width").intValue(),
				getProperties().get("height").intValue());

		((Graphics2D) canvas).setStroke(new BasicStroke(2));
		canvas.setColor(getColor());

		canvas.drawOval(getPosition().x, getPosition().y,
				getProperties().get("width").intValue(),
				getProperties().get("height").intValue());

	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		return new Ellipse(this);
	}

	@Override
	public boolean isContain(Point p) {
		// Returns false early only when both keys are missing.
		if (!(this.getProperties().containsKey("width"))
				&& !(this.getProperties().containsKey("height")))
			return false;

		int w = getProperties().get("width").intValue();
		int h = getProperties().get("height").intValue();
		// Inclusive box test: at (10,10) with width 20, a point with x=30 still hits.
		if (this.getPosition().x <= p.x && this.getPosition().x + w >= p.x
				&& this.getPosition().y <= p.y
				&& this.getPosition().y + h >= p.y)
			return true;
		return false;

	}

	@Override
	public String getName() {

		return "ellipse";
	}

}
