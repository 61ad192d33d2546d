/*
 * Edits a single text value received as the "enjoy" extra and hands it back to the caller. The
 * back key and the return layout both put the current text under "enjoy" in a result Intent, set
 * RESULT_OK and finish. initView must run before setListener, which uses the layout it finds.
 */
package com.evnelor.mpvideo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.evnelor.mpvideo.R;

public class Enjoy extends Activity {
    private LinearLayout ll_return_introduction;
    private String enjoyString;

    EditText enjoyEditText;


    public void initView() {
        enjoyEditText = (EditText) findViewById(R.id.enjoyEditText);
        ll_return_introduction = (LinearLayout) findViewById(R.id.ll_return_introduction);
        // Null when the activity is started without the extra, leaving the field with its layout
        // default.
        if (enjoyString != null) {
            enjoyEditText.setText(enjoyString);
        }
    }


    @Override
    public void onBackPressed() {
        // The result goes to whichever activity started this one for a result; the class named
        // here does not change where it is delivered.
        Intent intent = new Intent(Enjoy.this, PersonalDataActivity.class);
        Bundle bundle = new Bundle();
        if (enjoyEditText.getText().toString() != null) {
            bundle.putString("enjoy", enjoyEditText.getText().toString());
            intent.putExtras(bundle);
        }
        // Set before finish so the caller receives RESULT_OK together with the text.
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enjoy);
        enjoyString = this.getIntent().getStringExtra("enjoy");
        initView();
        setListener();
    }


    public void setListener() {
        ll_return_introduction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors onBackPressed, so both ways out return the same extra.
                Intent intent = new Intent(Enjoy.this, PersonalDataActivity.class);
                Bundle bundle = new Bundle();
                if (enjoyEditText.getText().toString() != null) {
                    bundle.putString("enjoy", enjoyEditText.getText().toString());
                    intent.putExtras(bundle);
                }
                setResult(RESULT_OK, intent);
                finish();
            }
        });

    }

}
