/*
 * Checks two default behaviours in the fxl package. First, FXLEngine's default methods act on each
 * program that programs() returns; the programs are proxies that record each call as "id.method".
 * Second, Compiler's shorter compile passes System.out as the error stream along with the options.
 */
package frame.fxl;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

class FXLTest {

	final List<String> calls = new ArrayList<>();

	Program program(String id) {
		// Each proxied call returns null, so only methods with void or object results can be
		// called on these programs.
		return (Program) Proxy.newProxyInstance(Program.class.getClassLoader(), new Class<?>[] { Program.class },
				(proxy, method, args) -> {
					calls.add(id + "." + method.getName());
					return null;
				});
	}

	@Test
	void engineActsOnEveryProgram() {
		// An identity set uses System.identityHashCode, so it never calls the proxies' hashCode or
		// equals, which would go to the handler and get null back.
		Set<Program> programs = Collections.newSetFromMap(new IdentityHashMap<>());
		programs.add(program("a"));
		programs.add(program("b"));
		FXLEngine engine = new FXLEngine() {
			@Override
			public void forceProgramCompletion(Program prog) {
				calls.add("halt");
			}

			@Override
			public void addProgram(Program prog) {
				programs.add(prog);
			}

			@Override
			public void removeProgram(Program prog) {
				calls.add("remove");
			}

			@Override
			public Program getProgram() {
				return null;
			}

			@Override
			public Set<Program> programs() {
				return programs;
			}
		};

		engine.setProgramsRunning(false);
		engine.setProgramsRunning(true);
		engine.forEach(Program::restart);
		// The set has no fixed order, so the calls are sorted before comparing. Pausing, resuming
		// and restarting each reach both programs once.
		Collections.sort(calls);
		assertEquals(
				Arrays.asList("a.pause", "a.restart", "a.resume", "b.pause", "b.restart", "b.resume"),
				calls);

		calls.clear();
		// haltPrograms hands each of the two programs to forceProgramCompletion, so "halt" is
		// recorded twice.
		engine.haltPrograms();
		assertEquals(Arrays.asList("halt", "halt"), calls);
	}

	@Test
	void compileReportsToStandardOutput() throws Exception {
		PrintStream[] stream = new PrintStream[1];
		String[][] options = new String[1][];
		InputStream source = new ByteArrayInputStream(new byte[0]);
		// The lambda implements the three-argument method and records what the shorter compile
		// passes to it.
		Compiler compiler = (src, err, opts) -> {
			assertSame(source, src);
			stream[0] = err;
			options[0] = opts;
			return null;
		};

		compiler.compile(source, "-v", "-o");
		assertSame(System.out, stream[0]);
		assertArrayEquals(new String[] { "-v", "-o" }, options[0]);
	}
}
