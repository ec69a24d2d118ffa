/*
 * Displays the fixed item_notice layout. setBean ignores its item and position, so every notice
 * row looks the same.
 */
package com.beltano.duishouxi.tpl;

import android.content.Context;

import com.beltano.duishouxi.R;

public class NoticeTpl extends BaseTpl {
    public NoticeTpl(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_notice;
    }

    @Override
    public void setBean(Object object, int position) {

    }
}
