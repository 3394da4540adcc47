/*
 * Command that appends one shape to the shape list from DrawController on execute, and on
 * unExecute removes whatever element is last in that list.
 */
package eg.edu.alexu.csd.oop.draw.cs59.controller;

import eg.edu.alexu.csd.oop.draw.cs59.shape_model.AbstractShape;

import java.util.ArrayList;

public class AddOperations implements Operations{

	ArrayList<AbstractShape> newCurrentObj;
	AbstractShape newShape;
	
	
	AddOperations(AbstractShape newShape){
		this.newShape=newShape;
	}
	
	@Override
	public void execute() {
		newCurrentObj=DrawController.CreateObject().getListShapes();
		newCurrentObj.add(newShape);
	}

	@Override
	public void unExecute() {
		// Undo relies on the added shape still being last, so commands must be undone in reverse
		// order of execution.
		int lastIndex=DrawController.CreateObject().getListShapes().size()-1;
		DrawController.CreateObject().getListShapes().remove(lastIndex);
		
	}

}
