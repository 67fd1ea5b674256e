package net.ixralia.group.api;

import java.util.List;

import net.ixralia.core.api.AsyncHandler;
import net.ixralia.core.container.model.ItemValue;

/**
 * Asks which groups a member belongs to; the answer goes to the handler.
 */
public interface IGroupMemberAsync {

	void memberOf(String uid, AsyncHandler<List<ItemValue<Group>>> asyncHandler);

	void memberOfGroups(String uid, AsyncHandler<List<String>> asyncHandler);
}
