/*
 * A horizontal progress dialog that runs a MovieExporter on a new thread. Progress from the
 * exporter arrives on that thread, is stored in a volatile field and is posted through the handler
 * so the main thread updates the bar. On success the done button is enabled, exportDone is set and
 * the dialog closes; on failure it closes and may show a toast. Every dismiss clears the
 * exporter's temporary files, and cancelling before completion asks the exporter to stop.
 */
package com.beltano.duishouxi.widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.widget.Button;

import com.beltano.duishouxi.AppContext;
import com.beltano.duishouxi.model.VideoClip;
import com.beltano.duishouxi.utils.MovieExporter;

import java.util.List;

public class ExportProgressDialog extends ProgressDialog {
    /**
     * Created without a Looper argument, so it posts to the thread that builds the dialog;
     * construct it on the main thread.
     */
    private Handler handler = new Handler();
    private MovieExporter exporter;
    /**
     * Volatile because the export thread writes it and a main-thread runnable reads it.
     */
    private volatile int exportProgress;
    private volatile String error;
    private String filename;
    /**
     * Written and read only on the main thread, through finishRunnable and the cancel listener.
     */
    private boolean exportDone;

    private Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            setProgress(exportProgress);
        }
    };
    private Runnable errorRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                dismiss();
                // A throwable with no message leaves error null, so the dialog closes without a
                // toast.
                if (error != null) {
                    AppContext.showToast("视频合成出错");
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    };
    private Runnable finishRunnable = new Runnable() {
        @Override
        public void run() {
            // The button is enabled just before the dialog closes.
            Button button = getButton(BUTTON_NEUTRAL);
            button.setEnabled(true);
            exportDone = true;
            dismiss();
        }
    };
    private Runnable exportRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                exporter.setListener(exportListener);
                exporter.export(filename);
                // Reached only when export returns without throwing, so finishRunnable marks
                // success.
                handler.post(finishRunnable);
            } catch (Throwable e) {
                e.printStackTrace();
                error = e.getMessage();
                handler.post(errorRunnable);
            }
        }
    };
    private MovieExporter.ExportProgressListener exportListener = new MovieExporter.ExportProgressListener() {
        @Override
        public void onProgress(int progress) {
            exportProgress = progress;
            handler.post(progressRunnable);
        }
    };

    public ExportProgressDialog(Context context) {
        super(context);
        exporter = new MovieExporter(context);
        DialogListener l = new DialogListener();
        setTitle("视频处理中");
        setButton(BUTTON_NEUTRAL, "完成", l);
        setOnCancelListener(l);
        setMax(100);
        setProgress(0);
        setIndeterminate(false);
        setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // A null format hides the current-over-max count and leaves only the percentage.
        setProgressNumberFormat(null);
    }

    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (exporter != null) {
                exporter.clearTmpFiles();
            }
        }
    }

    public void export(String filename, List<VideoClip> videos) {
        this.filename = filename;
        // Reset so a second export from the same dialog starts out unfinished.
        exportDone = false;
        exporter.setVideos(videos);
        setMessage(filename);
        show();
        // The button exists only once the dialog is shown, so show must come before getButton.
        Button button = getButton(BUTTON_NEUTRAL);
        // Disabled so the button cannot close the dialog mid-export; back or an outside tap can
        // still cancel.
        button.setEnabled(false);
        new Thread(exportRunnable).start();
    }

    public boolean isExportFinish() {
        return exportDone;
    }

    public String getExportedFilename() {
        return filename;
    }

    private class DialogListener implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dismiss();
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            // After a successful export a cancel does not reach the exporter.
            if (!isExportFinish()) {
                try {
                    exporter.cancelExport();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
