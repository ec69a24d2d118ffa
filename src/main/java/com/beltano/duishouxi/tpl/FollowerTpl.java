/*
 * Shows one follower row: an avatar, a name, a signature and a marker that is visible only for
 * users flagged as friends. Its four view fields are bound by id from the item_follower layout.
 */
package com.beltano.duishouxi.tpl;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.beltano.duishouxi.R;
import com.beltano.duishouxi.api.json.GetMyFollowFriendByUidRes;
import com.beltano.duishouxi.model.ModelWrapper;
import com.beltano.duishouxi.utils.Utils;

public class FollowerTpl extends BaseTpl {
    @Bind(R.id.avatar_iv)
    ImageView avatarIv;
    @Bind(R.id.name_tv)
    TextView nameTv;
    @Bind(R.id.sign_tv)
    TextView signTv;
    @Bind(R.id.relate_iv)
    ImageView relateIv;

    public FollowerTpl(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_follower;
    }

    /**
     * The object must be a ModelWrapper or the cast throws. If the wrapped item is not a Follower,
     * nothing changes and the views keep what the last binding put there.
     */
    @Override
    public void setBean(Object object, int position) {
        Object obj = ((ModelWrapper) object).getObject();
        if (obj instanceof GetMyFollowFriendByUidRes.Follower){
            GetMyFollowFriendByUidRes.Follower bean =
                    (GetMyFollowFriendByUidRes.Follower) obj;
            Glide.with(getContext())
                    .load(Utils.getPicUrl(bean.getPicture()))
                    .placeholder(R.mipmap.empty)
                    .error(R.mipmap.empty)
                    .into(avatarIv);
            nameTv.setText(bean.getNetName());
            signTv.setText(bean.getSignature());
            // Putting the literal first makes a null flag count as not a friend instead of
            // throwing. INVISIBLE keeps the marker's space, so the row layout does not shift.
            if("yes".equals(bean.getIsFriend())){
                relateIv.setVisibility(View.VISIBLE);
            } else {
                relateIv.setVisibility(View.INVISIBLE);
            }
        }
    }
}
