/*
 * Loads the skill tags for the current mobile number into a list, with a save icon that hands the
 * selection to the adapter. onCreate builds the views before sendData, so the adapter already
 * wraps skillTags by the time the Volley response fills that list. The response code clears and
 * refills the shared list in place, then posts code 145 so the handler refreshes the adapter.
 * SaveTag names the same single method that the save icon calls on the adapter.
 */
package com.evnelor.mpvideo.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.evnelor.mpvideo.R;
import com.evnelor.mpvideo.bean.SkillTag;
import com.evnelor.mpvideo.common.AppContext;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

import com.android.volley.Response.ErrorListener;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.VolleyError;
import com.android.volley.Response;
import unnamed.SkillTagAdapter;

public class SkillActivity extends Activity {
	private LinearLayout ll_return_skill;
	private ListView lv_skills_aty;
	private ImageView iv_saveskill_skill;
	private int usedCount;

	Gson gson = new Gson();
	ArrayList<SkillTag> skillTags = new ArrayList<SkillTag>();
	SkillTagAdapter skillAdapter;

	/**
	 * Code 145 is the only message handled; it relies on skillAdapter having been created in
	 * initView.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 145:
				skillAdapter.notifyDataSetChanged();
				break;

			default:
				break;
			}
		};
	};

	private void initView() {
		ll_return_skill = (LinearLayout) findViewById(R.id.ll_return_skill);
		lv_skills_aty = (ListView) findViewById(R.id.lv_skills_aty);
		// The adapter is given the same skillTags list that sendData later refills, so no new
		// adapter is needed when data arrives.
		skillAdapter = new SkillTagAdapter(getApplicationContext(), skillTags);
		lv_skills_aty.setAdapter(skillAdapter);
		iv_saveskill_skill = (ImageView) findViewById(R.id.iv_saveskill_skill);

	}

	private void sendData() {
		// If no mobile is stored, the default of eleven zeros is sent in its place.
		String url = "http://203.0.113.1/videomeeting/DiscoverfocusController/getTagsList?mobile=" + AppContext.loadSettings().getString("mobile", "00000000000");

		AppContext.getInstance().getRequestQueue().add(new StringRequest(url, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				try {
					// The body must be a JSON array. Each element is read back as a string and
					// parsed on its own by Gson, so an array of two objects gives two SkillTag
					// entries.
					JSONArray array = new JSONArray(response);
					// The list is cleared only after the array has parsed, so a malformed body
					// keeps the tags that were already shown.
					skillTags.clear();
					for (int i = 0; i < array.length(); i++) {
						String obj = array.getString(i);
						SkillTag tag = gson.fromJson(obj, SkillTag.class);
						skillTags.add(tag);
					}
					// The adapter is refreshed through the handler rather than directly from this
					// callback.
					handler.sendEmptyMessage(145);
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(SkillActivity.this, "技能获取失败", Toast.LENGTH_SHORT).show();
				}
			}
		}, new ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError e) {
				Toast.makeText(SkillActivity.this, "技能获取失败", Toast.LENGTH_SHORT).show();
			}
		}));

	}

	private void setListener() {
		ll_return_skill.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		iv_saveskill_skill.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Saving is left entirely to the adapter; this screen neither closes nor reports
				// anything after the call.
				skillAdapter.saveSelectedTag();
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hobby_activity);
		initView();
		setListener();
		sendData();
	}

	public interface SaveTag {
		public void saveSelectedTag();
	}

}
