/*
 * A list page of followed posts. The base list fragment gets its data from
 * FollowingPostDataSource, its single item template PostWrapperTpl and its loading views from
 * FollowingPostLoadViewFactory through the three overridden factory methods. Two receivers are
 * registered in onCreate and unregistered in onDestroy against the same _activity. They call
 * listViewHelper.refresh on a login, register or logout broadcast and on any follow-change
 * broadcast, so the list reloads whenever the account or the followed set changes.
 */
package com.beltano.duishouxi.ui.main.frag;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.beltano.duishouxi.adapter.datasource.FollowingPostDataSource;
import com.beltano.duishouxi.base.BaseListFragment;
import com.beltano.duishouxi.loadfactory.FollowingPostLoadViewFactory;
import com.beltano.duishouxi.receiver.AccountBroadcastReceiver;
import com.beltano.duishouxi.receiver.ChangeFollowBroadcastReceiver;
import com.beltano.duishouxi.tpl.PostWrapperTpl;
import com.beltano.duishouxi.utils.BroadcastManager;
import com.beltano.duishouxi.widget.pulltorefresh.helper.IDataSource;
import com.beltano.duishouxi.widget.pulltorefresh.helper.ILoadViewFactory;

import java.util.ArrayList;

/**
 * 关注
 */
public class FollowingPostFragment extends BaseListFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered for the fragment's whole life, not just its view's, so refreshes can arrive
        // while the view is off-screen in the pager.
        BroadcastManager.registerAccountBroadcastReceiver(_activity, accountBroadcastReceiver);
        BroadcastManager.registerChangeFollowBroadcastReceiver(_activity, changeFollowBroadcastReceiver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BroadcastManager.unRegisterAccountBroadcastReceiver(_activity, accountBroadcastReceiver);
        BroadcastManager.unRegisterChangeFollowBroadcastReceiver(_activity, changeFollowBroadcastReceiver);
    }

    //当登录，注册，退出时刷新页面
    private AccountBroadcastReceiver accountBroadcastReceiver = new AccountBroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Login, register and logout all lead to the same full refresh; any other action is
            // ignored.
            if (ACTION_LOGIN.equals(intent.getAction()) ||
                    ACTION_REGISTER.equals(intent.getAction())) {
                listViewHelper.refresh();
            } else if (AccountBroadcastReceiver.ACTION_LOGOUT.equals(intent.getAction())) {
                listViewHelper.refresh();
            }
        }
    };

    //当关注或取消关注时刷新页面
    private ChangeFollowBroadcastReceiver changeFollowBroadcastReceiver = new ChangeFollowBroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // No action check is made, so every broadcast this receiver gets triggers a refresh.
            listViewHelper.refresh();
        }
    };

    @Override
    protected IDataSource<Object> getDataSource() {
        // Each call builds a new data source bound to the host activity.
        return new FollowingPostDataSource(_activity);
    }

    @Override
    protected ArrayList<Class> getTemplateClasses() {
        // Only one template class is offered to the list.
        ArrayList<Class> tpls = new ArrayList<>();
        tpls.add(PostWrapperTpl.class);
        return tpls;
    }

    @Override
    protected ILoadViewFactory getLoadViewFactory() {
        return new FollowingPostLoadViewFactory();
    }

}
