/*
 * Contract for a sound that keeps callbacks to run when it finishes; callers can add, replace or
 * clear them and trigger them with finish.
 */
package ic2.core.sound;

/**
 * A sound that runs listeners when it finishes playing.
 */
public interface ListenableSoundInstance {
    /** Runs after the listeners added before. */
    void addOnFinishListener(Runnable then);

    /** Replaces every listener with this one. */
    void onFinish(Runnable then);

    void clearOnFinishListener();

    /** Runs the listeners. */
    void finish();
}
