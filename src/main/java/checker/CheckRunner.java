package checker;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs the steps added to it one after another on a thread of its own, then tells its callback.
 * Each start() runs the steps added since the last one.
 */
public class CheckRunner {

    /** Told when every step of a run is done. */
    public interface Callback {
        void onFinish();
    }

    private final List<BaseChecker<?>> steps = new ArrayList<BaseChecker<?>>();
    private Callback callback;

    public CheckRunner setCallback(Callback callback) {
        this.callback = callback;
        return this;
    }

    public synchronized CheckRunner addStep(BaseChecker<?> step) {
        steps.add(step);
        return this;
    }

    /** Takes a step out of the run; a step already running ends on its own. */
    public synchronized void remove(BaseChecker<?> step) {
        steps.remove(step);
    }

    private synchronized BaseChecker<?> next() {
        return steps.isEmpty() ? null : steps.remove(0);
    }

    public void start() {
        final Callback done = callback;
        new Thread("CheckRunner") {
            @Override
            public void run() {
                BaseChecker<?> step;
                while ((step = next()) != null) {
                    step.run();
                }
                if (done != null) {
                    done.onFinish();
                }
            }
        }.start();
    }
}
