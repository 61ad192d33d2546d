/*
 * Shows a grid of images whose URL strings arrive in the "urllist" intent extra, handing the list
 * to AvatarAdapter for the GridView.
 */
package com.evnelor.mpvideo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.GridView;

import com.evnelor.mpvideo.R;

import java.util.ArrayList;

import unnamed.AvatarAdapter;

public class GridImageActivity extends Activity {
    private GridView gv_imageview;
    private ArrayList<String>urlArrayList;
    private AvatarAdapter gridImageAdapter;
    private void initView(){
        gv_imageview=(GridView)findViewById(R.id.gv_imageview) ;
        gridImageAdapter=new AvatarAdapter(getApplicationContext(),urlArrayList);
        gv_imageview.setAdapter(gridImageAdapter);

    }

    private void setListener(){

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.item_fullgridview);
        Intent intent=getIntent();
        // The list must be read before initView, because the adapter is built from it there.
        urlArrayList=intent.getStringArrayListExtra("urllist");

        initView();

    }
}
