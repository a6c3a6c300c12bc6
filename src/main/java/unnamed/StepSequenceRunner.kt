/*
 * Walks the steps in order; by each step's ordinal it skips the step or calls one of the stepper's
 * two actions with the step's index.
 */
package unnamed

class StepSequenceRunner(private val stepArray: Array<Step>, private val stepper: Stepper, private val context: StepContext) : suspend (StepScope) -> Unit {

    override suspend fun invoke(scope: StepScope) {
        stepArray.forEachIndexed { i, step ->
            when (step.ordinal) {
                0 -> {}
                1 -> stepper.perform(context, i)
                2 -> stepper.performAlternate(context, i)
                else -> throw NoWhenBranchMatchedException()
            }
        }
    }
}
