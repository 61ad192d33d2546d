/*
 * Hosts two search pages in one container and switches between them with two tab labels: the name
 * page is index 0 and the tag page is index 1. onCreate opens the tag page when the launching
 * intent carries a "tag" extra, and the name page otherwise. Tapping a label calls
 * setTabSelection, and the back area finishes the activity. Each page fragment is created and
 * added only on its first selection and then kept in a field, so later switches just hide and show
 * the existing instances.
 */
package com.evnelor.mpvideo.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnelor.mpvideo.R;
import com.evnelor.mpvideo.fragment.SearchNameFragment;
import com.evnelor.mpvideo.fragment.SearchTagFragment;

/**
 * 搜索：按昵称和按标签两页。带 extra "tag"（标签 id）打开时先显示标签页，标签页读取这个 extra
 */
public class SearchActivity extends FragmentActivity implements View.OnClickListener {
    private RelativeLayout rl_back_search;
    private TextView tv_name_search, tv_tag_search;
    private SearchNameFragment nameFragment;
    private SearchTagFragment tagFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_search);
        rl_back_search = (RelativeLayout) findViewById(R.id.rl_back_search);
        tv_name_search = (TextView) findViewById(R.id.tv_name_search);
        tv_tag_search = (TextView) findViewById(R.id.tv_tag_search);
        rl_back_search.setOnClickListener(this);
        tv_name_search.setOnClickListener(this);
        tv_tag_search.setOnClickListener(this);
        // Only whether the extra is present matters here, so an empty string still selects the tag
        // page.
        setTabSelection(getIntent().getStringExtra("tag") != null ? 1 : 0);
    }

    /**
     * Hides whichever fragments already exist, creates the requested one if needed, shows it and
     * commits. It then colours the chosen label white and the other with the normal tab colour.
     * Any index other than 0 selects the tag fragment, but then neither label turns white, because
     * the colours compare against 0 and 1 exactly.
     */
    final void setTabSelection(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (nameFragment != null) {
            transaction.hide(nameFragment);
        }
        if (tagFragment != null) {
            transaction.hide(tagFragment);
        }
        Fragment shown;
        if (index == 0) {
            if (nameFragment == null) {
                nameFragment = new SearchNameFragment();
                transaction.add(R.id.fl_content_search, nameFragment);
            }
            shown = nameFragment;
        } else {
            if (tagFragment == null) {
                tagFragment = new SearchTagFragment();
                transaction.add(R.id.fl_content_search, tagFragment);
            }
            shown = tagFragment;
        }
        transaction.show(shown);
        // commit() schedules the transaction on the fragment manager, while the label colours
        // below change immediately.
        transaction.commit();
        tv_name_search.setTextColor(getResources().getColor(index == 0 ? R.color.white : R.color.screens1_tab_normal));
        tv_tag_search.setTextColor(getResources().getColor(index == 1 ? R.color.white : R.color.screens1_tab_normal));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back_search:
                finish();
                break;
            case R.id.tv_name_search:
                setTabSelection(0);
                break;
            case R.id.tv_tag_search:
                setTabSelection(1);
                break;
        }
    }
}
