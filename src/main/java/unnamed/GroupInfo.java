package unnamed;

/**
 * The group chat to join, known by its room name.
 */
public final class GroupInfo {
	final String roomName;

	public GroupInfo(String roomName) {
		this.roomName = roomName;
	}
}
