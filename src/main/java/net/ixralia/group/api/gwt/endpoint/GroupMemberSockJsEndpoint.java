/*
 * Performs the same group membership lookups as the HTTP endpoint but sends them as messages over
 * the shared rest bus from RestBusImpl.get(). Each method builds the path from the uid and creates
 * a GET request carrying the session id and no body. It then adds a JSON accept header and lets an
 * adapter deserialize the JSON reply into a list for the caller's handler. promiseApi wraps this
 * endpoint in futures.
 */
package net.ixralia.group.api.gwt.endpoint;

import com.google.gwt.http.client.URL;
import com.google.gwt.json.client.JSONValue;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixralia.core.api.AsyncHandler;
import net.ixralia.core.commons.gwt.GwtSerDerUtils;
import net.ixralia.core.container.model.ItemValue;
import net.ixralia.core.container.model.gwt.serder.ItemValueGwtSerDer;
import net.ixralia.group.api.Group;
import net.ixralia.group.api.IGroupMemberAsync;
import net.ixralia.group.api.IGroupMemberPromise;
import net.ixralia.group.api.gwt.serder.GroupGwtSerDer;
import net.ixralia.restbus.api.gwt.AsyncHandlerAdapter;
import net.ixralia.restbus.api.gwt.GwtRestRequest;
import net.ixralia.restbus.api.gwt.RestBusImpl;

/**
 * Async SockJS endpoint.
 * 
 */
public class GroupMemberSockJsEndpoint implements IGroupMemberAsync {

	/**
	 * Prefix for every request path; withRoot replaces it and returns this for chaining, and it
	 * must be set before the calls it should affect.
	 */
	private String rootUri = "/api";
	private String baseUri;
	private String sessionId;

	public GroupMemberSockJsEndpoint(String sessionId, String... path) {
		this.sessionId = sessionId;
		this.baseUri = "";
	}

	public GroupMemberSockJsEndpoint withRoot(String r) {
		this.rootUri = r;
		return this;
	}

	@Override
	public void memberOf(String uid, AsyncHandler<List<ItemValue<Group>>> asyncHandler) {
		String url = "/{uid}/groups";
		// A null uid becomes the text "null" through concatenation; with the default root, uid u1
		// gives /api/u1/groups, with no trailing question mark unlike the HTTP endpoint.
		url = url.replace("{uid}", URL.encodePathSegment("" + uid));
		url = baseUri + url;

		Map<String, String> headers = new HashMap<String, String>();

		// The headers map starts empty and the body is null because this is a GET; the accept
		// header is added on the created request afterwards.
		GwtRestRequest req = GwtRestRequest.create(sessionId, "GET", rootUri + url, headers, null);
		req.getHeaders().put("Accept", "application/json");
		RestBusImpl.get().sendMessage(req, new AsyncHandlerAdapter<List<ItemValue<Group>>>(asyncHandler) {
			@Override
			protected List<ItemValue<Group>> handleResponse(JSONValue response) {
				// Each element is decoded as an ItemValue wrapping a group, matching the HTTP
				// endpoint's decoding.
				GwtSerDerUtils.ListSerDer<ItemValue<Group>> des = new GwtSerDerUtils.ListSerDer<ItemValue<Group>>(
						new ItemValueGwtSerDer<Group>(new GroupGwtSerDer()));
				return des.deserialize(response);
			}
		});
	}

	@Override
	public void memberOfGroups(String uid, AsyncHandler<List<String>> asyncHandler) {
		String url = "/{uid}/groupUids";
		// Built the same way as memberOf, so uid u1 gives /api/u1/groupUids with the default root.
		url = url.replace("{uid}", URL.encodePathSegment("" + uid));
		url = baseUri + url;

		Map<String, String> headers = new HashMap<String, String>();

		GwtRestRequest req = GwtRestRequest.create(sessionId, "GET", rootUri + url, headers, null);
		req.getHeaders().put("Accept", "application/json");
		RestBusImpl.get().sendMessage(req, new AsyncHandlerAdapter<List<String>>(asyncHandler) {
			@Override
			protected List<String> handleResponse(JSONValue response) {
				// The reply is read as a plain list of group uid strings.
				GwtSerDerUtils.ListSerDer<String> des = new GwtSerDerUtils.ListSerDer<String>(GwtSerDerUtils.STRING);
				return des.deserialize(response);
			}
		});
	}

	public IGroupMemberPromise promiseApi() {
		return new GroupMemberEndpointPromise(this);
	}

}
