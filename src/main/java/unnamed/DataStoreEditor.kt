/*
 * Performs one read-transform-write update: it reads the state under the store's lock, runs the
 * transform in the given context, and writes only a changed result.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

class DataStoreEditor(
    private val store: StoreCore,
    private val context: CoroutineContext,
    private val transform: suspend (Any?) -> Any?,
) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        val currentStateAndTransform = store.runLocked(
            true,
            ReadBlock(store, null, 3),
        ) as StoreState

        val newState = ContextSwitch.runIn(
            context,
            TransformBlock(
                store,
                null,
                transform,
                currentStateAndTransform,
                null,
            ),
        )

        val oldStateHashCode: Int = currentStateAndTransform.value?.hashCode() ?: 0
        val oldStateTransformedHashCode: Int = currentStateAndTransform.storedHash

        // The hash stored with the state must still match the value's current hash, so a value
        // changed in place fails the update before anything is written.
        if (oldStateHashCode != oldStateTransformedHashCode) {
            error(
                "Data in DataStore was mutated but DataStore is only compatible with Immutable types.",
            )
        }

        // An equal result skips the write.
        if (currentStateAndTransform.value != newState) {
            store.writeData(newState, true)
        }

        return newState
    }
}
