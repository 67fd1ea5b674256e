package net.ixralia.restbus.api.gwt;

import net.ixralia.core.api.AsyncHandler;
import net.ixralia.core.commons.gwt.EndpointRequestCallback;

/**
 * Passes a reply from the rest bus to an AsyncHandler, by the same rules as an HTTP answer.
 */
public abstract class AsyncHandlerAdapter<T> extends EndpointRequestCallback<T> {

	public AsyncHandlerAdapter(AsyncHandler<T> handler) {
		super(handler);
	}
}
