/*
 * Does nothing without a sink; otherwise it builds a press task from the scope, the tracker, the
 * packed position and the sink, and runs it through Scopes.runScoped.
 */
package unnamed

class TimedActionRunner(
    private val sink: InteractionSink?,
    private val tracker: PressTracker,
) : suspend (PressScope, PointerOffset) -> Unit {

    override suspend fun invoke(scope: PressScope, position: PointerOffset) {
        if (sink == null) {
            return
        }

        val task = PressTask(scope, tracker, position.packed, sink, null)
        Scopes.runScoped(task)
    }
}
