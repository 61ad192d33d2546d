/*
 * Applies, on the handler's thread, the outcome of the loads that BrotherHoodActivity posts as
 * message codes, changing the activity's package-visible views and adapter directly. Codes 155 to
 * 157 follow the first load, 158 to 160 a pull-down refresh, 161 to 163 a pull-up load of older
 * posts, and 201 the discovery load.
 */
package com.evnelor.mpvideo.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

public class BrotherHoodActivity$NotifyHandler extends Handler {
    /**
     * Views are read from this activity on every message, so they must exist (initView done)
     * before any load replies.
     */
    final BrotherHoodActivity activity;

    public BrotherHoodActivity$NotifyHandler(BrotherHoodActivity activity) {
        super();
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch(msg.what) {
            case 155:
                // Visibility 0 is VISIBLE and 8 is GONE: circle results show the pull-to-refresh
                // view and hide the discovery list, then the shared adapter redraws.
                this.activity.All_pull_refresh_view.setVisibility(0);
                this.activity.lv_brotherhood_from.setVisibility(8);
                this.activity.hoodAdapter.notifyDataSetChanged();
                break;
            case 156:
                this.activity.All_pull_refresh_view.setVisibility(8);
                break;
            case 157:
                Toast.makeText(this.activity.getApplicationContext(), "网络请求错误", 1000).show();
                break;
            case 158:
                this.activity.All_pull_refresh_view.setVisibility(0);
                this.activity.lv_brotherhood_from.setVisibility(8);
                this.activity.hoodAdapter.notifyDataSetChanged();
                // The header spinner is ended only after the new rows are redrawn.
                this.activity.All_pull_refresh_view.onHeaderRefreshComplete();
                break;
            case 159:
                this.activity.All_pull_refresh_view.setVisibility(8);
                break;
            case 160:
                Toast.makeText(this.activity.getApplicationContext(), "网络请求错误", 1000).show();
                this.activity.All_pull_refresh_view.onHeaderRefreshComplete();
                break;
            case 161:
                this.activity.All_pull_refresh_view.setVisibility(0);
                this.activity.lv_brotherhood_from.setVisibility(8);
                this.activity.hoodAdapter.notifyDataSetChanged();
                this.activity.All_pull_refresh_view.onFooterRefreshComplete();
                break;
            case 162:
                this.activity.All_pull_refresh_view.setVisibility(0);
                this.activity.lv_brotherhood_from.setVisibility(8);
                // The adapter is not notified because nothing was added; only the footer spinner
                // stops and a toast is shown.
                this.activity.All_pull_refresh_view.onFooterRefreshComplete();
                Toast.makeText(this.activity.getApplicationContext(), "没有更多了哦~", 1000).show();
                break;
            case 163:
                Toast.makeText(this.activity.getApplicationContext(), "网络请求错误", 1000).show();
                this.activity.All_pull_refresh_view.onFooterRefreshComplete();
                break;
            case 201:
                this.activity.All_pull_refresh_view.setVisibility(8);
                // Discovery layout is the reverse: the pull view is gone and the second list,
                // using the same adapter, is shown.
                this.activity.lv_brotherhood_from.setVisibility(0);
                this.activity.hoodAdapter.notifyDataSetChanged();
        }

    }
}
