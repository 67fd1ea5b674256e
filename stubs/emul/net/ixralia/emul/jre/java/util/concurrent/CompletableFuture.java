/*
 * Stand-in for the JDK's CompletableFuture, which GWT lacks: what the library and its example call.
 * whenComplete returns this future, not a new one.
 */
package java.util.concurrent;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

public class CompletableFuture<T> {
	/** The actions that wait for this future; null once it is settled. */
	private List<BiConsumer<? super T, ? super Throwable>> actions = new ArrayList<>();
	private T value;
	private Throwable failure;

	public boolean complete(T value) {
		return settle(value, null);
	}

	public boolean completeExceptionally(Throwable failure) {
		return settle(null, failure);
	}

	public CompletableFuture<T> whenComplete(BiConsumer<? super T, ? super Throwable> action) {
		if (actions == null) {
			action.accept(value, failure);
		} else {
			actions.add(action);
		}
		return this;
	}

	private boolean settle(T value, Throwable failure) {
		if (actions == null) {
			return false;
		}
		this.value = value;
		this.failure = failure;
		actions.forEach(action -> action.accept(value, failure));
		actions = null;
		return true;
	}
}
