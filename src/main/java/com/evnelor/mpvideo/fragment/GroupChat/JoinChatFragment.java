/*
 * Shows the join-chat screen: it inflates the layout, loads saved login values from the "setting"
 * preferences and, when text is set, prefills the message box. The click handlers for the parent
 * layout and the join button get this fragment and use the static accessors to read its input box
 * and stored mobile value and to get or set the chat client, group info and group chat fragment.
 */
package com.evnelor.mpvideo.fragment.GroupChat;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.evnelor.mpvideo.R;

import android.support.v4.app.Fragment;
import unnamed.ChatClient;
import unnamed.GroupInfo;
import unnamed.JoinButtonClickListener;
import unnamed.ParentLayoutClickListener;

public class JoinChatFragment extends Fragment{
    private View rootView;
    private LinearLayout layout;
    private ChatClient chatClient;

    private GroupInfo groupInfo;
    private GroupChatFragment groupChatFragment;
    private EditText input;
    private Button joinButton;

    /**
     * Each of these is null when its key is absent from preferences.
     */
    private String mobile, password, token, nickname, text;

    // Accessors used by the click listeners
    public static ChatClient getChatClient(JoinChatFragment fragment) {
        return fragment.chatClient;
    }

    public static void setGroupInfo(JoinChatFragment fragment, GroupInfo groupInfo) {
        fragment.groupInfo = groupInfo;
    }

    /**
     * No code here sets chatClient, groupInfo or groupChatFragment, so their getters return null
     * until a setter has run.
     */
    public static void setGroupChatFragment(JoinChatFragment fragment, GroupChatFragment groupChatFragment) {
        fragment.groupChatFragment = groupChatFragment;
    }

    public static void setChatClient(JoinChatFragment fragment, ChatClient chatClient) {
        fragment.chatClient = chatClient;
    }

    public static GroupInfo getGroupInfo(JoinChatFragment fragment) {
        return fragment.groupInfo;
    }

    public static GroupChatFragment getGroupChatFragment(JoinChatFragment fragment) {
        return fragment.groupChatFragment;
    }

    /**
     * Returns null until onCreateView has run, because input is only looked up there.
     */
    public static EditText getInput(JoinChatFragment fragment) {
        return fragment.input;
    }

    public static String getMobile(JoinChatFragment fragment) {
        return fragment.mobile;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        // With a null parent, the layout root's own layout parameters are not applied against
        // container.
        rootView = inflater.inflate(R.layout.fragment_join_chat, null);
        layout = (LinearLayout) rootView.findViewById(R.id.ll_parent_fragment);
        input = (EditText)rootView.findViewById(R.id.et_input_message_joinfragment);
        joinButton = (Button)rootView.findViewById(R.id.btn_join);

        SharedPreferences sp = getActivity().getSharedPreferences("setting", Context.MODE_PRIVATE);
        nickname= sp.getString("nickname", null);
        mobile = sp.getString("mobile", null);
        password = sp.getString("password", null);
        token = sp.getString("token", null);
        // Only whitespace of exactly one space is rejected, so "" and " " are skipped but "  "
        // would still be set.
        if(text!=null&&!text.equals("")&&!text.equals(" ")) {
            input.setText(text);
        }
        layout.setOnClickListener(new ParentLayoutClickListener(this));
        joinButton.setOnClickListener(new JoinButtonClickListener(this));
        return rootView;
    }
}
