/*
 * Lets the user browse, download and pick lock-screen wallpapers held by WallpaperManager. The
 * adapter reads the count, URIs and selection from the manager on every redraw and keeps no copy.
 * Taps and download events change the manager and then call notifyDataSetChanged to refresh the
 * labels.
 */
package com.raltanor.light.notification.lockscreen;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.raltanor.light.notification.R;
import com.raltanor.light.notification.activity.BaseActivity;
import com.raltanor.light.notification.ad.AdLoader;
import com.raltanor.light.notification.flashlight.Prefs;
import com.raltanor.light.notification.util.ToastHelper;
import com.raltanor.light.notification.view.HorizontalListView;
import com.raltanor.light.notification.view.PinchImageView;

import de.greenrobot.event.EventBus;
import events.WallpaperLoadEvent;

/**
 * The lock screen's wallpapers: a strip of all of them over a zoomable preview. A tap previews
 * one and selects it when it is saved; a wallpaper not yet saved is downloaded first and
 * selected once the download completes.
 */
public class WallpaperShowActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	private WallpaperManager manager = WallpaperManager.getInstance();
	private PinchImageView preview;
	private BaseAdapter adapter;
	private AdLoader adLoader;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wallpaper_show);
		Prefs.setBoolean("wall_paper_show_page_entered", true);
		preview = (PinchImageView) findViewById(R.id.wallpaper_preview);
		preview.setImageResource(drawableOf(manager.getSelectedWallpaperUri()));
		adapter = new BaseAdapter() {
			@Override
			public int getCount() {
				return manager.wallpaperCount();
			}

			@Override
			public Object getItem(int position) {
				return manager.getWallpaperLocalUri(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View view, ViewGroup parent) {
				// Rows are recycled, so only a missing row is inflated, with attachToRoot false so
				// the list adds it itself.
				if (view == null) {
					view = getLayoutInflater().inflate(R.layout.item_wallpaper, parent, false);
				}
				((ImageView) view.findViewById(R.id.iv_wallpaper)).setImageResource(drawableOf((String) getItem(position)));
				((TextView) view.findViewById(R.id.tv_wallpaper_state)).setText(stateText(position));
				return view;
			}
		};
		HorizontalListView list = (HorizontalListView) findViewById(R.id.wallpaper_list);
		list.setAdapter(adapter);
		list.setOnItemClickListener(this);
		EventBus.getDefault().register(this);
		// The loader is closed in onDestroy, after which its callbacks that check destroyed return
		// early.
		adLoader = new AdLoader(new WallpaperAd(this, getWindow().getDecorView(), "YOUR_FB_PLACEMENT_ID", "", 0, "", true));
		adLoader.setRefreshWhenClicked(false);
		// With no ad shown yet, the refresh-interval check passes and loading starts at the first
		// source.
		adLoader.refreshAD(true);
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		adLoader.close();
		super.onDestroy();
	}

	/** The resource id in a "drawable://<id>" URI. */
	static int drawableOf(String uri) {
		return Integer.parseInt(ImageDownloader.Scheme.DRAWABLE.crop(uri));
	}

	/**
	 * The checks run in order: the selected wallpaper reads in use, a saved one use, one whose
	 * remote URI maps to true in loadingState downloading, and any other, including a missing
	 * entry, download.
	 */
	private int stateText(int position) {
		if (manager.getWallpaperLocalUri(position).equals(manager.getSelectedWallpaperUri())) {
			return R.string.wallpaper_in_use;
		}
		if (manager.wallpaperSaved(position)) {
			return R.string.wallpaper_use;
		}
		return Boolean.TRUE.equals(manager.loadingState.get(manager.getWallpaperRemoteUri(position)))
				? R.string.wallpaper_downloading : R.string.wallpaper_download;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The preview changes for any tapped wallpaper, but only a saved one is selected at once.
		preview.setImageResource(drawableOf(manager.getWallpaperLocalUri(position)));
		if (manager.wallpaperSaved(position)) {
			manager.selectWallpaper(position);
		} else {
			// The download is keyed by the remote URI, the same key that stateText reads from
			// loadingState.
			manager.downloadWallpaper(manager.getWallpaperRemoteUri(position));
		}
		adapter.notifyDataSetChanged();
	}

	public void onEventMainThread(WallpaperLoadEvent event) {
		// A completed download is selected even if another wallpaper was tapped meanwhile.
		if (event.state == WallpaperLoadEvent.COMPLETE) {
			manager.selectWallpaper(manager.getWallPaperIndex(event.uri));
		} else if (event.state == WallpaperLoadEvent.FAILED) {
			ToastHelper.showToast(R.string.wallpaper_download_failed, Toast.LENGTH_SHORT);
		}
		adapter.notifyDataSetChanged();
	}
}
