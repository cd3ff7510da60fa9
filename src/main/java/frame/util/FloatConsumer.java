package frame.util;

/**
 * <p>Functional interface for use with primitive floats.</p>
 */
@FunctionalInterface public interface FloatConsumer { public void accept(float value) ; }
