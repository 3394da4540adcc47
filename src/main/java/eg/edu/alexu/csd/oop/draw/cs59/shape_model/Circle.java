/*
 * Circle is held as a centre position plus a "radious" property. Drawing, hit testing and the
 * selection-box test all work from the centre plus or minus that radius, truncated to int. tangent
 * sets the radius to the perpendicular distance from the centre to a line, so that the circle
 * touches the line.
 */
package eg.edu.alexu.csd.oop.draw.cs59.shape_model;

import eg.edu.alexu.csd.oop.draw.Shape;

import java.awt.BasicStroke;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;

public class Circle extends AbstractShape implements Shape {

	public Circle() {

	}

	/**
	 * clone builds its copy through this constructor.
	 */
	public Circle(Circle cloned_Circle) {
		super(cloned_Circle);

	}

	@Override
	public void draw(Graphics canvas) {

		((Graphics2D) canvas).setStroke(new BasicStroke(2));
		canvas.setColor(getColor());
		// drawOval takes the top-left corner of the bounding box, so the centre is shifted back by
		// the radius; radius 10 at (50,50) gives a 20 by 20 box at (40,40).
		canvas.drawOval(getPosition().x
				- getProperties().get("radious").intValue(),
				getPosition().y
						- getProperties().get("radious").intValue(),
				getProperties().get("radious").intValue() * 2,
				getProperties().get("radious").intValue() * 2);

	}



	@Override
	public Object clone() throws CloneNotSupportedException {

		return new Circle(this);
	}

	@Override
	public boolean isContain(Point p) {
		// With no radius nothing is hit; otherwise a point hits when its distance to the centre is
		// at most the truncated radius.
		if (!(this.getProperties().containsKey("radious")))
			return false;
		int r = getProperties().get("radious").intValue();
		if (p.distance((this.getPosition())) <= r)
			return true;
		return false;

	}

	@Override
	public String getName() {
		return "circle";
	}
	@Override
	public boolean isInSelectionBox(Shape sh) {
		// start and end are the corners of the square around the circle; both must lie in sh's box.
		int r = getProperties().get("radious").intValue();
		Point start = new Point(getPosition().x-r,getPosition().y-r);
		Point end = new Point(getPosition().x+r,getPosition().y+r);
		// sh's position is read as its box's top-left corner, extended by its width and height
		// properties; edges that touch count as inside.
		if(start.x>=sh.getPosition().x && start.y>=sh.getPosition().y && end.x<=sh.getPosition().x+sh.getProperties().get("width") && end.y<=sh.getPosition().y+sh.getProperties().get("height"))
			return true;
		return false;
	}
	
	public void tangent(Line l)
	{
		double x1 = l.getPosition().getX();
		double y1 = l.getPosition().getY();
		double x2 = l.getProperties().get("point1_x");
		double y2 = l.getProperties().get("point1_y");
		double x3 = getPosition().getX();
		double y3 = getPosition().getY();
		
		double m = (y2 - y1)/(x2 - x1);
		
		// Point-to-line distance |y3 - m*x3 + m*x1 - y1| / sqrt(1+m*m); for example, the line y=0
		// with the centre at (0,5) gives a radius of 5.
		double d = Math.abs(y3 - m*x3 + (m* x1) - y1);
		
	
		d = d /(Math.sqrt(1 + (m * m)));
		
		getProperties().put("radious", d);
		
		
	}

}
