/*
 * A Swing component that paints every shape in the DrawController's list and turns mouse input
 * into edits chosen by a mode string. Draw, move and resize use two clicks. The first click starts
 * the edit and sets clickedFlag, mouse motion then changes the shape live, and the second click
 * ends it. Both listeners read and write clickedFlag. Draw mode adds the shape to the controller
 * on the first click and reports its name to the UserInterface on the second. Move and resize
 * clone the shape first and pass the old and new shapes to updateShape when they finish. Delete
 * and coloring act on one click on the topmost shape under the cursor.
 */
package eg.edu.alexu.csd.oop.draw.cs59.view;

import eg.edu.alexu.csd.oop.draw.Shape;
import eg.edu.alexu.csd.oop.draw.cs59.controller.DrawController;
import eg.edu.alexu.csd.oop.draw.cs59.shape_model.AbstractShape;
import eg.edu.alexu.csd.oop.draw.cs59.shape_model.Circle;
import eg.edu.alexu.csd.oop.draw.cs59.shape_model.Rectangle;
import eg.edu.alexu.csd.oop.draw.cs59.shape_model.Shapefactory;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.ArrayList;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.event.MouseInputAdapter;

/**
 * this class draw a component.
 * with adding mouse listeners
 * and draw shapes
 * 
 */
public class DrawingBoard extends JComponent {
	/**
	 * Holds the list returned by drawController.getListShapes(). load fetches it again after the
	 * controller reloads.
	 */
	private ArrayList<AbstractShape> theDrowedShapes ; // we will load our shapes to it form drawController 
	private DrawController drawController;
	private Point start;
	private Point end;
	private AbstractShape currentShape;
	/**
	 * Copy of currentShape taken before an edit starts. updateShape receives it as the before
	 * state.
	 */
	private AbstractShape oldShape;
	/**
	 * Name passed to Shapefactory.createShape when draw mode starts a new shape.
	 */
	private String selectedShape;
	/**
	 * True between the first and second click of a draw, move or resize.
	 */
	private boolean clickedFlag = false;
	/**
	 * Compared without case against "draw", "move", "resize", "delete", "coloring" and
	 * "selection". Any other value makes clicks and moves do nothing.
	 */
	private String editMode= "default";
	/**
	 * The property map of currentShape. updateProperties writes into it while the mouse moves.
	 */
	private Map <String,Double> prop;
	private Color fillColor = Color.white;
        private Color borderColor=Color.black;
       	private Rectangle selectionBox;
       	private UserInterface user;
/**
 * Suffix for the names reported to the UserInterface. newFile resets it.
 */
private int numOfShapes=0;

	public DrawingBoard(UserInterface u) {
	
		user=u;
		drawController = DrawController.CreateObject();
		theDrowedShapes=drawController.getListShapes();
		
		this.addMouseListener(new MouseInputAdapter() {

			@Override
			public void mouseClicked(MouseEvent e) {

				// Every click, in any mode, resets start and end to the click point. In resize
				// mode this makes the first click the anchor of the drag.
				start = new Point(e.getX(), e.getY());
				end = start;
				if (editMode.compareToIgnoreCase("draw") == 0) {
					if (selectedShape != null) {
						if (!clickedFlag) {
							paintMode();
						} else {
							// The second click ends the drawing. The shape is already in the
							// controller, so only the anchors are cleared and the name is
							// reported. A shape named "circle" would be reported as "circle_0",
							// and the counter then becomes 1.
							start = null;
							end = null;
							repaint();
							user.addShape(currentShape.getName()+"_"+numOfShapes);
							numOfShapes++;
						}
						clickedFlag = !clickedFlag;
					}
				} else if (editMode.compareToIgnoreCase("move") == 0
						|| editMode.compareToIgnoreCase("resize") == 0) {
					// The flag is toggled only when a shape is hit, so a first click on empty
					// space leaves move and resize waiting for another first click.
					if (!clickedFlag) {
						currentShape = getShape(e);
						try {
							if (currentShape != null) {
								oldShape = (AbstractShape) currentShape.clone();
								prop = currentShape.getProperties();
								clickedFlag = !clickedFlag;

							}
						} catch (CloneNotSupportedException e1) {
							e1.printStackTrace();
						}
					} else {
						start = null;
						end = null;
						if (currentShape != null) {
							// oldShape was cloned at the first click, so the controller gets the
							// state from before the drag together with the edited shape.
							drawController.updateShape(oldShape, currentShape);
							repaint();
						}
						clickedFlag = !clickedFlag;
					}

				}

				else if (editMode.compareToIgnoreCase("delete") == 0) {
					currentShape = getShape(e);
					if (currentShape != null) {
						drawController.removeShape(currentShape);
					}
					repaint();
				} else if (editMode.compareToIgnoreCase("coloring") == 0) {
					currentShape = getShape(e);

					try {
						if (currentShape != null) {
							oldShape = (AbstractShape) currentShape.clone();
							 // Coloring applies whatever border and fill colors were last set
							 // through setBorderColor and setfillColor.
							 currentShape.setColor(  borderColor );
							 currentShape.setFillColor(fillColor);
							drawController.updateShape(oldShape, currentShape);
							repaint();
						}
					} catch (CloneNotSupportedException e1) {
						e1.printStackTrace();
					}

				}

			}

		});
		this.addMouseMotionListener(new MouseMotionAdapter() {

			@Override
			public void mouseMoved(MouseEvent e) {

				if (editMode.compareToIgnoreCase("move") == 0) {
					if ((currentShape != null) && clickedFlag) {
						// The shape's points travel by the same offset as its position.
						Point p = currentShape.getPosition();
						// Each pointN_x and pointN_y value moves by the same offset as the
						// position. This runs before setPosition, so p is still the old position.
						// With the position at (10,10) and the mouse at (15,12), point1_x 100
						// becomes 105 and point1_y 50 becomes 52.
						currentShape.getProperties().replaceAll((key, value) -> key.matches("point\\d+_x") ? value + e.getX() - p.x
								: key.matches("point\\d+_y") ? value + e.getY() - p.y : value);
						currentShape.setPosition(e.getPoint());
						repaint();
					}
				} else if (editMode.compareToIgnoreCase("draw") == 0
						|| editMode.compareToIgnoreCase("resize") == 0) {
					// end follows the mouse even before the first click, but the shape only
					// changes while clickedFlag is set.
					end = new Point(e.getX(), e.getY());
					if (clickedFlag) {
						updateProperties();
						// prop is the map of the shape being drawn or resized.
						currentShape.setProperties(prop);
						repaint();
					}
				}

			}
		});

	}

	@Override
	public void paintComponent(Graphics g) {
		Graphics2D g2D = (Graphics2D) g;
		g2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON);
		// Shapes are drawn in list order, so shapes added later are painted over earlier ones.
		if (theDrowedShapes.size() > 0) {
			 for (Shape s : theDrowedShapes) {
                                s.draw(g);

}
		} 
		// In selection mode the box is drawn once one has been set.
		if (editMode.compareToIgnoreCase("selection")==0 && selectionBox != null){
			selectionBox.selectedDraw(g);
		}
	}

	

	public void setEditeMode(String mode) {
		editMode = mode;
	}

	public void setCurrentShape(String str) {
		selectedShape = str;
	}

	public AbstractShape getShape(String str) {
		return Shapefactory.createShape(str);
	}





	/**
	 * Writes every size key from the drag vector whatever the shape type, and each shape reads
	 * only the keys it uses. With start (10,20) and end (40,60), length, width and radious become
	 * 30, height becomes 40, and point1 becomes (40,60). For a triangle the points are then
	 * replaced: an apex at (25,20), point2 at (40,60) and point3 at (10,60).
	 */
	private void updateProperties() {	
		double updatedX = end.getX() - start.getX();
		double updatedY = end.getY() - start.getY();
		prop.put("length",Math.abs(updatedX) );
		prop.put("height",Math.abs(updatedY) );
		prop.put("width",Math.abs(updatedX) );
		prop.put("radious", Math.abs(updatedX));
		prop.put("point1_x", end.getX());
		prop.put("point1_y", end.getY());
		
		if (currentShape.getName().compareToIgnoreCase("triangle") == 0) {
			
			prop.put("point1_x", (end.getX()+start.getX())/2);
			prop.put("point1_y", start.getY());
			prop.put("point2_x", end.getX());
			prop.put("point2_y", end.getY());
			prop.put("point3_x", start.getX());
			prop.put("point3_y", end.getY());
			
		} 
	}

	/**
	 * The new shape is added to the controller straight away, so paintComponent draws it while it
	 * is being dragged out.
	 */
	private void paintMode() {
		if (selectedShape != null) {
			currentShape = getShape(selectedShape);

			currentShape.setPosition(start);
			currentShape.setFillColor(fillColor);
			 currentShape.setColor(  borderColor);
			prop = this.currentShape.getProperties();
			drawController.addShape(currentShape);
		}
	}

	private AbstractShape getShape(MouseEvent e) {
		Point p = new Point(e.getX(), e.getY());
		int index = -1;
		// Searches from the end of the list, so the shape painted on top wins where shapes
		// overlap.
		for (int i = this.theDrowedShapes.size() - 1; i >= 0; i--) {
			if (theDrowedShapes.get(i).isContain(p)) {
				index = i;
				break;
			}
		}
		if (index != -1) {
			return theDrowedShapes.get(index);
		} else {
			return null;
		}

	}
	public void setBorderColor(Color c){
		this.borderColor = c;
	}
	public void setfillColor(Color c){
		this.fillColor = c;
	}
	public void undo(){
		drawController.undo();
		repaint();
	}
	public void redo(){
		drawController.redo();
		repaint();
	}
	public void save(String path){
		drawController.save(path);
	}
	public void load(String path){
		drawController.load(path);
		// The list is fetched again after loading rather than keeping the earlier reference.
		this.theDrowedShapes = drawController.getListShapes();
		repaint();
	}
public void newFile(){
	drawController.newFile();
	numOfShapes=0;
	repaint();
}
public void updateSize(int factor){
	DrawController.CreateObject().updateSize(factor);
	repaint();
}

/**
 * Picks the larger and smaller circle by their "Radious" property. It then draws, on a copy of the
 * Graphics, a dashed circle with the smaller radius centred on p. The copy is disposed afterwards
 * so the caller's stroke stays unchanged.
 */
private void  tangentMode (Circle c1 , Circle c2 ,Graphics g,Point p){
	Circle smalle,big;
if (c1.getProperties().get("Radious").intValue() >= c2.getProperties().get("Radious").intValue())
{
big = c1;
smalle=c2;

}
else {
big =c2;
smalle =c1;
}

Graphics2D g2d = (Graphics2D) g.create();
// A stroke 3 pixels wide whose single dash value of 9 alternates 9 pixels drawn with 9 pixels
// skipped.
Stroke dashed = new BasicStroke(3, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL, 0, new float[]{9}, 0);
g2d.setStroke(dashed);
int r = smalle.getProperties().get("radious").intValue();
g2d.drawOval(p.x - r, p.y - r, 2 * r, 2 * r);
g2d.dispose();

}

}
