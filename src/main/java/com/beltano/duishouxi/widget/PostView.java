/*
 * Shows one grid cell for a post: its cover, a circular author avatar and the nickname, inflated
 * from view_post. render stores the model and loads both images with Glide after Utils.getPicUrl
 * expands the server names. The click listener, set once in init, reads whichever model was
 * rendered last, so recycled cells open the right post.
 */
package com.beltano.duishouxi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.beltano.duishouxi.R;
import com.beltano.duishouxi.model.PostModel;
import com.beltano.duishouxi.utils.UIHelper;
import com.beltano.duishouxi.utils.Utils;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * 帖子宫格中的一格：封面、作者头像和昵称，点击打开帖子详情
 */
public class PostView extends FrameLayout {
    private ImageView picture;
    private ImageView avatar;
    private TextView netName;
    private PostModel model;

    public PostView(Context context) {
        super(context);
        init(context);
    }

    public PostView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        View.inflate(context, R.layout.view_post, this);
        picture = (ImageView) findViewById(R.id.postPicture);
        avatar = (ImageView) findViewById(R.id.postAvatar);
        netName = (TextView) findViewById(R.id.postNetName);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the first render there is no model, so a click does nothing.
                if (model != null) {
                    UIHelper.showPostDetail(getContext(), model.getDid());
                }
            }
        });
    }

    public void render(PostModel model) {
        this.model = model;
        // Placeholder and error both use the empty image, so a slow or failed cover still fills
        // the cell. centerCrop scales the cover to fill it.
        Glide.with(getContext()).load(Utils.getPicUrl(model.getPicture()))
                .placeholder(R.mipmap.empty)
                .error(R.mipmap.empty)
                .centerCrop()
                .into(picture);
        Glide.with(getContext()).load(Utils.getPicUrl(model.getUserPic()))
                .placeholder(R.mipmap.ic_empty_circle)
                .error(R.mipmap.ic_empty_circle)
                .bitmapTransform(new CropCircleTransformation(getContext()))
                .into(avatar);
        netName.setText(model.getNetName());
    }
}
