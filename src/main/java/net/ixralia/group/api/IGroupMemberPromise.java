package net.ixralia.group.api;

import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.ixralia.core.container.model.ItemValue;

/**
 * Asks which groups a member belongs to; the answer completes the returned future.
 */
public interface IGroupMemberPromise {

	CompletableFuture<List<ItemValue<Group>>> memberOf(String uid);

	CompletableFuture<List<String>> memberOfGroups(String uid);
}
