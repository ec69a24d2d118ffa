/*
 * A bottom-anchored dialog that offers to clear the app's external cache directory. Tapping clear
 * starts a ClearCacheTask and closes the dialog. The task shows the activity's wait dialog,
 * deletes the cache recursively off the main thread, then hides the wait dialog and notifies the
 * ClearCacheCallback.
 */
package com.beltano.duishouxi.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.beltano.duishouxi.R;
import com.beltano.duishouxi.base.BaseActivity;

import java.io.File;

public class ClearCacheDialog extends Dialog {
  private ClearCacheCallback clearCacheCallback;
  private BaseActivity activity;

  public ClearCacheCallback getClearCacheCallback() {
    return clearCacheCallback;
  }

  public void setClearCacheCallback(ClearCacheCallback clearCacheCallback) {
    this.clearCacheCallback = clearCacheCallback;
  }

  public ClearCacheDialog(Context context) {
    super(context, R.style.dialog_bottom);
    init(context);
  }

  private void init(Context context) {
    // The context must be a BaseActivity, otherwise this cast throws and the dialog cannot be
    // built.
    this.activity = (BaseActivity) context;
    Window w = getWindow();
    WindowManager.LayoutParams lp = w.getAttributes();
    lp.gravity = Gravity.BOTTOM;
    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
    lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
    w.setAttributes(lp);
    setCanceledOnTouchOutside(true);
    View view = View.inflate(context, R.layout.dialog_clear_cache, null);
    setContentView(view);
    ButterKnife.bind(this, view);
  }

  @OnClick({R.id.clearCache, R.id.cancel})
  public void clickAction(View v) {
    switch (v.getId()) {
      case R.id.clearCache:
        new ClearCacheTask().execute();
        break;
      default:
        break;
    }
    // Dismissing right after starting the task is fine, since the task reports through the
    // activity and callback rather than this dialog's views.
    dismiss();
  }

  private class ClearCacheTask extends AsyncTask<Void, Void, Boolean> {

    @Override
    protected void onPreExecute() {
      activity.showWaitDialog();
    }

    @Override
    protected Boolean doInBackground(Void... params) {
      // Deletes the directory itself along with its contents. Always reports true, because the
      // result of deleteDir is ignored. Without external storage there is no such directory.
      File dir = activity.getExternalCacheDir();
      if (dir != null) {
        deleteDir(dir);
      }
      return true;
    }

    @Override
    protected void onPostExecute(Boolean b) {
      activity.hideWaitDialog();
      // The callback fires whether or not every file was deleted.
      if (clearCacheCallback != null) {
        clearCacheCallback.clearCacheSuccess();
      }
    }

    /**
     * Deletes depth-first, because a directory can only be deleted once it is empty. For
     * cache/a.tmp and cache/sub/b.tmp it removes a.tmp, b.tmp, sub, then cache. The first failure
     * stops the walk and leaves later entries in place.
     */
    private boolean deleteDir(File dir) {
      if (dir.isDirectory()) {
        String[] children = dir.list();
        for (int i = 0; i < children.length; i++) {
          boolean success = deleteDir(new File(dir, children[i]));
          if (!success) {
            return false;
          }
        }
      }
      return dir.delete();
    }
  }

  public interface ClearCacheCallback {
    void clearCacheSuccess();
  }
}
