package unnamed

class TimedActionRunner(
    private val action: InteractionSink?,
    private val timer: PressTracker,
) : suspend (PressScope, PointerOffset) -> Unit {

    override suspend fun invoke(interval: PressScope, elapsed: PointerOffset) {
        // With no sink nothing can be emitted, so no task is launched.
        if (action == null) {
            return
        }

        val task = PressTask(interval, timer, elapsed.packed, action, null)
        Scopes.runScoped(task)
    }
}
