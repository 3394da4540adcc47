/*
 * Builds a window whose null layout holds a DrawingBoard above a text field. Before the board is
 * created, it loads shapes into the DrawController returned by DrawController.CreateObject(): a
 * circle, a line made tangent to that circle, two more circles, and a circle produced by
 * Arc.tangentMode from those two. DrawingBoard gets its controller through the same CreateObject()
 * call and paints that controller's shape list.
 */
package eg.edu.alexu.csd.oop.draw.cs59.view;

import eg.edu.alexu.csd.oop.draw.cs59.controller.DrawController;
import eg.edu.alexu.csd.oop.draw.cs59.shape_model.Arc;
import eg.edu.alexu.csd.oop.draw.cs59.shape_model.Circle;
import eg.edu.alexu.csd.oop.draw.cs59.shape_model.Line;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Point;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

public class AdvancedMode extends JFrame {

	private JPanel contentPane;
	private JTextField textField;

	/**
	 * Launch the application.
	 */
	public static void main(String[] args) {
		// invokeLater runs the frame's construction and display on the Swing event thread.
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				try {
					AdvancedMode frame = new AdvancedMode();
					frame.setVisible(true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Create the frame.
	 */
	public AdvancedMode() {
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setBounds(100, 100, 634, 600);
		contentPane = new JPanel();
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		setContentPane(contentPane);
		// With a null layout nothing is placed automatically, so each child added below needs its
		// own setBounds call.
		contentPane.setLayout(null);
		 DrawController dr = DrawController.CreateObject();
	        Circle c = new Circle();
	        Line l = new Line();
	        l.setPosition(new Point(10,50));
	        c.setPosition(new Point(22,22));
	        c.getProperties().put("radious", 20.0);
	        dr.addShape(c);
	        l.getProperties().put("point1_x", 120.0);
	        l.getProperties().put("point1_y",50.0);
	        // tangent is called only after the circle's radius and the line's end point are
	        // stored, so it works from those values.
	        c.tangent(l);
	        dr.addShape(l);
	        Circle c1 = new Circle();
	       
	        c1.setPosition(new Point(200,200));
	        c1.getProperties().put("radious", 20.0);
	        Circle c2 = new Circle();
	        c2.setPosition(new Point(240,280));
	        c2.getProperties().put("radious", 20.0);
	        
	        dr.addShape(c1);
	        dr.addShape(c2);
	      // The result of tangentMode is cast to Circle, and its fill is cleared on the next line.
	      Circle c3 =  (Circle) Arc.tangentMode(c1, c2, new Point (200,100));
	      c3.setFillColor(null);
	      dr.addShape(c3);
		Component panel=new DrawingBoard(null);
		// The board takes the top 600x400 area. The text field starts at y 422, just below it.
		panel.setBounds(10, 11, 600, 400);
		contentPane.add(panel);
		panel.repaint();
		
		textField = new JTextField();
		textField.setBounds(10, 422, 600, 129);
		contentPane.add(textField);
		textField.setColumns(10);
	}
    
}
