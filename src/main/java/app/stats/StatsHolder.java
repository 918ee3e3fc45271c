/*
 * Empty final class; it declares no members, state or behavior.
 */
package app.stats;

public final class StatsHolder {
}
