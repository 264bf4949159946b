/*
 * Backs the settings language list with the activity's languages list, one row per entry. It ticks
 * each row whose short name matches the end of the current locale's lowercase language code.
 */
package com.raltanor.light.notification.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltanor.light.notification.R;
import com.raltanor.light.notification.language.LanguageInfo;

final class SettingLanguageAdapter extends BaseAdapter {
	final SettingActivity settingActivity;

	SettingLanguageAdapter(SettingActivity activity) {
		super();
		settingActivity = activity;
	}

	@Override
	public int getCount() {
		return settingActivity.languages.size();
	}

	@Override
	public Object getItem(int position) {
		return settingActivity.languages.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so an id points to a different language if the list is
		// reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated on every call and convertView is not used. Each row therefore
		// starts with no tick, and only a matching language gets one, with no tick left over from
		// an earlier row.
		View view = View.inflate(settingActivity, R.layout.item_list_language, null);
		TextView tv_country = (TextView) view.findViewById(R.id.tv_country);
		ImageView iv_checked = (ImageView) view.findViewById(R.id.iv_checked);
		LanguageInfo info = (LanguageInfo) settingActivity.languages.get(position);
		tv_country.setText(info.getLanguageName());
		settingActivity.languageManager.getLanguage();
		String currentLanguage = settingActivity.getResources().getConfiguration().locale.getLanguage().toLowerCase();
		if (currentLanguage.endsWith(((LanguageInfo) settingActivity.languages.get(position)).getShortName())) {
			iv_checked.setBackgroundResource(R.drawable.language_tick);
		}
		return view;
	}
}
