/*
 * Reads an item object field by field: uid through the shared string reader and value through the
 * reader given at construction, so one class serves items of any value type.
 */
package net.ixralia.core.container.model.gwt.serder;

import com.google.gwt.json.client.JSONValue;

import net.ixralia.core.commons.gwt.GwtSerDer;
import net.ixralia.core.commons.gwt.GwtSerDerUtils;
import net.ixralia.core.container.model.ItemValue;

/**
 * Reads {"uid": ..., "value": {...}} into an ItemValue, the value through its own serializer.
 */
public class ItemValueGwtSerDer<T> implements GwtSerDer<ItemValue<T>> {
	private GwtSerDer<T> valueSerDer;

	public ItemValueGwtSerDer(GwtSerDer<T> valueSerDer) {
		this.valueSerDer = valueSerDer;
	}

	@Override
	public ItemValue<T> deserialize(JSONValue json) {
		ItemValue<T> ret = new ItemValue<T>();
		// A uid such as "g1" comes back as the Java string g1.
		ret.uid = GwtSerDerUtils.STRING.deserialize(json.isObject().get("uid"));
		ret.value = valueSerDer.deserialize(json.isObject().get("value"));
		return ret;
	}
}
