/*
 * Draws a recording progress bar made of a row of colored clip segments and a blinking head
 * marker. The marker sits at the total recorded fraction of the screen width. Construction
 * inflates the layout, binds the two views and builds the blink animator, which runs only while
 * the view is attached to a window. Callers chain add, updateLastClip, readyDelete, cancelDelete
 * and delete, all of which act on the last clip. reset clears every clip and returns the marker to
 * the left edge.
 */
package com.beltano.duishouxi.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nineoldandroids.animation.ObjectAnimator;
import com.beltano.duishouxi.R;
import com.beltano.duishouxi.utils.TDevice;

public class RecordProgressView extends FrameLayout
{
    private Context context;
    @Bind(R.id.headView)
    ImageView headView;
    @Bind(R.id.clips)
    LinearLayout clips;
    /**
     * Cached once at construction. Every rate passed in is treated as a fraction of this width, so
     * the bar assumes it spans the full screen.
     */
    private float screenWidth;
    private long duration = 10000;
    private ObjectAnimator headAnimator;

    public RecordProgressView(Context context) {
        super(context);
        init(context);
    }

    public RecordProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RecordProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public RecordProgressView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context){
        this.context = context;
        // Inflation must come before binding, and binding before headAnim, because the animator
        // targets headView.
        inflate(context, R.layout.view_record_progress, this);
        ButterKnife.bind(this, this);
        screenWidth = TDevice.getScreenWidth();
        headAnim();
    }

    private void headAnim(){
        // Alpha runs 0 to 1 and back every 500 ms and repeats without end while the view is
        // attached to a window.
        headAnimator = ObjectAnimator.ofFloat(headView, "alpha", 0f, 1f);
        headAnimator.setRepeatMode(ObjectAnimator.REVERSE);
        headAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        headAnimator.setDuration(500);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        headAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        headAnimator.cancel();
        super.onDetachedFromWindow();
    }

    public RecordProgressView reset(){
        clips.removeAllViews();
        // The cast requires headView's parent in the layout to be a RelativeLayout. The same holds
        // in updateLastClip and delete.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) headView.getLayoutParams();
        layoutParams.leftMargin = 0;
        headView.setLayoutParams(layoutParams);
        return this;
    }

    public RecordProgressView add(){
        ImageView image = new ImageView(context);
        // Zero width keeps a new clip invisible until updateLastClip sizes it. The 1 dp right
        // margin leaves a gap between segments.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, (int) TDevice.dpToPixel(4));
        image.setBackgroundColor(Color.parseColor("#FD7154"));
        params.rightMargin = (int) TDevice.dpToPixel(1);
        clips.addView(image, params);
        return this;
    }

    /**
     * Requires at least one clip, because the last child is fetched. Example: on a 1080 px screen
     * with curRate 0.1 and totalRate 0.3, the last clip becomes 108 px wide and the head's left
     * margin becomes 324 px minus 4 dp.
     */
    public RecordProgressView updateLastClip(float curRate, float totalRate){
        ImageView image = (ImageView) clips.getChildAt(clips.getChildCount() - 1);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) image.getLayoutParams();
        params.width = (int) (screenWidth * curRate);
        image.setLayoutParams(params);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) headView.getLayoutParams();
        layoutParams.leftMargin = (int) ((int) (screenWidth * totalRate) - TDevice.dpToPixel(4));
        headView.setLayoutParams(layoutParams);
        return this;
    }

    public RecordProgressView readyDelete(){
        // Recolors the last clip to mark it for deletion. cancelDelete restores the color that add
        // uses.
        ImageView image = (ImageView) clips.getChildAt(clips.getChildCount() - 1);
        image.setBackgroundColor(Color.parseColor("#ccff0000"));
        return this;
    }

    public RecordProgressView cancelDelete(){
        ImageView image = (ImageView) clips.getChildAt(clips.getChildCount() - 1);
        image.setBackgroundColor(Color.parseColor("#FD7154"));
        return this;
    }

    public RecordProgressView delete(float rate){
        // The head moves left by rate times the screen width, so it stays aligned only if rate
        // matches the curRate last given to the removed clip.
        clips.removeViewAt(clips.getChildCount() - 1);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) headView.getLayoutParams();
        layoutParams.leftMargin = (int) (layoutParams.leftMargin - screenWidth * rate);
        headView.setLayoutParams(layoutParams);
        return this;
    }
}
