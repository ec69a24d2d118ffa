/*
 * Connects a NoticeSetActivity to its layout. On bind it fills the title bar and four ToggleButton
 * fields, and on unbind it clears all five; bind must finish before initView reads preferences
 * into the toggles.
 */
package com.beltano.duishouxi.ui.common;

import android.view.View;

import butterknife.ButterKnife;

import com.beltano.duishouxi.R;

public class NoticeSetActivity$$ViewBinder<T extends NoticeSetActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required: a layout missing any of the five ids throws, naming the field in
    // its message, instead of leaving the field null.
    view = finder.findRequiredView(source, R.id.titleBar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.titleBar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.acceptNoticeSet, "field 'acceptNoticeSet'");
    target.acceptNoticeSet = finder.castView(view, R.id.acceptNoticeSet, "field 'acceptNoticeSet'");
    view = finder.findRequiredView(source, R.id.noticeShowDetailSet, "field 'noticeShowDetailSet'");
    target.noticeShowDetailSet = finder.castView(view, R.id.noticeShowDetailSet, "field 'noticeShowDetailSet'");
    view = finder.findRequiredView(source, R.id.soundRemindSet, "field 'soundRemindSet'");
    target.soundRemindSet = finder.castView(view, R.id.soundRemindSet, "field 'soundRemindSet'");
    view = finder.findRequiredView(source, R.id.vibrationRemindSet, "field 'vibrationRemindSet'");
    target.vibrationRemindSet = finder.castView(view, R.id.vibrationRemindSet, "field 'vibrationRemindSet'");
  }

  /**
   * Nulling the fields drops the activity's references to the views; the toggle listeners set in
   * initView stay on the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.titleBar = null;
    target.acceptNoticeSet = null;
    target.noticeShowDetailSet = null;
    target.soundRemindSet = null;
    target.vibrationRemindSet = null;
  }
}
