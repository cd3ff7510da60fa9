package frame.fxl;

import java.util.Set;
import java.util.function.Consumer;

/**
 * Allows access to a program's sequencer and gives the user control of
 * multi-threaded FXL engine handling. The user should never implement this
 * object, as a uniform sequencer interface is needed to execute scripts in
 * which the language with not precompiled.
 * <p>
 * FXL does not do any logical branching. The only script runner Frame provides
 * is the {@code label} keyword which does not do any branching; rather it just
 * labels what FXL blocks are executed and handles yielding.
 */
public interface FXLEngine
{
	
	/**
	 * Runs the specified function to all programs.
	 * 
	 * @param action The action to run
	 */
	public default void forEach(Consumer<Program> action)
	{
		// Order follows the iteration order of the set returned by programs().
		programs().forEach(action);
	}

	/**
	 * Causes all programs to pause or unpause immediately.
	 * 
	 * @param running {@code true} to unpause programs, {@code false} to pause
	 *                them
	 */
	public default void setProgramsRunning(boolean running)
	{
		// Every program in the set is resumed or paused, whatever state it is in now.
		if(running)
			programs().forEach(Program::resume); 
		else
			programs().forEach(Program::pause);
	}

	/**
	 * Halts all programs immediately.
	 */
	public default void haltPrograms()
	{
		// Programs are halted through forceProgramCompletion, not removeProgram, so no removal is
		// requested.
		programs().forEach(this::forceProgramCompletion);
	}

	/**
	 * Causes a program to halt immediately.
	 * 
	 * @param prog The program
	 */
	public void forceProgramCompletion(Program prog);

	/**
	 * Adds a program to this sequencer.
	 * 
	 * @param prog The program
	 */
	public void addProgram(Program prog);

	/**
	 * Causes a program to halt and removes it from the sequencer.
	 * 
	 * @param prog The program
	 */
	public void removeProgram(Program prog);

	/**
	 * Gets the current program.
	 * 
	 * @return The program
	 */
	public Program getProgram();

	/**
	 * Gets a view of the currently running programs.
	 * 
	 * @return Set view of the currently running programs
	 */
	public Set<Program> programs();
}
