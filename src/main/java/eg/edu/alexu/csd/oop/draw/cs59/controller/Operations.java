/*
 * Each command implements this pair: execute applies a change and unExecute reverses it.
 */
package eg.edu.alexu.csd.oop.draw.cs59.controller;

public interface Operations {
	public void execute();
	public void unExecute();
}
