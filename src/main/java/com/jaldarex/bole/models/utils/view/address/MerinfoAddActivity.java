/*
 * Lets the user pick a province, city and district from three linked wheels built from a bundled
 * JSON asset, then returns the pick to the caller. The asset is read once in onCreate. cities()
 * and districts() always derive their arrays from the wheels' current items, so each wheel's
 * content follows the wheel to its left. Changing the province rebuilds both lower wheels,
 * changing the city rebuilds only the district wheel, and every rebuild resets that wheel to its
 * first entry.
 */
package com.jaldarex.bole.models.utils.view.address;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;
import com.jaldarex.bole.R;
import com.jaldarex.bole.models.first.base.BaseActivity;
import com.jaldarex.bole.models.utils.view.wheelview.ArrayWheelAdapter;
import com.jaldarex.bole.models.utils.view.wheelview.OnWheelChangedListener;
import com.jaldarex.bole.models.utils.view.wheelview.WheelView;
import com.tellalin.android.screen.ScreenAdaptationV_H;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * 所属地区：province / city / district wheels over assets/regions.json
 * ([{id, name, cities: [{id, name, districts: [{id, name}]}]}]).
 * Result (code 20): "result" = the district's id (sent to the server as "region"; "0" = cancelled),
 * "value" = the names shown ("广东省 广州市 天河区"), "resultname" = the names joined for geocoding.
 */
public class MerinfoAddActivity extends BaseActivity {

	@ViewInject(R.id.id_province)
	private WheelView id_province;
	@ViewInject(R.id.id_city)
	private WheelView id_city;
	@ViewInject(R.id.id_district)
	private WheelView id_district;

	private JSONArray provinces = new JSONArray();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dial_meraddress);
		ScreenAdaptationV_H.ScreenAdaptation(this, R.id.rel_dialadd);
		ViewUtils.inject(this);
		// Leaving in any other way than OK (cancel, back key, touch outside) answers "0".
		Intent cancel = new Intent();
		cancel.putExtra("result", "0");
		setResult(20, cancel);

		try {
			InputStream in = getAssets().open("regions.json");
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			// Reads the whole asset into memory before decoding, so a multi-byte UTF-8 character
			// is never split at a buffer boundary. The loop stops when read returns -1 at end of
			// stream.
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
			in.close();
			provinces = new JSONArray(out.toString("UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		InitWheel(id_province, provinces);
		// Runs after the province wheel has been set to item 0, so cities() reads the first
		// province's cities.
		InitWheel(id_city, cities());
		// Likewise, districts() reads the first city that was just set on the city wheel.
		InitWheel(id_district, districts());
		id_province.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// The city wheel must be rebuilt before districts(), because districts() reads the
				// city wheel's current item, which InitWheel has just reset to 0.
				InitWheel(id_city, cities());
				InitWheel(id_district, districts());
			}
		});
		id_city.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				InitWheel(id_district, districts());
			}
		});
	}

	/** Shows the names of the items, the first one current. */
	private void InitWheel(WheelView wheel, JSONArray items) {
		String[] names = new String[items.length()];
		for (int i = 0; i < names.length; i++) {
			// An entry without a name shows as an empty string, because optString returns "" for
			// an absent key.
			names[i] = items.optJSONObject(i).optString("name");
		}
		wheel.setViewAdapter(new ArrayWheelAdapter(this, names));
		wheel.setVisibleItems(5);
		wheel.setCurrentItem(0);
	}

	/**
	 * Returns the entry at the wheel's current index. If the index is out of range or the array is
	 * empty, it returns an empty object, so callers can chain opt* calls without null checks.
	 */
	private static JSONObject item(JSONArray items, WheelView wheel) {
		JSONObject o = items.optJSONObject(wheel.getCurrentItem());
		return o != null ? o : new JSONObject();
	}

	private JSONArray cities() {
		JSONArray a = item(provinces, id_province).optJSONArray("cities");
		return a != null ? a : new JSONArray();
	}

	private JSONArray districts() {
		JSONArray a = item(cities(), id_city).optJSONArray("districts");
		return a != null ? a : new JSONArray();
	}

	@OnClick(R.id.btn_positiveButton)
	public void OkOnclick(View view) {
		JSONObject district = item(districts(), id_district);
		// An empty district wheel yields an object with no id. OK is then ignored and the dialog
		// stays open.
		if (!district.has("id")) {
			return;
		}
		String province = item(provinces, id_province).optString("name");
		// Example: "北京市"/"北京市"/"朝阳区" is shown as "北京市 朝阳区", while "广东省"/"广州市"/"天河区" keeps all
		// three names.
		String city = item(cities(), id_city).optString("name");
		// a municipality's one city has the province's name: it is shown once
		String value = city.equals(province) ? province + " " + district.optString("name")
				: province + " " + city + " " + district.optString("name");
		Intent intent = new Intent();
		// optLong turns a numeric or numeric-string id into decimal text. An id that is not a
		// number yields "0", the same answer as a cancel.
		intent.putExtra("result", String.valueOf(district.optLong("id")));
		intent.putExtra("value", value);
		// Removing the spaces gives, e.g., "广东省广州市天河区".
		intent.putExtra("resultname", value.replace(" ", ""));
		setResult(20, intent);
		finish();
	}

	@OnClick(R.id.btn_negativeButton)
	public void NoOnclick(View view) {
		finish();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MerinfoAddActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("MerinfoAddActivity");
		MobclickAgent.onResume(this);
	}
}
