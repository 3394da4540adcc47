/*
 * Standalone entry point: creates an R, casts it to AbstractShape and prints the Class objects for
 * Shape and AbstractShape.
 */
package eg.edu.alexu.csd.oop.draw.cs59.view;

import eg.edu.alexu.csd.oop.draw.R;
import eg.edu.alexu.csd.oop.draw.Shape;
import eg.edu.alexu.csd.oop.draw.cs59.shape_model.AbstractShape;

public class Main {
public static void main(String [] arg){
	Shape s =new R();
	AbstractShape c = (AbstractShape) s;

	System.out.println(Shape.class + " "+AbstractShape.class );

	
	
}
}
