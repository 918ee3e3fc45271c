package entities;

/**
 * An item that item listeners are told about when it is added, changed or removed.
 */
public interface Entity2 {
}
