/*
 * Parses lines of a small text command language against two parallel lists. Entries of the
 * shape-name list have the form "name>>Type", as returned by declareVar, and the shape at the same
 * index is the declared object. Each method splits its line by fixed prefixes and single spaces.
 * Syntax errors are thrown as RuntimeException with a short message, and setProp also turns number
 * errors into "wrong formate". where links two declared shapes by tangency, setProp turns a
 * bracketed key=value list into a map, and arc checks an arc command.
 */
package eg.edu.alexu.csd.oop.draw.cs59.view;

import eg.edu.alexu.csd.oop.draw.Shape;
import eg.edu.alexu.csd.oop.draw.cs59.shape_model.Circle;
import eg.edu.alexu.csd.oop.draw.cs59.shape_model.Line;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class Parser {
	/**
	 * Names that declareVar refuses as variable names.
	 */
	private final String []stoppingWord = {"Circle","Line","Rectangle","Point"
			,"Select","Where","lineTangentCircle","Intersect","Prependicular","Parallel","is","var"};



	public void where (String line,ArrayList<String> shapeName,ArrayList<Shape> shapes){
		// Skips a six-character keyword and its space. "Where a lineTangentCircle b" gives var
		// "a", action "lineTangentCircle" and var2 "b".
		String work = line.substring(6);
		String var = work.substring(0, work.indexOf(' '));
		work = work.substring(work.indexOf(' ')+1);
		int index =-1;
		for(int i = 0;i<shapeName.size();i++){

			String str= shapeName.get(i);
			// The name is the text before the first '>'. If a name appears more than once, the
			// last match is kept.
			if( (str.substring(0, str.indexOf('>'))).equals(var)){
				index = i;
			}
		}
		if(index==-1){
			throw new RuntimeException ("variable"+var+"undeclared");
		}
		
		
		String action = work.substring(0, work.indexOf(' '));
		work= work.substring(work.indexOf(' ')+1);
		String var2=  work.substring(0);

		var2=var2.replace("\n", "");
		int index2 =-1;
		for(int i = 0;i<shapeName.size();i++){

			String str= shapeName.get(i);
			if( (str.substring(0, str.indexOf('>'))).equals(var2)){
				index2 = i;
			}
		}
		// Both names must be declared and must be different variables.
		if(index2==-1 || index==index2){

			if(index2==-1){
				throw new RuntimeException ("variable"+var2+"undeclared");
			}else if (index2==index){
				throw new RuntimeException ("wrong format");

			}
		}


		// The casts depend on the declared shapes being of the types the action names.
		if(action.equals("lineTangentCircle")){
			((Line)shapes.get(index)).tangent((Circle)shapes.get(index2));
		}else if (action.equals("circleTangentline")){
			((Circle)shapes.get(index)).tangent((Line)shapes.get(index2));
		}

	}



	public String declareVar(String line)throws Exception {
		String type ="";
		String var ="";
		// "var x is Circle" becomes "x is Circle" after the four-character prefix. The result is
		// "x>>Circle", and a trailing newline on the type is accepted and removed.
		String work = line.substring(4);
		var = work.substring(0, work.indexOf(' '));
		work = work.substring(work.indexOf(' ')+1);
		if (!work.substring(0, 2).equalsIgnoreCase("is")){
			throw new RuntimeException("wrong formate");
		}
		for(int j=0;j<stoppingWord.length;j++){
			if(stoppingWord[j].equals(var)){
				throw new RuntimeException ("using a preserved word");
			}
		}
		work = work.substring(work.indexOf(' ')+1);
		type= work.substring(0);
		if(type.equals("Point")||type.equals("Point\n")|| type.equals("Rectangle")||type.equals("Rectangle\n")||
				type.equals("Circle")||type.equals("Circle\n")||type.equals("Line")||type.equals("Line\n")){
			return var+">>"+type.replace("\n", "");
		}
		else {
			throw new RuntimeException("wrong varible type");
		}
	}
	public Map<String,Double> setProp(String line){
		Map <String ,Double> mp = new HashMap<>();
		// Skips the first two space-separated tokens. The rest must start with '('.
		String work = line.substring(line.indexOf(" ")+1);
		work = work.substring(work.indexOf(" ")+1);
		if (work.charAt(0)!='('){
			throw new RuntimeException("wrong formate");

		}
		work=work.substring(1);
		// "(radious=20,x=5)" gives radious 20.0 from the text before the first comma, then x 5.0
		// from the text before ')'. The loop stops on the entry with no comma after it, or when
		// the remaining text starts with a newline.
		while(true){
			if (work.startsWith("\n")){
				break;
			}
			try{
			if(work.indexOf(',')!=-1){
				mp.put(work.substring(0,work.indexOf('=')),Double.valueOf(work.substring(work.indexOf('=')+1,work.indexOf(','))));
				work=work.substring(work.indexOf(',')+1);
			}
			else{
				mp.put(work.substring(0,work.indexOf('=')),Double.valueOf(work.substring(work.indexOf('=')+1,work.indexOf(')'))));
				break;
			}
			}
			catch(Exception e){
					throw new RuntimeException("wrong formate");
				}
		}
		return mp;


	}

	public void arc(String line, ArrayList<String> shapeNames, ArrayList<Shape> shapes) {
		String work = line.substring(line.indexOf(' ') + 1);
		// The second token must parse as a number. The third token is skipped.
		String radious = work.substring(0, work.indexOf(' '));
		try {
			Double.valueOf(radious);
		} catch (Exception e) {
			throw new RuntimeException("wrong number formate");
		}
		work = work.substring(work.indexOf(' ') + 1);
		work = work.substring(work.indexOf(' ') + 1);
		String[] variables = work.substring(0, work.indexOf(' ')).split(",");
		work = work.substring(work.indexOf(' ') + 1);
		int index1 = -1, index2 = -1;
		boolean flip = true;
		// The first name sets index1 and every later name sets index2, because flip is cleared
		// after the first pass.
		for (String str : variables) {
			int index = -1;
			for (int i = 0; i < shapeNames.size(); i++) {
				// Declared names are stored as "name>>Type"; the text before the first '>' is the name.
				if (str.equals(shapeNames.get(i).substring(0, shapeNames.get(i).indexOf('>')))) {
					index = i;
				}
			}
			if (flip) {
				index1 = index;
			} else {
				index2 = index;
			}
			flip = false;
		}

		if (index1 == -1 || index2 == -1) {
			throw new RuntimeException("undeclared variable");
		}

		// The type is the text before ';' and must be inin, inout, outin or outout.
		String type = work.substring(0, work.indexOf(";"));
		if (!type.equals("inin") && !type.equals("inout") && !type.equals("outin") && !type.equals("outout")) {
			throw new RuntimeException("unsupported comand");
		}

	}

	private Shape ininArc(Shape sh1,Shape sh2){
		
		return null;
		
	}
}
