package net.ixralia.restbus.api.gwt;

import com.google.gwt.core.client.JavaScriptObject;
import com.google.gwt.json.client.JSONObject;
import com.google.gwt.json.client.JSONString;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The page's rest bus: sends requests as JSON over SockJS to the page's server, and hands each
 * reply to the adapter of the request with the same id.
 */
public class RestBusImpl {
	private static RestBusImpl bus = new RestBusImpl();

	private JavaScriptObject sock;
	/** Messages that wait for the connection; null once it is open. */
	private List<String> waiting = new ArrayList<>();
	private Map<String, AsyncHandlerAdapter<?>> adapters = new HashMap<>();
	private int lastId;

	public static RestBusImpl get() {
		return bus;
	}

	public void sendMessage(GwtRestRequest request, AsyncHandlerAdapter<?> adapter) {
		String requestId = "" + (++lastId);
		adapters.put(requestId, adapter);
		JSONObject message = new JSONObject();
		message.put("requestId", new JSONString(requestId));
		message.put("sessionId", new JSONString(request.sessionId));
		message.put("method", new JSONString(request.method));
		message.put("path", new JSONString(request.path));
		JSONObject headers = new JSONObject();
		request.headers.forEach((name, value) -> headers.put(name, new JSONString(value)));
		message.put("headers", headers);
		message.put("body", request.body);
		if (waiting == null) {
			send(sock, message.toString());
			return;
		}
		waiting.add(message.toString());
		if (sock == null) {
			sock = connect();
		}
	}

	private void onOpen() {
		waiting.forEach(message -> send(sock, message));
		waiting = null;
	}

	private void onReply(String requestId, int statusCode, String body) {
		adapters.remove(requestId).handle(statusCode, body);
	}

	private native JavaScriptObject connect() /*-{
		var self = this;
		var sock = new $wnd.SockJS('/eventbus');
		sock.onopen = $entry(function() {
			self.@net.ixralia.restbus.api.gwt.RestBusImpl::onOpen()();
		});
		sock.onmessage = $entry(function(e) {
			var reply = JSON.parse(e.data);
			self.@net.ixralia.restbus.api.gwt.RestBusImpl::onReply(Ljava/lang/String;ILjava/lang/String;)(
				reply.requestId, reply.statusCode, reply.body);
		});
		return sock;
	}-*/;

	private static native void send(JavaScriptObject sock, String message) /*-{
		sock.send(message);
	}-*/;
}
