package events;

/**
 * What changed on an item, as passed to an item listener's onChanged.
 */
public enum Event {
    ADDED,
    CHANGED,
    REMOVED
}
