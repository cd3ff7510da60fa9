package frame.fxl;

/**
 * Provides access to the program's properties. The user should never implement
 * this object, as a uniform sequencer interface is needed to execute scripts in
 * which the language with not precompiled.
 */
public interface Program
{
    /** Pauses the program. */
    void pause();

    /** Resumes a program. */
    void resume();

    /** Restarts the program. */
    void restart();

    /**
     * Tests if this program is running and not paused.
     *
     * @return {@code true} if this program is running
     */
    boolean isRunning();

    /**
     * Tests if this program is completed.
     *
     * @return {@code true} if this program is completed
     */
    boolean isCompleted();

    /**
     * Gets the time in milliseconds it took for this program to complete.
     *
     * @return Total time of the program
     */
    int getRunningTime();

    /**
     * Gets the time in milliseconds the program is running.
     *
     * @return Time the program has elapsed
     */
    int getElapsedTime();

    /**
     * Gets the amount of time in milliseconds this program has been paused.
     *
     * @return Paused time
     */
    int getPausedTime();

    /**
     * Gets the program ID.
     *
     * @return ID re-used by other programs
     */
    String getID();

    /**
     * Gets the sequencer that executes this program.
     *
     * @return Engine reference
     */
    FXLEngine getEngine();
}
