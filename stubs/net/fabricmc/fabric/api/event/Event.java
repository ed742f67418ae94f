package net.fabricmc.fabric.api.event;

import java.util.Arrays;
import java.util.function.Function;

/** Stand-in for Fabric's Event: listeners in registration order, called through one invoker. */
public final class Event<T> {
	private final Function<T[], T> invokerFactory;
	private T[] listeners;
	private T invoker;

	Event(T[] empty, Function<T[], T> invokerFactory) {
		this.invokerFactory = invokerFactory;
		this.listeners = empty;
		this.invoker = invokerFactory.apply(empty);
	}

	public T invoker() { return invoker; }

	/**
	 * Unlike Fabric's Event, this stub has no listener phases.
	 */
	public synchronized void register(T listener) {
		listeners = Arrays.copyOf(listeners, listeners.length + 1);
		listeners[listeners.length - 1] = listener;
		invoker = invokerFactory.apply(listeners);
	}
}
