package eg.edu.alexu.csd.oop.draw.cs59.controller;

import eg.edu.alexu.csd.oop.draw.Shape;

import java.awt.Graphics;
import java.util.List;

/**
 * Same contract as the top-level engine interface, declared again in the controller package and
 * using the shared Shape type.
 */
public interface DrawEngine
{
	/**
     * refresh the drawing screen, it must use the shape
     * interface draw methods to implement the drawing role
     * as every shape knows how to draw itself.
     * @param canvas the drawing area
     */
    void refresh(Graphics canvas);

    /**
     * send the model of new shape to the engine to be added 
     * and drawn in the engine , shape can be any type of shapes
     * supported by the engine.
     * @param shape a shape
     */
    void addShape(Shape shape);

    /**
     * send the model of shape to the engine to be removed 
     * from the engine,
     * @param shape a shape
     */
    void removeShape(Shape shape);
    
    /**
     * the parameter is oldShape used to search the engine 
     * and return the index of old shape to be updated with the params of 
     * newShape.
     * @param oldShape an old shape model to be updated 
     * @param newShape the new shape model
     */
    void updateShape(Shape oldShape, Shape newShape);

    /**
     * the method returns all the current shapes 
     * supported by the engine
     * @return array of engine shapes models
     */
    Shape[] getShapes();

    /**
     * this method returns the list of shapes which are supported by the 
     * engine. 
     * @return List of classes which extend Shape interface.
     */
    List<Class<? extends Shape>> getSupportedShapes();
    
    /**
     * undo the last change to the engine.
     */
    void undo();

    /**
     * redo the last undo callback.
     */
    void redo();

    /**
     * save the current status of the engine into the file
     * @param path the file path to store the engine status into it.
     */
    void save(String path);
    
    /**
     * load the previous saved status from the file into the current 
     * engine.
     * @param path the file path to store the engine status into it.
     */
    void load(String path);
    
}
