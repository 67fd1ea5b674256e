package net.ixralia.core.commons.gwt;

import com.google.gwt.json.client.JSONValue;

/**
 * Turns a JSON value into a T.
 */
public interface GwtSerDer<T> {

	T deserialize(JSONValue value);
}
