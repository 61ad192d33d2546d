/*
 * Shows the phone's address book as a searchable, letter-indexed list, with header rows for adding
 * and inviting friends and several shortcut layouts. onCreateView inflates the views and attaches
 * listener objects. onActivityCreated builds the adapter over the contacts list and starts an
 * asynchronous contacts query, and onResume clears the search and queries again. Query results,
 * server replies and clicks are handled by separate classes, ContactQueryHandler,
 * ContactListCallback and the listeners, which reach the private state through the static
 * accessors. buildSortedContacts and filterContacts shape what the adapter shows.
 */
package com.evnelor.mpvideo.fragment;

import android.app.ProgressDialog;
import android.content.AsyncQueryHandler;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnelor.mpvideo.R;
import com.evnelor.mpvideo.bean.MobileContact;
import com.evnelor.mpvideo.bean.PhoneNumber;
import com.evnelor.mpvideo.bean.UserInfo;
import com.evnelor.mpvideo.common.AppContext;
import com.evnelor.mpvideo.widget.ClearEditText;
import com.evnelor.mpvideo.widget.SideBar;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;

import unnamed.AddFriendsClickListener;
import android.support.v4.app.Fragment;
import unnamed.CharacterParser;
import unnamed.ContactAdapter;
import unnamed.ContactItemClickListener;
import unnamed.ContactInviteHandler;
import unnamed.ContactListCallback;
import unnamed.ContactListScrollListener;
import unnamed.ContactQueryHandler;
import unnamed.ContactSortComparator;
import unnamed.HaoyouClickListener;
import unnamed.HttpClient;
import unnamed.HubClickListener;
import unnamed.InviteFriendsClickListener;
import unnamed.OnLetterTouchListener;
import unnamed.PreferenceHelper;
import unnamed.ProgressInviteClickListener;
import unnamed.RequestParams;
import unnamed.ScanQrClickListener;
import unnamed.SearchTextWatcher;
import unnamed.ShowMyFriendsClickListener;
import unnamed.ZhuisuiClickListener;

public class ContactInviteFragment extends Fragment {

   private View rootView;
   private ClearEditText searchEditText;
   /**
    * Set in onActivityCreated, and filterContacts sorts every result with it.
    */
   private ContactSortComparator pinyinComparator;
   private ArrayList<MobileContact> allContacts = new ArrayList<MobileContact>();
   /**
    * The adapter is built over this list, and filterContacts searches it and, for an empty query,
    * sorts it in place. onResume empties it before each new query.
    */
   private ArrayList<MobileContact> contacts = new ArrayList<MobileContact>();
   /**
    * filterContacts does not fill this field; it builds a local list of the same name.
    */
   private ArrayList<MobileContact> filteredContacts = new ArrayList<MobileContact>();
   private ArrayList<MobileContact> selectedContacts = new ArrayList<MobileContact>();
   private ArrayList<PhoneNumber> phoneNumbers = new ArrayList<PhoneNumber>();
   private ContactAdapter adapter;
   private String previousQuery = null;
   private String pendingNumber = null;

   public boolean loaded = false;
   private TextView dialogTextView;
   private SideBar sideBar;
   private String userMobile;
   private AsyncQueryHandler contactQueryHandler;
   private ContactInviteHandler contactObserver = new ContactInviteHandler(this);
   private ListView listView;
   private LayoutInflater inflater;
   private View headerView;
   private TextView inviteCountText;
   private TextView friendCountText;
   private TextView contactCountText;
   private RelativeLayout headerLayout1, headerLayout2;
   private ProgressDialog progressDialog;
   private UserInfo userInfo;
   private RelativeLayout scanLayout;
   private RelativeLayout inviteLayout;
   private RelativeLayout friendsLayout;
   private RelativeLayout qqLayout;
   private RelativeLayout wechatLayout;
   private RelativeLayout weiboLayout;

   /**
    * Assigned in onActivityCreated. buildSortedContacts and filterContacts dereference it, so they
    * must not run earlier.
    */
   private CharacterParser characterParser;
   private ArrayList<UserInfo> registeredUsers = new ArrayList<>();
   private Gson gson = new Gson();
   /**
    * Paging values are kept as strings starting at "0", changed only through setPageIndex and
    * setPageSize.
    */
   private String pageIndex = "0";
   private String pageSize = "0";

   // Accessors used by the fragment's listener and callback classes
   public static ArrayList getContacts(ContactInviteFragment fragment) {
      return fragment.contacts;
   }

   public static void setProgressDialog(ContactInviteFragment fragment, ProgressDialog progressDialog) {
      fragment.progressDialog = progressDialog;
   }

   public static void setUserInfo(ContactInviteFragment fragment, UserInfo userInfo) {
      fragment.userInfo = userInfo;
   }

   public static void setPreviousQuery(ContactInviteFragment fragment, String previousQuery) {
      fragment.previousQuery = previousQuery;
   }

   public static void setContacts(ContactInviteFragment fragment, ArrayList contacts) {
      fragment.contacts = contacts;
   }

   public static void setAdapter(ContactInviteFragment fragment, ContactAdapter adapter) {
      fragment.adapter = adapter;
   }

   public static ArrayList getAllContacts(ContactInviteFragment fragment) {
      return fragment.allContacts;
   }

   public static void setPendingNumber(ContactInviteFragment fragment, String pendingNumber) {
      fragment.pendingNumber = pendingNumber;
   }

   public static String getPreviousQuery(ContactInviteFragment fragment) {
      return fragment.previousQuery;
   }

   public static void setPageIndex(ContactInviteFragment fragment, String pageIndex) {
      fragment.pageIndex = pageIndex;
   }

   public static String getPendingNumber(ContactInviteFragment fragment) {
      return fragment.pendingNumber;
   }

   public static void setPageSize(ContactInviteFragment fragment, String pageSize) {
      fragment.pageSize = pageSize;
   }

   public static ContactSortComparator getPinyinComparator(ContactInviteFragment fragment) {
      return fragment.pinyinComparator;
   }

   public static ListView getListView(ContactInviteFragment fragment) {
      return fragment.listView;
   }

   public static ContactAdapter getAdapter(ContactInviteFragment fragment) {
      return fragment.adapter;
   }

   public static ArrayList getRegisteredUsers(ContactInviteFragment fragment) {
      return fragment.registeredUsers;
   }

   public static TextView getInviteCountText(ContactInviteFragment fragment) {
      return fragment.inviteCountText;
   }

   public static String getPageIndex(ContactInviteFragment fragment) {
      return fragment.pageIndex;
   }

   public static TextView getFriendCountText(ContactInviteFragment fragment) {
      return fragment.friendCountText;
   }

   public static String getPageSize(ContactInviteFragment fragment) {
      return fragment.pageSize;
   }

   public static TextView getContactCountText(ContactInviteFragment fragment) {
      return fragment.contactCountText;
   }

   public static ProgressDialog getProgressDialog(ContactInviteFragment fragment) {
      return fragment.progressDialog;
   }

   public static Gson getGson(ContactInviteFragment fragment) {
      return fragment.gson;
   }

   public static UserInfo getUserInfo(ContactInviteFragment fragment) {
      return fragment.userInfo;
   }

   public static ContactInviteHandler getContactObserver(ContactInviteFragment fragment) {
      return fragment.contactObserver;
   }

   /**
    * This runs after onCreateView, so listView already exists when the adapter is attached here.
    */
   @Override
   public void onActivityCreated(Bundle savedInstanceState)   {

      super.onActivityCreated(savedInstanceState);

      userMobile = PreferenceHelper.getString(getActivity(), "user", "mobile");
      characterParser = CharacterParser.getInstance();
      pinyinComparator = new ContactSortComparator();

      adapter = new ContactAdapter(getActivity(), contacts);
      listView.setAdapter(adapter);
      adapter.notifyDataSetChanged();
      // When the fragment first appears, onResume runs next and issues a second query, replacing
      // this handler.
      queryPhoneContacts();
      listView.setOnItemClickListener(new ContactItemClickListener(this));
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
   {
      rootView = inflater.inflate(R.layout.contactinvite_layout, null);
      this.inflater = (LayoutInflater)getActivity().getSystemService("layout_inflater");
      headerView = this.inflater.inflate(R.layout.contactinvite_header_layout, null);

      listView = (ListView)rootView.findViewById(R.id.listview);
      listView.setAdapter(null);

      // The header is added before onActivityCreated sets the real adapter, as older ListView
      // versions require. It occupies position 0, so positions reported to item listeners are
      // shifted by one.
      listView.addHeaderView(headerView);

      // The count labels live in the root layout, not in the scrolling header.
      inviteCountText = (TextView) rootView.findViewById(R.id.invite_count);
      friendCountText = (TextView) rootView.findViewById(R.id.friends_count);
      contactCountText = (TextView) rootView.findViewById(R.id.contacts_count);

      headerLayout1 = ((RelativeLayout)headerView.findViewById(R.id.add_friends));

      headerLayout2 = ((RelativeLayout)headerView.findViewById(R.id.invite_friends));

      headerLayout1.setOnClickListener(new AddFriendsClickListener(this));
      headerLayout2.setOnClickListener(new InviteFriendsClickListener(this));

      searchEditText = (ClearEditText) rootView.findViewById(R.id.et_search);

      // The watcher receives every change to the box, including the setText("") in onResume.
      searchEditText.addTextChangedListener(new SearchTextWatcher(this));
      sideBar = ((SideBar)rootView.findViewById(R.id.sidebar));
      dialogTextView = (TextView)rootView.findViewById(R.id.dialog);
      sideBar.setTextView(dialogTextView);
      sideBar.setOnLetterTouchListener(new OnLetterTouchListener(this));

      inviteLayout = (RelativeLayout)rootView.findViewById(R.id.invite_friend);
      inviteLayout.setOnClickListener(new ScanQrClickListener(this));

      friendsLayout = (RelativeLayout)rootView.findViewById(R.id.showfriends_layout);
      friendsLayout.setOnClickListener(new ShowMyFriendsClickListener(this));

      listView.setOnScrollListener(new ContactListScrollListener(this));

      qqLayout = (RelativeLayout) rootView.findViewById(R.id.qq);
      wechatLayout = (RelativeLayout)rootView.findViewById(R.id.wechat);
      weiboLayout = (RelativeLayout)rootView.findViewById(R.id.weibo);

      qqLayout.setOnClickListener(new ZhuisuiClickListener(this));
      weiboLayout.setOnClickListener(new HaoyouClickListener(this));
      wechatLayout.setOnClickListener(new ProgressInviteClickListener(this));
      scanLayout = (RelativeLayout) rootView.findViewById(R.id.node_profile_uploadphoto_scan);
      scanLayout.setOnClickListener(new HubClickListener(this));

      return rootView;
   }

   @Override
   public void onResume() {
      super.onResume();
      // Closes a dialog stored through setProgressDialog; the field is null when no listener has
      // set one.
      if(progressDialog != null)
         progressDialog.dismiss();
      // Clearing the text fires the search watcher before the list below is emptied.
      searchEditText.setText("");
      // Emptying and notifying keeps old rows off screen while the new asynchronous query is
      // running.
      contacts.clear();
      adapter.notifyDataSetChanged();
      queryPhoneContacts();
   }

   /**
    * 此方法从手机上获取通讯录
    *
    */
   private void queryPhoneContacts() {

      // A new handler replaces the previous one on each call. startQuery returns at once, and the
      // cursor is delivered to ContactQueryHandler.
      contactQueryHandler = new ContactQueryHandler(this, getActivity().getContentResolver());
      final Uri contactUri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;

      // Phone.CONTENT_URI yields one row per phone number, so a contact with two numbers appears
      // twice, each row carrying its contact id, photo id and lookup key.
      final String[] projection = new String[]{
              ContactsContract.CommonDataKinds.Phone._ID,
              ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
              ContactsContract.CommonDataKinds.Phone.NUMBER,
              ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY,
              ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
              ContactsContract.CommonDataKinds.Phone.PHOTO_ID,
              ContactsContract.CommonDataKinds.Phone.LOOKUP_KEY
      };
      // Token 0 and a null cookie are passed, and rows are ordered by sort_key under the localized
      // collation.
      contactQueryHandler.startQuery(0, null, contactUri,
              projection,
              null, null,
              "sort_key COLLATE LOCALIZED asc");

   }

   /**
    * Builds fresh MobileContact objects holding only name and number, each tagged with a section
    * letter; the input list is neither modified nor sorted. For example, if toPinyin returns
    * "li..." the tag is "L", and if it returns "3m..." the tag is "#".
    */
   public final ArrayList<MobileContact> buildSortedContacts(ArrayList<MobileContact> contactList) {
      ArrayList<MobileContact> compareList = new ArrayList<>();
      for (int i = 0; i < contactList.size(); i++) {
         MobileContact sortByLetterContact = new MobileContact();
         String name = contactList.get(i).getMobileContactName();
         sortByLetterContact.setMobileContactName(name);
         sortByLetterContact.setMobileContactNum(contactList.get(i).getMobileContactNum());
         // If toPinyin returns an empty string, substring(0, 1) throws and the whole build fails.
         String firstLetter = this.characterParser.toPinyin(name).substring(0, 1).toUpperCase();
         if (firstLetter.matches("[A-Z]"))
            sortByLetterContact.setSortLetters(firstLetter.toUpperCase());
         else
            sortByLetterContact.setSortLetters("#");
         compareList.add(sortByLetterContact);
      }
      return compareList;
   }

   /**
    * Reads the stored mobile again instead of the userMobile field and posts it with
    * attentionStatus "3" through the app's shared HttpClient. ContactListCallback receives the
    * reply.
    */
   public final void fetchAttention() {
      String mobile = PreferenceHelper.getString(getActivity(), "user", "mobile");
      HttpClient httpClient = AppContext.getInstance().getRequestManager();
      RequestParams params = new RequestParams();
      params.put("attention", mobile);
      params.put("attentionStatus", "3");
      httpClient.post("http://203.0.113.1/videomeeting/discover/findAttention", params, new ContactListCallback(this));
   }

   /**
    * A non-empty query keeps contacts whose name contains it or whose pinyin starts with it, and
    * both checks are case-sensitive. So "zh" matches pinyin beginning "zh" but not "Zh". An empty
    * or null query reuses the contacts list itself, so the sort below reorders that shared list.
    */
   public final void filterContacts(String s) {
      ArrayList<MobileContact> filteredContacts = new ArrayList<>();
      if (!TextUtils.isEmpty(s)) {
         filteredContacts.clear();
         for (MobileContact contact : contacts) {
            String name = contact.getMobileContactName();
            // A contact with a null name makes this line throw.
            if (name.indexOf(s.toString()) != -1 || this.characterParser.toPinyin(name).startsWith(s.toString())) {
               filteredContacts.add(contact);
            }
         }
      } else {
         filteredContacts = contacts;
      }

      // Every result, filtered or not, is shown in the comparator's order.
      Collections.sort(filteredContacts, this.pinyinComparator);
      if (adapter != null) {
         adapter.setData(filteredContacts);
         // Setting the adapter again rebuilds the list from the top instead of only refreshing the
         // rows in place.
         listView.setAdapter(adapter);
         adapter.notifyDataSetChanged();
      }
   }


}
