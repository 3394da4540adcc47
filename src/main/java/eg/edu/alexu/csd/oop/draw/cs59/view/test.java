/*
 * Manual driver for Parser: it prints the parsed prop map and a declaration result. It then builds
 * a circle at (100,100) with radious 50 and a line at the origin, runs a where statement on them
 * and prints the line's properties.
 */
package eg.edu.alexu.csd.oop.draw.cs59.view;

import eg.edu.alexu.csd.oop.draw.Shape;
import eg.edu.alexu.csd.oop.draw.cs59.shape_model.Circle;
import eg.edu.alexu.csd.oop.draw.cs59.shape_model.Line;

import java.awt.Point;
import java.util.ArrayList;
import java.util.Map;

public class test {

	public static void main(String[] args) throws Exception {
		Parser p = new Parser();
		Map<String, Double> mp = p.setProp("prop sh (length=12,width=14,s=3)");
		System.out.println(mp);
		System.out.println(p.declareVar("var sh is Point\n"));
		ArrayList<String> ar = new ArrayList<String>();
		ArrayList<Shape> arr = new ArrayList<Shape>();
		Circle c = new Circle();
		c.setPosition(new Point(100, 100));
		c.getProperties().put("radious", 50.0);
		Line l = new Line();
		l.setPosition(new Point(0, 0));
		arr.add(c);
		arr.add(l);
		// Each entry pairs a name with a type, listed in the same order as the shapes in arr.
		ar.add("sh2>>Circle");
		ar.add("sh1>>Line");
		p.where("where sh1 lineTangentCircle sh2\n",ar,arr);
		System.out.println(l.getProperties());
	}

}
