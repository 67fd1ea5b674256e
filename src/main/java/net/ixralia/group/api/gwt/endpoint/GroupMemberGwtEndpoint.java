/*
 * Sends group membership lookups to the REST API as browser HTTP GET requests through GWT's
 * RequestBuilder. Each method builds the path from the uid, sets the session id and JSON accept
 * headers, and attaches a callback. That callback turns the JSON reply into a list through a list
 * serializer. promiseApi wraps this endpoint so callers get futures instead of handlers.
 */
package net.ixralia.group.api.gwt.endpoint;

import com.google.gwt.http.client.RequestBuilder;
import com.google.gwt.http.client.RequestException;
import com.google.gwt.http.client.URL;
import com.google.gwt.json.client.JSONValue;

import java.util.List;

import net.ixralia.core.api.AsyncHandler;
import net.ixralia.core.commons.gwt.EndpointRequestCallback;
import net.ixralia.core.commons.gwt.GwtSerDerUtils;
import net.ixralia.core.container.model.ItemValue;
import net.ixralia.core.container.model.gwt.serder.ItemValueGwtSerDer;
import net.ixralia.group.api.Group;
import net.ixralia.group.api.IGroupMemberAsync;
import net.ixralia.group.api.IGroupMemberPromise;
import net.ixralia.group.api.gwt.serder.GroupGwtSerDer;

/**
 * Async GWT Rest endpoint.
 */
public class GroupMemberGwtEndpoint implements IGroupMemberAsync {

	private String baseUri;
	private String sessionId;
	/**
	 * Prefix put before every request path; withRoot replaces it and returns this, so it can be
	 * chained after construction and must be set before the requests it should affect.
	 */
	private String root = "/api";

	public GroupMemberGwtEndpoint(String sessionId, String... path) {
		this.sessionId = sessionId;
		// With an empty baseUri the request path is just root followed by the uid segment.
		this.baseUri = "";
	}

	public GroupMemberGwtEndpoint withRoot(String r) {
		this.root = r;
		return this;
	}

	@Override
	public void memberOf(String uid, AsyncHandler<List<ItemValue<Group>>> asyncHandler) {
		String url = "/{uid}/groups";
		// Concatenation turns a null uid into the text "null"; path-segment encoding stops
		// characters such as slash from splitting the segment. With the default root, uid u1 gives
		// /api/u1/groups? after the next lines.
		url = url.replace("{uid}", URL.encodePathSegment("" + uid));
		url = baseUri + url;
		StringBuilder queryUri = new StringBuilder(url);
		queryUri.append("?");

		RequestBuilder request = new RequestBuilder(RequestBuilder.GET, root + queryUri);
		request.setHeader("X-BM-ApiKey", sessionId);
		request.setHeader("Accept", "application/json");
		// This is a GET with no body.
		request.setRequestData(null);
		request.setCallback(new EndpointRequestCallback<List<ItemValue<Group>>>(asyncHandler) {
			@Override
			protected List<ItemValue<Group>> handleResponse(JSONValue response) {
				// Each list element is decoded as an ItemValue whose inner value uses the group
				// serializer.
				GwtSerDerUtils.ListSerDer<ItemValue<Group>> des = new GwtSerDerUtils.ListSerDer<ItemValue<Group>>(
						new ItemValueGwtSerDer<Group>(new GroupGwtSerDer()));
				return des.deserialize(response);
			}
		});
		try {
			request.send();

		} catch (RequestException e) {
			// A RequestException thrown by send is handed to the caller's handler instead of
			// propagating, so callers see one failure path.
			asyncHandler.failure(e);
		}

	}

	@Override
	public void memberOfGroups(String uid, AsyncHandler<List<String>> asyncHandler) {
		String url = "/{uid}/groupUids";
		// Same path building as memberOf; uid u1 gives /api/u1/groupUids? with the default root.
		url = url.replace("{uid}", URL.encodePathSegment("" + uid));
		url = baseUri + url;
		StringBuilder queryUri = new StringBuilder(url);
		queryUri.append("?");

		RequestBuilder request = new RequestBuilder(RequestBuilder.GET, root + queryUri);
		request.setHeader("X-BM-ApiKey", sessionId);
		request.setHeader("Accept", "application/json");
		request.setRequestData(null);
		request.setCallback(new EndpointRequestCallback<List<String>>(asyncHandler) {
			@Override
			protected List<String> handleResponse(JSONValue response) {
				// The reply is read as a plain list of strings, one per group uid.
				GwtSerDerUtils.ListSerDer<String> des = new GwtSerDerUtils.ListSerDer<String>(GwtSerDerUtils.STRING);
				return des.deserialize(response);
			}
		});
		try {
			request.send();

		} catch (RequestException e) {
			asyncHandler.failure(e);
		}

	}

	public IGroupMemberPromise promiseApi() {
		return new GroupMemberEndpointPromise(this);
	}

}
