package net.ixralia.core.api;

/**
 * Receives the outcome of an asynchronous call: either success or failure, once.
 */
public interface AsyncHandler<T> {

	void success(T value);

	void failure(Throwable e);
}
