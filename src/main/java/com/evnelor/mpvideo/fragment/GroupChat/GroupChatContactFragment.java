/*
 * Shows one chat group's members as a grid and the group's detail records as a list, both keyed by
 * the group id passed in the fragment arguments. onCreateView reads the id and name, loads members
 * through ChatGroupDao, turns each member into a pending GroupChatContact and binds them to the
 * grid adapter. onResume then reloads the detail rows through ChatGroupDetailDao. Contacts picked
 * in another screen return through onActivityResult, where they are added to the member list,
 * saved and shown. Click handling goes to listener objects built with this fragment, and the
 * public static accessors expose its private fields to any holder of a fragment reference.
 */
package com.evnelor.mpvideo.fragment.GroupChat;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.evnelor.mpvideo.R;
import com.evnelor.mpvideo.bean.ChatGroupDetail;
import com.evnelor.mpvideo.bean.GroupChatContact;
import com.evnelor.mpvideo.bean.UserGsonBean;
import com.evnelor.mpvideo.db.ChatGroupDao;
import com.evnelor.mpvideo.db.ChatGroupDetailDao;

import java.util.ArrayList;
import java.util.List;

import unnamed.ContactPicker;
import android.support.v4.app.Fragment;
import unnamed.GroupChatAdapter;
import unnamed.ChatGroupDetailAdapter;
import unnamed.EditNameClickListener;
import unnamed.HeaderClickListener;
import unnamed.InviteClickListener;
import unnamed.ContactListener;
import unnamed.ExitClickListener;
import unnamed.DialogHelper;

public class GroupChatContactFragment extends Fragment {
	
	private View rootView;
	/**
	 * onCreateView reads the group id and name from the arguments bundle under these keys, so a
	 * caller must supply that bundle. A missing id key yields 0 and a missing name yields null.
	 */
	private static String groupIdKey = "groupchat_id";
	private static String groupNameKey = "groupchat_name";
	private int groupId;
	private String groupName;
	private String currentMobile;
	private EditText nameEdit;
	private ImageButton editNameButton;
	private GridView memberGrid;
	private ImageButton inviteButton;
	private ImageButton exitButton;
	private Button confirmButton;
	private Button cancelButton;
	private LinearLayout headerLayout;
	private ListView contactListView;
	/**
	 * Backing list of contactAdapter for the member grid. It is refilled in place rather than
	 * replaced, so the adapter keeps seeing the same list.
	 */
	private List<GroupChatContact> contacts = new ArrayList();
	private GroupChatAdapter contactAdapter;
	/**
	 * Member records as stored by ChatGroupDao. They are kept in step with contacts, one record
	 * per grid cell, and updateFriends writes them back as a whole.
	 */
	private ArrayList<UserGsonBean> groupMembers;
	private ChatGroupDetailAdapter detailAdapter;
	private ContactPicker contactPicker;
	private ProgressDialog progressDialog;
	private String filterText;
	/**
	 * Detail rows for this group, fetched again from ChatGroupDetailDao on every resume.
	 */
	private ArrayList<ChatGroupDetail> details = new ArrayList<ChatGroupDetail>();
	private ChatGroupDao chatGroupDao;
	private ChatGroupDetailDao chatGroupDetailDao;
	/**
	 * Created once per fragment instance with a reference to this fragment; getListener hands it
	 * out.
	 */
	private ContactListener listener = new ContactListener(this);
	private DialogHelper dialogHelper;
	private GroupChatFragment parentFragment;

	/**
	 * Each static accessor takes the fragment as a parameter and reads or writes one of its
	 * private fields, giving code outside the class a route to the fragment's state.
	 */
	public static ContactListener getListener(GroupChatContactFragment paramGroupChatContactFragment) {
		return paramGroupChatContactFragment.listener;
	}

	public static ProgressDialog getProgressDialog(GroupChatContactFragment paramGroupChatContactFragment) {
		return paramGroupChatContactFragment.progressDialog;
	}

	public static String getFilterText(GroupChatContactFragment paramGroupChatContactFragment) {
		return paramGroupChatContactFragment.filterText;
	}

	public static String getCurrentMobile(GroupChatContactFragment paramGroupChatContactFragment) {
		return paramGroupChatContactFragment.currentMobile;
	}

	public static String getGroupName(GroupChatContactFragment paramGroupChatContactFragment) {
		return paramGroupChatContactFragment.groupName;
	}

	public static EditText getNameEdit(GroupChatContactFragment paramGroupChatContactFragment) {
		return paramGroupChatContactFragment.nameEdit;
	}

	public static int getGroupId(GroupChatContactFragment paramGroupChatContactFragment) {
		return paramGroupChatContactFragment.groupId;
	}

	public static ChatGroupDao getChatGroupDao(GroupChatContactFragment paramGroupChatContactFragment) {
		return paramGroupChatContactFragment.chatGroupDao;
	}

	public static void setFilterText(GroupChatContactFragment paramGroupChatContactFragment, String paramString) {
		paramGroupChatContactFragment.filterText = paramString;
	}

	public static ArrayList getGroupMembers(GroupChatContactFragment paramGroupChatContactFragment) {
		return paramGroupChatContactFragment.groupMembers;
	}

	public static void setCurrentMobile(GroupChatContactFragment paramGroupChatContactFragment, String paramString) {
		paramGroupChatContactFragment.currentMobile = paramString;
	}

	public static GroupChatAdapter getContactAdapter(GroupChatContactFragment paramGroupChatContactFragment) {
		return paramGroupChatContactFragment.contactAdapter;
	}

	public static void setDialogHelper(GroupChatContactFragment paramGroupChatContactFragment, DialogHelper paramDialogHelper) {
		paramGroupChatContactFragment.dialogHelper = paramDialogHelper;
	}

	public static DialogHelper getDialogHelper(GroupChatContactFragment paramGroupChatContactFragment) {
		return paramGroupChatContactFragment.dialogHelper;
	}

	public static void setGroupName(GroupChatContactFragment paramGroupChatContactFragment, String paramString) {
		paramGroupChatContactFragment.groupName = paramString;
	}

	public static void setParentFragment(GroupChatContactFragment paramGroupChatContactFragment, GroupChatFragment paramGroupChatFragment) {
		paramGroupChatContactFragment.parentFragment = paramGroupChatFragment;
	}

	public static GroupChatFragment getGroupChatFragment(GroupChatContactFragment paramGroupChatContactFragment) {
		return paramGroupChatContactFragment.parentFragment;
	}

	public static void setProgressDialog(GroupChatContactFragment paramGroupChatContactFragment, ProgressDialog paramProgressDialog) {
		paramGroupChatContactFragment.progressDialog = paramProgressDialog;
	}

	public static void setContactPicker(GroupChatContactFragment paramGroupChatContactFragment, ContactPicker paramContactPicker) {
		paramGroupChatContactFragment.contactPicker = paramContactPicker;
	}

	public static ContactPicker getContactPicker(GroupChatContactFragment paramGroupChatContactFragment) {
		return paramGroupChatContactFragment.contactPicker;
	}

	public static List getContacts(GroupChatContactFragment fragment) {
		return fragment.contacts;
	}
	
	/**
	 * 清除本地用户配置信息
	 */
	public final void clearSettings() {
		// Mode 0 is Context.MODE_PRIVATE. clear() removes every key in the "setting" file, and
		// commit() writes the change synchronously before returning.
		SharedPreferences settings = getActivity().getSharedPreferences("setting", 0);
		settings.edit().clear().commit();
	}
	
	public GroupChatContactFragment() {}
	
	/**
	 * 将选中的联系人加入群组
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 1 with RESULT_OK and a non-empty "CallContacts" list is handled. Any
		// other result, a null intent or an empty list leaves the members untouched.
		if (requestCode == 1 && resultCode == getActivity().RESULT_OK && 
				data != null && (List<GroupChatContact>)data.getSerializableExtra("CallContacts") != null && 
				((List<GroupChatContact>)data.getSerializableExtra("CallContacts")).size() > 0) {
			List<GroupChatContact> listExtra = (List<GroupChatContact>)data.getSerializableExtra("CallContacts");
			// Each picked contact becomes a member record, with its contact id stored as mobileB
			// and empty flag, creation date and uuid. Nothing is compared against existing
			// members, so a contact already in the group is appended again. Example: a group of 2
			// with 3 picks ends with 5 records.
			for (int i = 0; i < listExtra.size(); i++) {
				UserGsonBean groupMember = new UserGsonBean();
				groupMember.setMobileB(listExtra.get(i).getContactId());
				groupMember.setMobileBname(listExtra.get(i).getContactName());
				groupMember.setMobileBphoto(listExtra.get(i).getContactPhoto());
				groupMember.setFlag("");
				groupMember.setCreatedt("");
				groupMember.setUuid("");
				groupMembers.add(groupMember);
			}
			// The whole member list, old and new, is passed to updateFriends for this group before
			// the grid list grows, so the stored group and the grid end with the same count.
			chatGroupDao.updateFriends(groupId, groupMembers);
			// The same picked objects are appended to the adapter's own list, so notifying redraws
			// the grid without rebuilding the adapter.
			contacts.addAll(listExtra);
			contactAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * 初始化界面
	 * 标题
	 * GridView界面
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without a parent, so no layout params from a container are applied. Arguments
		// must be set before this runs, since the id drives every DAO query below.
		rootView = inflater.inflate(R.layout.fragment_chat_group_contact, null);
		groupId = getArguments().getInt(groupIdKey);
		groupName = getArguments().getString(groupNameKey);
		// 标题
		nameEdit = (EditText) rootView.findViewById(R.id.shake_group_name_edt);
		nameEdit.setText(groupName);
		editNameButton = (ImageButton) rootView.findViewById(R.id.shake_edit_group_name_but);
		editNameButton.setOnClickListener(new EditNameClickListener(this));
		
		memberGrid = (GridView) rootView.findViewById(R.id.chat_group_member_gridview);
		inviteButton = (ImageButton) rootView.findViewById(R.id.shake_chat_group_invite);
		exitButton = (ImageButton) rootView.findViewById(R.id.shake_chat_group_exit);
		
		confirmButton = (Button) rootView.findViewById(R.id.group_confirm_btn);
		confirmButton.setOnClickListener(new ConfirmClickListener(this));
		cancelButton = (Button) rootView.findViewById(R.id.group_cancel_btn);
		cancelButton.setOnClickListener(new CancelClickListener(this));
		headerLayout = (LinearLayout) rootView.findViewById(R.id.shake_chat_header);
		headerLayout.setOnClickListener(new HeaderClickListener(this));
		contactListView = (ListView) rootView.findViewById(R.id.shake_contact_list);
		// 查询群组成员
		if (chatGroupDao == null) {
			// The DAO is created only once per fragment instance and reused if the view is
			// rebuilt; onDestroy closes it.
			chatGroupDao = new ChatGroupDao(getActivity(), "multivideo.db");
		}
		groupMembers = chatGroupDao.getFriendsById(this.groupId);
		// contacts outlives the view, so clearing it first keeps a recreated view from listing
		// members twice.
		contacts.clear();
		for (int i = 0; i < groupMembers.size(); i++) {
			UserGsonBean groupMember = groupMembers.get(i);
			// Each stored member is shown with the false flag and a waiting-for-acceptance status
			// text.
			GroupChatContact contact = new GroupChatContact(
					groupMember.getMobileB(),
					groupMember.getMobileBname(),
					groupMember.getMobileBphoto(),
					false,
					"正在等待对方接受邀请...");
			contacts.add(contact);
		}
		// A fresh adapter is built over contacts each time the view is created, replacing any
		// earlier one.
		contactAdapter = new GroupChatAdapter(getActivity(), contacts);
		memberGrid.setAdapter(contactAdapter);
		contactAdapter.notifyDataSetChanged();
		
		memberGrid.setOnItemClickListener(new ContactItemClickListener(this));
		inviteButton.setOnClickListener(new InviteClickListener(this));
		exitButton.setOnClickListener(new ExitClickListener(this));
		return rootView;
	}

	/**
	 * Closes the DAO opened in onCreateView and relies on that method having run.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		chatGroupDao.close();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The detail DAO uses its own database file, separate from the one ChatGroupDao opens, and
		// is created lazily once.
		if (chatGroupDetailDao == null) {
			chatGroupDetailDao = new ChatGroupDetailDao(getActivity(), "multivideo1.db");
		}
		// Rows are fetched by group id on every resume, so changes made while this fragment was
		// paused are picked up.
		details = chatGroupDetailDao.queryByRecordId(groupId);
		// The first resume creates the adapter over the fetched list. Later resumes reattach the
		// same adapter, because the list view may belong to a newly created view, and pass it the
		// new list through setDetails.
		if (detailAdapter == null) {
			detailAdapter = new ChatGroupDetailAdapter(getActivity(), details);
			contactListView.setAdapter(detailAdapter);
			detailAdapter.notifyDataSetChanged();
		} else {
			contactListView.setAdapter(detailAdapter);
			detailAdapter.setDetails(details);
		}
	}
}
