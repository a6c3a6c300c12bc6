/*
 * Runs the press, task, step and progress helpers inside runBlocking and checks their effects on
 * trackers, animated positions, loggers and controllers. The sink is a MutableSharedFlow with
 * replay 10, so each emission in a test can be read back from replayCache afterwards.
 */
package unnamed

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.Assert.*
import org.junit.Test

class InteractionTasksTest {
    private fun sink() = MutableSharedFlow<Any>(10)

    @Test
    fun timedActionCancelsTrackedPressThenTracksNewOne() = runBlocking<Unit> {
        val s = sink()
        val tracker = PressTracker().apply { currentPress = PressEvent(1) }
        // With no sink, the runner leaves the tracked press alone. With a sink, it first emits a
        // cancel for press 1, then emits and tracks the new press 7.
        TimedActionRunner(null, tracker).invoke(PressScope(), PointerOffset(7))
        assertEquals(PressEvent(1), tracker.currentPress)
        TimedActionRunner(s, tracker).invoke(PressScope(), PointerOffset(7))
        assertEquals(listOf(CancelEvent(PressEvent(1)), PressEvent(7)), s.replayCache)
        assertEquals(PressEvent(7), tracker.currentPress)
        // An empty tracker yields no cancel event, only the new press.
        TimedActionRunner(s, PressTracker()).invoke(PressScope(), PointerOffset(8))
        assertEquals(PressEvent(8), s.replayCache.last())
    }

    @Test
    fun taskRunnerKinds() = runBlocking<Unit> {
        val s = sink()
        val done = CompletableDeferred<Unit>()
        val t = launch { TaskRunner(done, 5L, s, 0).invoke(this) }
        yield()
        // Nothing is emitted until the deferred completes; then press 5 is emitted, followed by
        // its release.
        assertTrue(s.replayCache.isEmpty())
        done.complete(Unit); t.join()
        assertEquals(listOf(PressEvent(5), ReleaseEvent(PressEvent(5))), s.replayCache)

        val idle = AnimatedPosition(OffsetValue(9))
        // 3L shl 32 or 4 packs x 3 and y 4 into one long. An idle position gets two updates, ends
        // at 0 and stops animating.
        TaskRunner(idle, MotionSpec(), 3L shl 32 or 4).invoke(this)
        assertEquals(2, idle.updater.updates)
        assertEquals(0L, (idle.animator.currentValue() as OffsetValue).packed)
        assertEquals(false, idle.animatingState.value)
        assertFalse(idle.pending)
        val running = AnimatedPosition(OffsetValue(5L shl 32 or 7))
        running.animator.runningState.value = true
        TaskRunner(running, MotionSpec(), 1L shl 32 or 2).invoke(this)
        assertEquals(1, running.updater.updates)
        // A running position gets one update and ends at (4,5), which is (5,7) less (1,2).
        assertEquals(4L shl 32 or 5, (running.animator.currentValue() as OffsetValue).packed)

        val log = ArrayList<Any>()
        val e = GestureEvent()
        TaskRunner(GestureHost { log += it.packed }, 6L, { log += it }, e).invoke(this)
        TaskRunner(GestureHost(null), 6L, { log += it }, e).invoke(this)
        // A host with a callback logs the packed 6, and the event then reaches the lambda. A null
        // host passes only the event on.
        assertEquals(listOf(6L, e, e), log)
    }

    @Test
    fun delayedResultStepsAndProgress() = runBlocking<Unit> {
        // Index 0 returns the start 0. With index 1, velocity 3 gives 7, while velocity 0 gives
        // the end 10.
        assertEquals(0L, DelayedResult(VelocitySource(3), 0).waitFor(0, 10).packed)
        assertEquals(7L, DelayedResult(VelocitySource(3), 1).waitFor(0, 10).packed)
        assertEquals(10L, DelayedResult(VelocitySource(0), 1).waitFor(0, 10).packed)

        val log = ArrayList<String>()
        val stepper = object : Stepper {
            override suspend fun perform(context: StepContext, index: Int) { log += "p$index" }
            override suspend fun performAlternate(context: StepContext, index: Int) { log += "a$index" }
        }
        StepSequenceRunner(arrayOf(Step.None, Step.Perform, Step.Alternate, Step.Perform), stepper, StepContext()).invoke(StepScope())
        // None steps are skipped. Perform and Alternate call the matching stepper method with
        // their index, so only indices 1 to 3 are logged.
        assertEquals(listOf("p1", "a2", "p3"), log)
        // A Step.Unknown entry makes the runner throw NoWhenBranchMatchedException.
        assertThrows(NoWhenBranchMatchedException::class.java) { runBlocking { StepSequenceRunner(arrayOf(Step.Unknown), stepper, StepContext()).invoke(StepScope()) } }

        val target = StepTarget(10, 4)
        val state = StepState(0, 1)
        val a = StepAdvancer(target, state)
        // The advancer reports done from the third call on. Elapsed reaches 12 and the position
        // ends at 10.
        assertEquals(listOf(false, false, true, true), List(4) { a.advance() })
        assertEquals(12L, state.elapsed)
        assertEquals(10L, target.position)

        val controller = ProgressController("s")
        val p = ProgressCoroutine(42, null)
        // Invoking returns Unit at once, sets the controller time to 42 and leaves scope null.
        assertSame(Unit, p.invoke(ProgressScope(controller), null))
        assertEquals(42L, controller.time)
        assertNull(p.scope)
        val copy = p.create(null, ProgressScope(controller))
        // Resuming the created copy with an exception rethrows it.
        assertThrows(IllegalStateException::class.java) { copy.resumeWith(IllegalStateException()) }
    }

    @Test
    fun framesReenterTheirOwnerWithTheResult() {
        val r = SuspendResumer(SuspendingCall(), null)
        assertEquals("r", r.resumeWith("r"))
        val c = SuspendCallback(SuspendingService(), null)
        // Each frame returns the value it was resumed with, and the callback also keeps it in
        // result.
        assertEquals("c", c.resumeWith("c"))
        assertEquals("c", c.result)
    }
}
