// Stand-in for a library-internal type: the reward event MultiTypeHelper's kind 7 holds.
package app.misc.support;

public final class RewardEvent {
}
