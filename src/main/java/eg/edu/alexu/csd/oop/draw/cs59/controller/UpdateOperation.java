/*
 * Command that swaps which shape sits at one fixed list index: execute stores the new shape there,
 * and unExecute puts the old one back.
 */
package eg.edu.alexu.csd.oop.draw.cs59.controller;

import eg.edu.alexu.csd.oop.draw.cs59.shape_model.AbstractShape;

public class UpdateOperation implements Operations{

	private AbstractShape newShape;
	private AbstractShape oldShape;
	private int index;
	
	UpdateOperation(AbstractShape oldShape,AbstractShape newShape, int index){
		this.oldShape=oldShape;
		this.newShape=newShape;
		this.index=index;
	}
	@Override
	public void execute() {
		DrawController.CreateObject().getListShapes().set(index, newShape);
	}

	@Override
	public void unExecute() {
		DrawController.CreateObject().getListShapes().set(index, oldShape);
	}

}
