package net.ixralia.group.api;

/**
 * A group of members.
 */
public class Group {
	public String name;
}
