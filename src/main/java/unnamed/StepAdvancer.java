/*
 * Advanceable that moves a StepTarget toward its goal, tracking elapsed time in a StepState.
 */
package unnamed;

public final class StepAdvancer implements Advanceable {

    public final Object target;

    public final Object state;

    public StepAdvancer(Object target, Object state) {
        this.target = target;
        this.state = state;
    }

    @Override
    public final boolean advance() {
        StepTarget stepTarget = (StepTarget) this.target;
        StepState stepState = (StepState) this.state;
        // Once finished, it returns true without further work. Otherwise it prepares the target,
        // adds clock time into the state's elapsed value, advances to the goal at elapsed plus
        // offset, and marks the target finished when advanceTo returns false.
        boolean finished = stepTarget.finished;
        if (!finished) {
            stepTarget.prepare();
            long elapsed = stepState.elapsed = StepState.accumulate(stepTarget.clock, stepState.elapsed);
            return stepTarget.finished = !stepTarget.advanceTo(stepTarget.goal, elapsed + stepState.offset);
        }
        return finished;
    }
}
