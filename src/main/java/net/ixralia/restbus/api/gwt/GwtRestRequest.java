/*
 * Carries the session, HTTP method, path, headers and JSON body of one call; the fields are
 * package-private so RestBusImpl reads them directly when it builds its message.
 */
package net.ixralia.restbus.api.gwt;

import com.google.gwt.json.client.JSONValue;

import java.util.Map;

/**
 * A REST request that travels over the rest bus.
 */
public class GwtRestRequest {
	String sessionId;
	String method;
	String path;
	Map<String, String> headers;
	JSONValue body;

	public static GwtRestRequest create(String sessionId, String method, String path, Map<String, String> headers,
			JSONValue body) {
		GwtRestRequest ret = new GwtRestRequest();
		ret.sessionId = sessionId;
		ret.method = method;
		ret.path = path;
		ret.headers = headers;
		ret.body = body;
		return ret;
	}

	public Map<String, String> getHeaders() {
		return headers;
	}
}
