/*
 * Observer whose single callback receives an event's source and type.
 */
package unnamed;

public interface OnEventListener extends EventObserver {
    void onEvent(EventSource source, EventType type);
}
