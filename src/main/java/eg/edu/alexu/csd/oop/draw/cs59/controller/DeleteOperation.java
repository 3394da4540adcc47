/*
 * Command that removes the shape at a stored index, and on undo reinserts the kept shape at that
 * same index.
 */
package eg.edu.alexu.csd.oop.draw.cs59.controller;

import eg.edu.alexu.csd.oop.draw.cs59.shape_model.AbstractShape;

public class DeleteOperation implements Operations{

	private AbstractShape shape;
	private int index;
	public DeleteOperation(int index,AbstractShape sh){
		this.index=index;
		shape=sh;
	}
	
	@Override
	public void execute() {
		DrawController.CreateObject().getListShapes().remove(index);
	}

	@Override
	public void unExecute() {
		DrawController.CreateObject().getListShapes().add(index, shape);
	}

}
