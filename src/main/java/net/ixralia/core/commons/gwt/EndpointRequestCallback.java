package net.ixralia.core.commons.gwt;

import com.google.gwt.http.client.Request;
import com.google.gwt.http.client.RequestCallback;
import com.google.gwt.http.client.Response;
import com.google.gwt.json.client.JSONParser;
import com.google.gwt.json.client.JSONValue;

import net.ixralia.core.api.AsyncHandler;

/**
 * Passes an answer to an AsyncHandler: 2xx is parsed as JSON and read by handleResponse, anything
 * else goes to failure with the status and the server's text.
 */
public abstract class EndpointRequestCallback<T> implements RequestCallback {
	private AsyncHandler<T> handler;

	public EndpointRequestCallback(AsyncHandler<T> handler) {
		this.handler = handler;
	}

	@Override
	public void onResponseReceived(Request request, Response response) {
		handle(response.getStatusCode(), response.getText());
	}

	@Override
	public void onError(Request request, Throwable exception) {
		handler.failure(exception);
	}

	public void handle(int statusCode, String text) {
		if (statusCode < 200 || statusCode > 299) {
			handler.failure(new Exception(statusCode + " " + text));
			return;
		}
		handler.success(handleResponse(JSONParser.parseStrict(text)));
	}

	protected abstract T handleResponse(JSONValue response);
}
