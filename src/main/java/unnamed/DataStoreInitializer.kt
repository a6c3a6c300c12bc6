/*
 * Applies a transform to the data while the mutex is held, and writes and keeps the result only if
 * it changed.
 */
package unnamed

import kotlinx.coroutines.sync.Mutex

class DataStoreInitializer(
    val initializer: Mutex,
    val initApi: InitState,
    val dataHolder: DataRef,
    val writer: StoreCore,
) {
    suspend fun update(transform: DataTransform): Any? {
        initializer.lock()
        try {
            // After initialization is marked complete, the call fails here.
            check(!initApi.complete) {
                "InitializerApi.updateData should not be called after initialization is complete."
            }

            val newData = transform.map(dataHolder.data)

            if (newData != dataHolder.data) {
                writer.writeData(newData, false)
                dataHolder.data = newData
            }

            return dataHolder.data
        } finally {
            // Unlocking in finally releases the mutex even when the check or the transform throws.
            initializer.unlock(null)
        }
    }
}
