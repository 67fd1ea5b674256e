/*
 * Turns the callback-style IGroupMemberAsync calls into CompletableFuture results. Each method
 * creates an empty future and passes the wrapped implementation a handler. That handler's success
 * completes the future with the value, and its failure completes it exceptionally. The method then
 * returns the future without waiting.
 */
package net.ixralia.group.api.gwt.endpoint;

import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.ixralia.core.api.AsyncHandler;
import net.ixralia.core.container.model.ItemValue;
import net.ixralia.group.api.Group;
import net.ixralia.group.api.IGroupMemberAsync;
import net.ixralia.group.api.IGroupMemberPromise;

public class GroupMemberEndpointPromise implements IGroupMemberPromise {
	/**
	 * The callback endpoint that does the actual work; both the HTTP and SockJS endpoints pass
	 * themselves here from promiseApi.
	 */
	private IGroupMemberAsync impl;

	public GroupMemberEndpointPromise(IGroupMemberAsync impl) {
		super();
		this.impl = impl;
	}

	@Override
	public CompletableFuture<List<ItemValue<Group>>> memberOf(String uid) {
		CompletableFuture<List<ItemValue<Group>>> ret = new CompletableFuture<>();
		AsyncHandler<List<ItemValue<Group>>> ah = new AsyncHandler<List<ItemValue<Group>>>() {
			@Override
			public void success(List<ItemValue<Group>> value) {
				ret.complete(value);
			}

			@Override
			public void failure(Throwable e) {
				ret.completeExceptionally(e);
			}
		};

		// The future is already returned when this call starts; if the implementation never
		// invokes the handler, the future stays pending.
		impl.memberOf(uid, ah);

		return ret;
	}

	@Override
	public CompletableFuture<List<String>> memberOfGroups(String uid) {
		CompletableFuture<List<String>> ret = new CompletableFuture<>();
		AsyncHandler<List<String>> ah = new AsyncHandler<List<String>>() {
			@Override
			public void success(List<String> value) {
				ret.complete(value);
			}

			@Override
			public void failure(Throwable e) {
				ret.completeExceptionally(e);
			}
		};

		impl.memberOfGroups(uid, ah);

		return ret;
	}
}
