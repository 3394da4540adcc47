/*
 * Arc draws nothing. Its static tangentMode builds a circle from two circles and a point, working
 * in coordinates shifted so that screen (200,200) becomes the origin and y points up. The point is
 * projected onto the larger circle, the line from the smaller centre through a derived point f
 * gives the new centre, and the result is shifted back to screen coordinates.
 */
package eg.edu.alexu.csd.oop.draw.cs59.shape_model;

import eg.edu.alexu.csd.oop.draw.Shape;

import java.awt.Graphics;
import java.awt.Point;

public class Arc extends AbstractShape {
	
	
	  public void draw(Graphics canvas){
	    	
	    }
	    
	    public static Shape tangentMode(Circle c1, Circle c2,Point p)
	    {

	 	   Circle big,smalle;
	 	   // The circle with the strictly larger radius becomes big; on equal radii c2 is taken as
	 	   // big.
	 	   if(c1.getProperties().get("radious")>c2.getProperties().get("radious"))
	 	   {
	 		   big=c1;
	 		   smalle=c2;
	 	   }
	 	   else
	 	   {
	 		   big=c2;
	 		   smalle=c1;

	 		}

	 	   Point o1=new Point(big.getPosition());

	 	   Point o2=new Point(smalle.getPosition());
	    
	    
	 	   double r1=big.getProperties().get("radious");
	 	   double r2=smalle.getProperties().get("radious");

	 	   //convert the position into real digital notation
	 	   o1=new Point(o1.x-200,200-o1.y);
	 	   o2=new Point(o2.x-200,200-o2.y);  
	 	   p=new Point(p.x-200,200-p.y);

	 	   // The helper carries the smaller radius and is centred where the ray from o1 toward p
	 	   // meets the big circle.
	 	   Circle helper=new Circle();
	 	   helper.getProperties().put("radious", r2);

	 	   helper.setPosition(intersectionCircleLine(p,o1,r1));
	 	   System.out.println(helper.getPosition());
	    
	 	   Point f= intersectionCircleLine(o1, helper.getPosition(), r2);
	 	   Point h=new Point((o2.x+f.x)/2,(o2.y+f.y)/2);
	 	   System.out.println(h);

	 	   Line l=new Line();
	 	   l.setPosition(o2);
	 	   l.getProperties().put("point1_x",f.getX());
	 	   l.getProperties().put("point1_y",f.getY());
	    
	 	   // The centre is where line l, through o2 and f, meets the line through h with slope
	 	   // -1/m, which is perpendicular to l.
	 	   Point center=intersectLine(l, h, (-1.0)*(1/l.m()));
	 	   System.out.println(center);

	 	   Shape c=new Circle();
	 	   c.setPosition(center);
	    
	 	   // The radius is the centre's distance to o1 minus r1, computed in the shifted frame
	 	   // before the centre is mapped back to screen coordinates.
	 	   c.getProperties().put("radious",center.distance(o1)-r1);
	 	   c.setPosition( new Point(center.x+200, 200-center.y));
	 	   return c;
		    
	    }

	    
	    /**
	     * Returns the point at distance radious from o along the ray toward p, truncated to int;
	     * for example p=(3,4), o=(0,0), radious 10 gives n=5 and (6,8).
	     */
	    private static Point intersectionCircleLine(Point p, Point o, double radious)
	    {


	    	double pcX=p.x-o.x;
	    	double pcY=p.y-o.y;

	    	double n=Math.sqrt(pcX*pcX + pcY*pcY);

	    	pcX=(pcX/n)*radious;  
	    	pcY=(pcY/n)*radious;

	    	return new Point((int)pcX+o.x,(int)pcY+o.y);

	    }

	    //line constructed from two points
	    private static Point intersectLine(Line l1,Point p, double m)
	    {



	        double equation1[]=new double[2];  //form y=mx+k
	        equation1[0]=l1.m();
	        equation1[1]=-1*l1.m()*l1.getPosition().x+l1.getPosition().y;
	        
	        
	        double equation2[]=new double[2]; //form y=mx+k
	        equation2[0]=m;
	        equation2[1]=p.y-m*p.x;
	        
	        
	        double x=(-1)*(equation1[1]-equation2[1])/(equation1[0]-equation2[0]);
	        
	        double y=x*l1.m()+equation1[1];
	        
	        return new Point((int)x,(int)y);
	    }




}
