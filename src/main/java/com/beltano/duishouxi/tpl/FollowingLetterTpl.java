/*
 * Shows a letter row from the following list, filled with the text of the wrapped String.
 */
package com.beltano.duishouxi.tpl;

import android.content.Context;
import android.widget.TextView;

import butterknife.Bind;

import com.beltano.duishouxi.R;
import com.beltano.duishouxi.model.ModelWrapper;

public class FollowingLetterTpl extends BaseTpl {
    @Bind(R.id.letter)
    TextView letter;

    public FollowingLetterTpl(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_following_letter;
    }

    /**
     * Any wrapped object other than a String leaves the previous text in place.
     */
    @Override
    public void setBean(Object object, int position) {
        Object obj = ((ModelWrapper) object).getObject();
        if (obj instanceof String) {
            letter.setText(obj.toString());
        }
    }
}
