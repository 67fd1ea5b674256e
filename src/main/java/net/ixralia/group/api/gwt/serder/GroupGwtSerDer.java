/*
 * Builds a Group from a JSON object by reading only its name field as a string; any other fields
 * of the object are ignored.
 */
package net.ixralia.group.api.gwt.serder;

import com.google.gwt.json.client.JSONValue;

import net.ixralia.core.commons.gwt.GwtSerDer;
import net.ixralia.core.commons.gwt.GwtSerDerUtils;
import net.ixralia.group.api.Group;

/**
 * Reads {"name": ...} into a Group.
 */
public class GroupGwtSerDer implements GwtSerDer<Group> {

	@Override
	public Group deserialize(JSONValue json) {
		Group ret = new Group();
		ret.name = GwtSerDerUtils.STRING.deserialize(json.isObject().get("name"));
		return ret;
	}
}
