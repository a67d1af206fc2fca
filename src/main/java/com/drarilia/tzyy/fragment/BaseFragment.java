/*
 * Provides the base fragment the screens extend: it keeps the Context from onAttach, inflates the
 * layout id a subclass returns, fetches the shared preferences store, then calls initData and
 * initView in that order before returning the view. Subclasses supply only those three hooks. Two
 * inner listener bases wrap clicks: one forwards every click, the other drops clicks arriving
 * under a second after the last accepted one.
 */
package com.drarilia.tzyy.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.drarilia.tzyy.db.SharedPreferencesDB;

/**
 * Fragment基类
 */

public abstract class BaseFragment extends Fragment {

	protected final String TAG = getClass().getSimpleName();
	/**
	 * Set in onAttach, so it is non-null from attach onward; subclasses use it in click handlers
	 * to start activities.
	 */
	public Context context;
	protected SharedPreferencesDB sharedPreferencesDB;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		this.context = context;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View layout = inflater.inflate(initLayout(), container, false);
		// Fetched before the hooks run, so initData and initView may both rely on it.
		sharedPreferencesDB = SharedPreferencesDB.getInstance(getContext());
		initData(this.context);
		initView(layout);
		return layout;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	protected abstract int initLayout();

	protected abstract void initData(final Context mContext);

	protected abstract void initView(final View view);

	/**
	 * Forwards every click unchanged to onMultiClick, with no time filtering.
	 */
	public abstract class OnMultiClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			onMultiClick(v);
		}

		public abstract void onMultiClick(View v);
	}

	/**
	 * 忽略两次点击间隔过短的点击事件
	 */
	public abstract class OnSingleClickListener implements View.OnClickListener {
		/**
		 * 最短的点击间隔
		 */
		private static final int MIN_CLICK_DELAY_TIME = 1000;
		private long lastClickTime;

		@Override
		public void onClick(View v) {
			long currentTime = System.currentTimeMillis();
			// lastClickTime starts at 0, so the first click always passes. Dropped clicks do not
			// update it: with an accepted click at 1000, one at 1500 is dropped (500 < 1000) and
			// one at 2000 passes.
			if (currentTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
				lastClickTime = currentTime;
				onSingleClick(v);
			}
		}

		public abstract void onSingleClick(View v);
	}

}
