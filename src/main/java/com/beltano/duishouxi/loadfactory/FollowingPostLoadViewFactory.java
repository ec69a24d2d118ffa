/*
 * Supplies the load views for a list. madeLoadMoreView returns a DefaultLoadMoreHelper.
 * madeLoadView returns a helper that swaps the list for a loading, error or empty layout through a
 * VaryViewHelper built on that list. init must run before any other helper method, because helper
 * stays null until then. The refresh listener given to init is attached to the retry button and to
 * the empty layout's text, so a tap on either reloads through the caller. restore puts the list
 * back in place.
 */
package com.beltano.duishouxi.loadfactory;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.TextView;

import com.beltano.duishouxi.AppContext;
import com.beltano.duishouxi.R;
import com.beltano.duishouxi.widget.pulltorefresh.helper.DefaultLoadMoreHelper;
import com.beltano.duishouxi.widget.pulltorefresh.helper.ILoadViewFactory;
import com.beltano.duishouxi.widget.pulltorefresh.helper.VaryViewHelper;

public class FollowingPostLoadViewFactory implements ILoadViewFactory {

	public ILoadMoreView madeLoadMoreView() {
		return(new DefaultLoadMoreHelper());
	}

	public ILoadView madeLoadView() {
		return(new FollowingPostLoadViewHelper());
	}

	public static class FollowingPostLoadViewHelper implements ILoadView {
		private Context context;
		private View.OnClickListener onClickRefreshListener;
		private VaryViewHelper helper;

		@Override
		public void init(AbsListView listView,
				View.OnClickListener onClickRefreshListener) {
			this.helper = new VaryViewHelper(listView);
			this.context = listView.getContext().getApplicationContext();
			this.onClickRefreshListener = onClickRefreshListener;
		}

		@Override
		public void restore() {
			helper.restoreView();
		}

		@Override
		public void showLoading() {
			// Each call inflates a fresh layout, and showLayout then puts it in the list's place.
			View layout = helper.inflate(R.layout.load_ing);
			((TextView) layout.findViewById(R.id.textView1)).setText("加载中...");
			helper.showLayout(layout);
		}

		@Override
		public void tipFail() {
			// Only shows a toast; whatever layout is showing stays as it is.
			AppContext.showToast("网络出错，加载失败");
		}

		@Override
		public void showFail() {
			View layout = helper.inflate(R.layout.load_error);
			((TextView) layout.findViewById(R.id.textView1)).setText("网络出错，加载失败");
			Button retry = (Button) layout.findViewById(R.id.button1);
			retry.setText("重试");
			retry.setOnClickListener(onClickRefreshListener);
			helper.showLayout(layout);
		}

		@Override
		public void showEmpty() {
			View layout = helper.inflate(R.layout.load_empty_following_post);
			layout.findViewById(R.id.text).setOnClickListener(onClickRefreshListener);
			helper.showLayout(layout);
		}
	}

}
