/*
 * Holds shared JSON readers: STRING takes the text of a JSON string, and ListSerDer applies an
 * element reader to each entry of a JSON array, so readers nest inside one another.
 */
package net.ixralia.core.commons.gwt;

import com.google.gwt.json.client.JSONArray;
import com.google.gwt.json.client.JSONValue;

import java.util.ArrayList;
import java.util.List;

/**
 * The serializers that the endpoints share.
 */
public class GwtSerDerUtils {

	public static final GwtSerDer<String> STRING = new GwtSerDer<String>() {
		@Override
		public String deserialize(JSONValue value) {
			return value.isString().stringValue();
		}
	};

	/** A JSON array, each element read by the element serializer. */
	public static class ListSerDer<T> implements GwtSerDer<List<T>> {
		private GwtSerDer<T> element;

		public ListSerDer(GwtSerDer<T> element) {
			this.element = element;
		}

		@Override
		public List<T> deserialize(JSONValue value) {
			JSONArray array = value.isArray();
			List<T> ret = new ArrayList<T>();
			// Elements keep their array order, and an empty array yields an empty list rather than
			// null.
			for (int i = 0; i < array.size(); i++) {
				ret.add(element.deserialize(array.get(i)));
			}
			return ret;
		}
	}
}
