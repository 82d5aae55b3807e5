/*
 * Plain mutable holder pairing a label with a count and a weight.
 */
package app.workout;

public class Metric {
	public String label;
	public int count;
	public double weight;
}
