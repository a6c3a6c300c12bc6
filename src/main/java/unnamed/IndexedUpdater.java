/*
 * Callback that applies an update to an UpdateTarget at a given index.
 */
package unnamed;

public interface IndexedUpdater {
    void update(UpdateTarget updater, int index);
}
