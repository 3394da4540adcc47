package eg.edu.alexu.csd.oop.draw;

import eg.edu.alexu.csd.oop.draw.cs59.shape_model.AbstractShape;

import java.awt.BasicStroke;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;

/**
 * Rounded rectangle of "width" and "height" with its top-left corner at position, meant to be
 * handed to the program in a plugin jar.
 */
public class R extends AbstractShape {

	public R() {
		setPosition(new Point(0, 0));
		getProperties().put("width", 15.0);
		getProperties().put("height", 15.0);
	}

	@Override
	public void draw(Graphics canvas) {
		int w = getProperties().get("width").intValue();
		int h = getProperties().get("height").intValue();

		canvas.setColor(getFillColor());
		canvas.fillRoundRect(getPosition().x, getPosition().y, w, h, w / 4, h / 4);

		((Graphics2D) canvas).setStroke(new BasicStroke(2));
		canvas.setColor(getColor());
		canvas.drawRoundRect(getPosition().x, getPosition().y, w, h, w / 4, h / 4);
	}
}
