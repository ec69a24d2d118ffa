/*
 * Builds its children in code: a left group whose image and text stay hidden until set, a
 * single-line title centred in the parent, and a right-aligned action row that grows with each
 * addAction. onMeasure always passes an exact height to the super class, so MATCH_PARENT children
 * fill the bar. Each action view is tagged with its Action so removeAction can find it by
 * identity. TextAction and ImageAction are ready bases that supply only a text or only a drawable.
 */
package com.beltano.duishouxi.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 页面标题栏：左侧图片/文字按钮，居中标题，右侧一排动作按钮。Setters return the bar so calls can be
 * chained. The bar's own height is 48dp (or the exact height the layout gives); when immersive, the
 * status bar's height is added on top as padding. Views declared inside it in XML are laid out as
 * RelativeLayout children over the built-in ones.
 */
public class TitleBar extends RelativeLayout {
    private static final int DEFAULT_HEIGHT_DP = 48;
    private static final int TEXT_COLOR = 0xFF333333;

    private LinearLayout leftLayout;
    private ImageView leftImage;
    private TextView leftText;
    private TextView titleView;
    private LinearLayout actionLayout;

    public TitleBar(Context context) {
        super(context);
        init(context);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // The super constructor has already applied any background from XML, so that is kept;
        // otherwise the bar is white.
        if (getBackground() == null) {
            setBackgroundColor(Color.WHITE);
        }
        int padding = dp(12);

        leftLayout = new LinearLayout(context);
        leftLayout.setOrientation(LinearLayout.HORIZONTAL);
        leftLayout.setGravity(Gravity.CENTER_VERTICAL);
        leftLayout.setPadding(padding, 0, padding, 0);
        leftImage = new ImageView(context);
        leftImage.setVisibility(GONE);
        leftLayout.addView(leftImage);
        leftText = new TextView(context);
        leftText.setTextColor(TEXT_COLOR);
        leftText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        leftText.setVisibility(GONE);
        leftLayout.addView(leftText);
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        leftParams.addRule(ALIGN_PARENT_LEFT);
        addView(leftLayout, leftParams);

        titleView = new TextView(context);
        titleView.setTextColor(TEXT_COLOR);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        // A title wider than 200 dp ends in an ellipsis.
        titleView.setMaxWidth(dp(200));
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.addRule(CENTER_IN_PARENT);
        addView(titleView, titleParams);

        actionLayout = new LinearLayout(context);
        actionLayout.setOrientation(LinearLayout.HORIZONTAL);
        actionLayout.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams actionParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        actionParams.addRule(ALIGN_PARENT_RIGHT);
        addView(actionLayout, actionParams);
    }

    private int dp(float dp) {
        // Rounds to the nearest pixel. For example, 13 dp at density 1.5 is 19.5, which becomes
        // 20.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    private int getStatusBarHeight() {
        // Looks up the platform's status_bar_height dimen by name; returns 0 when that resource is
        // absent.
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? getResources().getDimensionPixelSize(id) : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The spec's size is used only when the parent makes it exact; otherwise the bar takes 48
        // dp. Padding is then added, so immersive top padding makes the bar taller rather than
        // squeezing its content. For example, 48 dp at density 2 plus 50 px of status padding
        // measures 146 px.
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec) : dp(DEFAULT_HEIGHT_DP);
        height += getPaddingTop() + getPaddingBottom();
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    /**
     * 沉浸式：状态栏透明时，标题栏顶部留出状态栏的高度
     */
    public TitleBar setImmersive(boolean immersive) {
        // Turning immersive off sets the top padding to 0, which also drops any top padding given
        // in XML.
        setPadding(getPaddingLeft(), immersive ? getStatusBarHeight() : 0, getPaddingRight(), getPaddingBottom());
        return this;
    }

    public TitleBar setTitle(CharSequence title) {
        titleView.setText(title);
        return this;
    }

    public TitleBar setLeftImageResource(int resId) {
        leftImage.setImageResource(resId);
        leftImage.setVisibility(VISIBLE);
        return this;
    }

    public TitleBar setLeftText(CharSequence text) {
        leftText.setText(text);
        // Null or empty text hides the view.
        leftText.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
        return this;
    }

    public TitleBar setLeftClickListener(OnClickListener listener) {
        // The listener sits on the whole left group, so the image and the text share one click
        // area.
        leftLayout.setOnClickListener(listener);
        return this;
    }

    public void setLeftVisible(boolean visible) {
        leftLayout.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * 在右侧添加一个动作按钮（文字或图片），点击时调用 performAction
     */
    public void addAction(final Action action) {
        View view;
        // A non-zero drawable wins; the text is used only when getDrawable returns 0.
        if (action.getDrawable() != 0) {
            ImageView img = new ImageView(getContext());
            img.setImageResource(action.getDrawable());
            img.setScaleType(ImageView.ScaleType.CENTER);
            view = img;
        } else {
            TextView text = new TextView(getContext());
            text.setText(action.getText());
            text.setTextColor(TEXT_COLOR);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            text.setGravity(Gravity.CENTER);
            view = text;
        }
        int padding = dp(12);
        view.setPadding(padding, 0, padding, 0);
        // The tag is the value that removeAction compares against.
        view.setTag(action);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                action.performAction(v);
            }
        });
        actionLayout.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * 移除由该 action 添加的按钮
     */
    public void removeAction(Action action) {
        for (int i = 0; i < actionLayout.getChildCount(); i++) {
            // Compares by reference, so only the same Action instance matches. Only the first
            // match is removed, and nothing happens when there is none.
            if (actionLayout.getChildAt(i).getTag() == action) {
                actionLayout.removeViewAt(i);
                return;
            }
        }
    }

    /**
     * Contract for a right-side button: getDrawable returns 0 when the button should show getText
     * instead.
     */
    public interface Action {
        String getText();

        int getDrawable();

        void performAction(View view);
    }

    /**
     * Base for text buttons. Its drawable is always 0, so addAction builds a TextView.
     */
    public abstract static class TextAction implements Action {
        private final String mText;

        public TextAction(String text) {
            mText = text;
        }

        @Override
        public String getText() {
            return mText;
        }

        @Override
        public int getDrawable() {
            return 0;
        }
    }

    /**
     * Base for image buttons. Its text is null, and addAction uses the drawable whenever it is
     * non-zero.
     */
    public abstract static class ImageAction implements Action {
        private final int mDrawable;

        public ImageAction(@DrawableRes int drawable) {
            mDrawable = drawable;
        }

        @Override
        public String getText() {
            return null;
        }

        @Override
        public int getDrawable() {
            return mDrawable;
        }
    }
}
