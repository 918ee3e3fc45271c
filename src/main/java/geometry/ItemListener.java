/*
 * Callbacks for an Entity2 that is added, changed with an Event, or removed.
 */
package geometry;

import events.Event;
import entities.Entity2;

public interface ItemListener {

    void onAdded(Entity2 item);
    void onChanged(Entity2 item, Event type);
    void onRemoved(Entity2 item);
}
