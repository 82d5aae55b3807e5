// Stand-in for a library-internal type: the reward event MultiTypeHelper's kind 7 holds.
package f7;

public final class w0_2 {
}
