package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Limits, request codes, URLs and file paths shared by the screens.
 */
public final class AppConstants {

    /** Peer connections one video call holds; a newcomer past it gets a FULL bye. */
    public static final int MAX_PEERS = 8;
    /** The same limit under the name the other call screen uses. */
    public static final int maxPeerCalls = MAX_PEERS;
    /** Contacts one video group call may invite. */
    public static final int MAX_VIDEO_CHAT_MEMBERS = 8;
    /** Contacts one voice group call may invite (the voice screen holds 24 connections). */
    public static final int MAX_VOICE_CHAT_MEMBERS = 24;

    /** Request code of the remarks screen started from a profile. */
    public static final int REMARKS_REQUEST_CODE = 4;

    /** Invites the members of a new group call (MOBILE, GroupChatName, GroupChatMembers). */
    public static final String GET_ADDGROUPCHATINFO = "http://203.0.113.10/videomeeting/push/pushInviteGroupChat";

    /** The user's own avatar: the cropped head picture, also read by the chat tab. */
    public static final String headImagePath = StorageUtils.getRootPath() + "userHead/headlogo.jpg";
    /** Key of the own avatar in BitmapCache. */
    public static final String avatarKey = headImagePath;
    /** The own avatar shown in the title of a call started by the user. */
    public static final String photoPath = headImagePath;
    /** The crop of the profile form lands on the own avatar. */
    public static final String cropPhotoPath = headImagePath;
    /** Where the camera writes a new head picture before it is cropped. */
    public static final String cameraImagePath = StorageUtils.getRootPath() + "userHead/camera.jpg";
    public static final String tempPhotoPath = cameraImagePath;
    /** Camera shot and crop of the profile editor (the crop overwrites the shot). */
    public static final String tempImagePath = cameraImagePath;
    /** The recorded whisper (MediaRecorder default format). */
    public static final String soundFilePath = StorageUtils.getRootPath() + "whisper.3gp";

    /** Mobiles of the users now in the signalling room, filled from its user list. */
    public static List<String> wsIndexMobileList = new ArrayList<String>();

    /** Simple name of the screen whose feed is shown, e.g. "WonderfulFragment". */
    public static String currentPage;

    private AppConstants() {
    }
}
