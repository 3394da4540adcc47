/*
 * A small window that makes one label and text field for each key in a Shape's property map, plus
 * a position field. Pressing Draw stores each non-empty field value back into the map under that
 * field's key. It then reads the position as "x,y", sets it on the shape and draws the shape on
 * the given component's Graphics. Each property field starts out holding "15".
 */
package eg.edu.alexu.csd.oop.draw.cs59.view;

import eg.edu.alexu.csd.oop.draw.Shape;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

public class PluginBox extends JFrame {

	private JPanel contentPane;
	private JTextField position;
/**
 * Holds the fields in map iteration order. Each field is named after its key so the listener can
 * write its value back.
 */
private ArrayList<JTextField> arrOfText = new ArrayList<>();

	/**
	 * Create the frame.
	 */
	public PluginBox(Shape sh , Component c ) {
	
		setBounds(100, 100, 300, 220);
		contentPane = new JPanel();
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		setContentPane(contentPane);
		contentPane.setLayout(null);
		int i=1;
		
		for (Map.Entry<String, Double> mp : sh.getProperties().entrySet()){
			
			JLabel l = new JLabel(mp.getKey());
			// Row i puts its label at y 20*i and its field at y 17*i, so labels and fields drift
			// apart as rows are added.
			l.setBounds(10, 20*i, 46, 14);
			contentPane.add(l);
		
			JTextField text = new JTextField();
			text.setBounds(66, 17*i, 86, 20);
			 text.setName(mp.getKey());
			text.setText("15");
			arrOfText.add(text);
			contentPane.add(text);	
			
			i++;
		}
		JLabel l = new JLabel( "position");
		l.setBounds(10, 20*i, 46, 14);
		contentPane.add(l);
	
		 position = new JTextField();
		position.setBounds(66, 17*i, 86, 20);	
		contentPane.add(position);
		position.setColumns(10);
		JButton btnDraw = new JButton("Draw");
		btnDraw.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				 for (JTextField t : arrOfText){
					 if(!t.getText().equals("")){
					 // Values are parsed as decimals, so 2.5 and 15 are both taken.
					 double d = Double.valueOf(t.getText());
					 sh.getProperties().put(t.getName(),d);		
				}
				 }
				 // The position text must be two integers separated by a comma. For example,
				 // "30,40" gives the point (30,40).
				 String [] arr= position.getText().split(",");
				 int x = Integer.valueOf(arr[0]);
				 int y = Integer.valueOf(arr[1]);
				 sh.setPosition(new Point(x, y));
				 // Draws on the component's current Graphics; the window has already stored the
				 // shape, so later repaints draw it too.
				 sh.draw(c.getGraphics());
			}
		});
		btnDraw.setBounds(98, 133, 89, 23);
		contentPane.add(btnDraw);
	}
}
