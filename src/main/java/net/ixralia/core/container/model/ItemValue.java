package net.ixralia.core.container.model;

/**
 * An item of a container: its uid and its value.
 */
public class ItemValue<T> {
	public String uid;
	public T value;
}
