/*
 * Base for fragments that share a result image: subclasses supply onShare and onTriggerClick, and
 * randomBgRes picks one of four share backgrounds at random.
 */
package com.elteza.choice.fragment;

import com.elteza.choice.R;
import com.elteza.choice.base.BaseFragment;

import java.util.Random;

public abstract class ShareFragment extends BaseFragment {

    public abstract void onShare(int type);

    public abstract void onTriggerClick();

    protected static final int bgDrawables[] = {

        R.drawable.wx_share_bg1,
        R.drawable.wx_share_bg2,
        R.drawable.wx_share_bg3,
        R.drawable.wx_share_bg4,
    };

    /**
     * 随机分享区域背景
     */
    protected int randomBgRes(){

        Random random = new Random();
        // nextInt(4) yields 0 to 3, so every result is a valid index into bgDrawables.
        int index = random.nextInt(bgDrawables.length);

        return bgDrawables[index];
    }
}
