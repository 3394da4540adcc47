package eg.edu.alexu.csd.oop.draw.cs59.shape_model;

import eg.edu.alexu.csd.oop.draw.Shape;

import java.awt.BasicStroke;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;

/**
 * Line from position to the point ("point1_x","point1_y").
 */
public class Line extends AbstractShape implements Shape {

	public Line() {

	}

	public Line(Line cloned_Line) {
		super(cloned_Line);

	}

	@Override
	public void draw(Graphics canvas) {

		((Graphics2D) canvas).setStroke(new BasicStroke(2));
		canvas.setColor(getColor());
		// draw from the position to point 1 of the line
		canvas.drawLine(getPosition().x, getPosition().y,
				getProperties().get("point1_x").intValue(),
				getProperties().get("point1_y").intValue());
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		return new Line(this);
	}

	@Override
	public String getName() {
		return "line";
	}
	
	
	
	/**
	 * Moves the end point to the point where a tangent from position touches circle c; when
	 * position lies inside the circle, the root is NaN.
	 */
	public void tangent(Circle c)
	{
		
		Point pC=c.getPosition();
		Point pL=this.getPosition();  
		double r =	 c.getProperties().get("radious");
		
		double squaredDistance=Math.pow((pL.getX()-pC.getX()), 2)+ Math.pow((pL.getY()-pC.getY()),2);
		double root=Math.sqrt((squaredDistance-(r*r)));
		double numeratorX=(r*r)*(pL.getX()-pC.getX())+ r*(pL.getY()-pC.getY())*root;
		double numeratorY=(r*r)*(pL.getY()-pC.getY())- r*(pL.getX()-pC.getX())*root;
		
		getProperties().put("point1_x",numeratorX/squaredDistance+pC.getX());
		getProperties().put("point1_y",numeratorY/squaredDistance+pC.getY());
		
	}
	
	public double m()
	{
		Point p = getPosition();
		double x = getProperties().get("point1_x");
		double y =getProperties().get("point1_y");
		double m;
		// A vertical line returns MAX_VALUE instead of dividing by zero.
		if (x != p.x)
			m = (p.y - y) / (p.x - x);
		else
			m = Double.MAX_VALUE;
		
		
		return m;
	}	


}
