/*
 * Page entry point that runs the same two group queries through the HTTP endpoint and the SockJS
 * endpoint, each built with the page's session and root. Each future's completion adds one label
 * to the page, so four lines appear per load, in the order the answers arrive.
 */
package net.ixralia.group.example;

import com.google.gwt.core.client.EntryPoint;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.RootPanel;

import java.util.List;
import java.util.stream.Collectors;

import net.ixralia.group.api.IGroupMemberPromise;
import net.ixralia.group.api.gwt.endpoint.GroupMemberGwtEndpoint;
import net.ixralia.group.api.gwt.endpoint.GroupMemberSockJsEndpoint;

/**
 * Asks both endpoints for the groups of the page's uid and writes one line a call into the page.
 */
public class GroupMemberExample implements EntryPoint {

	@Override
	public void onModuleLoad() {
		String session = Window.Location.getParameter("session");
		String root = Window.Location.getParameter("root");
		if (root == null) {
			// A missing root parameter falls back to /api.
			root = "/api";
		}
		show("HTTP", new GroupMemberGwtEndpoint(session).withRoot(root).promiseApi());
		show("SockJS", new GroupMemberSockJsEndpoint(session).withRoot(root).promiseApi());
	}

	private void show(String transport, IGroupMemberPromise api) {
		String uid = Window.Location.getParameter("uid");
		// On failure groups is not read; otherwise each item prints as its uid and group name,
		// such as g1 Admins.
		api.memberOf(uid).whenComplete((groups, e) -> write(transport + " memberOf", e != null ? null
				: groups.stream().map(group -> group.uid + " " + group.value.name).collect(Collectors.toList()), e));
		api.memberOfGroups(uid).whenComplete((uids, e) -> write(transport + " memberOfGroups", uids, e));
	}

	private void write(String call, List<String> answer, Throwable e) {
		String line = e == null ? call + ": " + String.join(", ", answer) : call + " failed: " + e.getMessage();
		RootPanel.get().add(new Label(line));
	}
}
