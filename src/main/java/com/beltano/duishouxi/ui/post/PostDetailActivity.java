/*
 * Shows one post, chosen by the did extra, followed by its comments in the list that
 * BaseListActivity manages. Rows come from PostDetailDataSource and are drawn with the detail or
 * the comment template according to their view type. When a load ends, the comment bar appears
 * with the poster's name as its hint. Sending a comment posts it to the server and, on success,
 * inserts a locally built row without reloading. An account broadcast reloads the list; its
 * receiver is registered in onCreate and unregistered in onDestroy, which also stops the shared
 * media player.
 */
package com.beltano.duishouxi.ui.post;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.dravilio.UMengUtils.UMengShareUtil;
import com.beltano.duishouxi.AppContext;
import com.beltano.duishouxi.R;
import com.beltano.duishouxi.adapter.datasource.PostDetailDataSource;
import com.beltano.duishouxi.api.ApiClient2;
import com.beltano.duishouxi.api.MyRequestCallback;
import com.beltano.duishouxi.api.json.GetPostByDIdRes;
import com.beltano.duishouxi.api.json.GetPostCommentsByDIdRes;
import com.beltano.duishouxi.api.json.Res;
import com.beltano.duishouxi.base.BaseListActivity;
import com.beltano.duishouxi.model.ModelWrapper;
import com.beltano.duishouxi.receiver.AccountBroadcastReceiver;
import com.beltano.duishouxi.tpl.PostCommentTpl;
import com.beltano.duishouxi.tpl.PostDetailTpl;
import com.beltano.duishouxi.utils.AndroidBug5497Workaround;
import com.beltano.duishouxi.utils.BroadcastManager;
import com.beltano.duishouxi.utils.MediaUtils;
import com.beltano.duishouxi.utils.SpUtil;
import com.beltano.duishouxi.utils.UIHelper;
import com.beltano.duishouxi.widget.TitleBar;
import com.beltano.duishouxi.widget.pulltorefresh.helper.IDataAdapter;
import com.beltano.duishouxi.widget.pulltorefresh.helper.IDataSource;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class PostDetailActivity extends BaseListActivity<Object>{
	
	/**
	 * Extra holding the post id; getDataSource reads it, and addComment sends it as the did
	 * parameter.
	 */
	public static final String BUNDLE_KEY_DID ="did";
	/**
	 * TPL_DETAIL and TPL_COMMENT act both as view types and as positions: getTemplateClasses
	 * stores each template at its own index, and TPL_COMMENT is also the list index where a new
	 * local comment is inserted.
	 */
	public static final int TPL_DETAIL =0;
	public static final int TPL_COMMENT = 1;
	@Bind(R.id.titleBar) TitleBar titleBar;
	@Bind(R.id.addCommentArea) View addCommentArea;
	@Bind(R.id.commentInput) EditText commentInput;

	/**
	 * A reload runs the same path as the first load, so onEndRefresh shows the comment bar again
	 * and resets the hint.
	 */
	private AccountBroadcastReceiver accountBroadcastReceiver = new AccountBroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			listViewHelper.refresh();//帐号变化重新刷新
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		AndroidBug5497Workaround.assistActivity(this);
		BroadcastManager.registerAccountBroadcastReceiver(this, accountBroadcastReceiver);
		
		//设置标题
		titleBar.setImmersive(true)
				.setTitle("对手戏详情")
				.setLeftImageResource(R.mipmap.ic_topbar_back)
				.setLeftClickListener(UIHelper.finish(this));
		refreshListView.setPullRefreshEnabled(false);//禁用下拉刷新
		listView.setDividerHeight(0);
		listViewHelper.refresh();//刷新数据
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops the shared MediaUtils player so that playback does not continue after the page is
		// gone.
		MediaUtils.getInstance().stop();
		BroadcastManager.unRegisterAccountBroadcastReceiver(this, accountBroadcastReceiver);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_post_detail;
	}

	@Override
	protected  IDataSource<Object> getDataSource() {
		return new PostDetailDataSource(this, _Bundle.getString(BUNDLE_KEY_DID));
	}

	@Override
	protected ArrayList<Class> getTemplateClasses() {
		// ArrayList.add(index, ...) needs index 0 filled before index 1 can be used, so the detail
		// template has to go in first; the result is [PostDetailTpl, PostCommentTpl].
		ArrayList<Class> tpls=new ArrayList<>();
		tpls.add(TPL_DETAIL,PostDetailTpl.class);
		tpls.add(TPL_COMMENT,PostCommentTpl.class);
		return tpls;
	}
	
	@Override
	public void onEndRefresh(IDataAdapter<ArrayList<Object>> adapter, ArrayList<Object> result) {
		super.onEndRefresh(adapter, result);
		// Runs after every completed load, including reloads triggered by the account receiver.
		addCommentArea.setVisibility(View.VISIBLE);
		// Assumes the list is non-empty and that row 0 wraps a GetPostByDIdRes.Post. An empty
		// result throws here, and a different type fails the cast.
		ModelWrapper wrapper = resultList.get(0);
		GetPostByDIdRes.Post detail = (GetPostByDIdRes.Post)wrapper.getObject();
		commentInput.setHint("回复："+detail.getNetName());
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}

	@OnClick(R.id.addComment)
	public void addComment(){
		// Trimmed first, so input made only of spaces counts as empty and nothing is sent.
		final String content = commentInput.getText().toString().trim();
		if(TextUtils.isEmpty(content)){
			AppContext.showToast("请输入评论内容");
		}else {
			// The post id, the current user id and the text are sent as form fields; the callback
			// reuses the same final content to build the local row.
			RequestParams params =new RequestParams();
			params.addBodyParameter("did", _Bundle.getString(BUNDLE_KEY_DID));
			params.addBodyParameter("uid", AppContext.getInstance().getUid());
			params.addBodyParameter("content",content);
			ApiClient2.getHttp().send(ApiClient2.POST,"http://api.dramaapp.example/addDialogComment.shtml",params,new MyRequestCallback(this){
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					hideWaitDialog();
					try {
						Res res = Res.parse(responseInfo.result);
						if(res.isOK()){
							//直接使用本地数据来显示新的评论
							GetPostCommentsByDIdRes.Comment newComment =new GetPostCommentsByDIdRes.Comment();
							newComment.setContent(content);
							// The timestamp is made on the device in local time with the pattern
							// yyyy-MM-dd HH:mm:ss. The avatar and nickname come from saved
							// preferences under picture and net_name, not from the server reply.
							SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
							String createTime = sdf.format(new Date(System.currentTimeMillis()));
							newComment.setCreatedTime(createTime);
							newComment.setUserPic(SpUtil.getString(_activity,"picture"));
							newComment.setNetName(SpUtil.getString(_activity,"net_name"));
							// Index 1 places the new comment right under the detail row at index
							// 0, above the comments already loaded; this needs at least one row in
							// resultList.
							resultList.add(TPL_COMMENT,new ModelWrapper(newComment,TPL_COMMENT));
							adapter.notifyDataSetChanged();

							// The input is cleared only after a successful post, so a failed
							// comment keeps the typed text for another try.
							commentInput.setText("");
							AppContext.showToast("评论成功");
						}else{
							AppContext.showToast("评论失败");
						}
					} catch (Exception e) {
						AppContext.showToast("评论失败");
					}
				}
			});

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards every activity result to the share utility singleton after the base class has
		// handled it.
		UMengShareUtil.getInstance(this).onActivityResult(requestCode, resultCode, data);
	}
}
