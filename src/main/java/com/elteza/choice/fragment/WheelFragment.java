/*
 * Wheel picker. initListeners builds the segment labels from up to six saved strings, or from the
 * bundled names array when none are saved, and initViews hands them to rotatePan. The go button
 * and onTriggerClick both spin the wheel; when the rotation stops, endAnimation records the landed
 * index and shows its label. onShare accepts only once a result exists: it renders v_root to a
 * bitmap off the main thread and passes it with the share type to WeChatShare. Committing a new
 * list from the bottom dialog replaces the labels and clears the result.
 */
package com.elteza.choice.fragment;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.elteza.choice.R;
import com.elteza.choice.util.PrefsHelper;
import com.elteza.choice.util.ShareImageUtils;
import com.elteza.choice.manager.WeChatShare;
import com.elteza.choice.widget.SimpleToast;
import com.elteza.choice.widget.bottomdialog.BottomDialog;
import com.elteza.choice.widget.choicepanel.LuckPanLayout;
import com.elteza.choice.widget.choicepanel.RotatePan;
import com.umeng.analytics.MobclickAgent;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.zhy.android.percent.support.PercentRelativeLayout;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 转盘 Fragment
 */

public class WheelFragment extends ShareFragment implements LuckPanLayout.AnimationEndListener {

    @BindView(R.id.rotatePan)
    RotatePan rotatePan;
    @BindView(R.id.luckpan_layout)
    LuckPanLayout luckPanLayout;
    @BindView(R.id.go)
    ImageView goBtn;
    @BindView(R.id.abcd_btn)
    Button btn;
    @BindView(R.id.prl_root)
    PercentRelativeLayout v_root;

    @BindView(R.id.txt)
    TextView txt;

    /**
     * Labels for the wheel segments. initListeners fills the list, and a dialog commit replaces it
     * wholesale; endAnimation indexes into it with the landed segment.
     */
    private List<String> items;

    /**
     * Index of the segment the last finished spin landed on. It is -1 until a spin ends and again
     * after the list is replaced, and onShare refuses to share while it is -1.
     */
    private int selectedIndex = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_wheel;
    }

    @Override
    protected int initViews(View v) {
        // Registers this fragment so endAnimation receives the landed index when a spin stops.
        luckPanLayout.setAnimationEndListener(this);

        goBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                spin();
            }
        });

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                new BottomDialog.Builder(activity)
                        .onCommitCallback(new BottomDialog.ButtonValueCallback() {
                            @Override
                            public void onClick(BottomDialog dialog, List<String> list) {

                                items = list;
                                rotatePan.setStr(items);
                                // The previous result is dropped because it was picked from the
                                // old list, so sharing waits for a new spin.
                                selectedIndex = -1;
                                txt.setVisibility(View.INVISIBLE);
                            }
                        })
                        .show();

            }
        });

        // Relies on initListeners having filled items before this point, so the first render shows
        // the loaded labels.
        rotatePan.setStr(items);

        return 0;
    }

    @Override
    public void onTriggerClick() {

        spin();
    }

    @Override
    public void onShare(int shareType) {

        if (selectedIndex == -1) {
            SimpleToast.normal(activity, getString(R.string.fragment_abcd_4), true).show();
        } else {

            captureAndShare(shareType);
        }

    }

    /**
     * The bitmap is built from v_root on the IO scheduler and delivered on the main thread. The
     * lifecycle transformer ends the stream at the matching lifecycle event, so no share is
     * attempted after that event.
     */
    public void captureAndShare(final int shareType){

        Observable.create(new ObservableOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(ObservableEmitter<Bitmap> e) throws Exception {

                e.onNext(ShareImageUtils.createShareImage(activity, v_root));
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(this.<Bitmap>bindLifecycle()).subscribe(new Consumer<Bitmap>() {
            @Override
            public void accept(Bitmap v) throws Exception {

                shareBitmap(v, shareType);
            }
        });

    }

    public void shareBitmap(Bitmap b, int shareType) {

        WeChatShare.INSTANCE.shareImage(b, shareType);
    }

    @Override
    protected int initListeners() {

        // A fresh list is built on each call, so running this again does not append duplicates.
        items = new ArrayList<>();

        for (int i = 0; i < 6; i++) {

            // Reads keys str_1 to str_6, defaulting to the empty string, and skips empty values.
            // For example, if only keys 1, 2 and 5 are saved, the list has three items in that
            // order.
            String str = PrefsHelper.get(activity, "str_" + (i + 1), String.class, "");
            if (!TextUtils.isEmpty(str)) {
                items.add(str);
            }
        }

        // The bundled names array is used only when no saved label was found.
        if (items.size() <= 0) {

            String[] names = this.getResources().getStringArray(R.array.names);
            if (null != names && names.length > 0) {

                for (int i = 0; i < names.length; i++) {

                    items.add(names[i]);
                }
            }
        }

        return 0;
    }

    @Override
    protected int initData() {
        return 0;
    }

    /**
     * 旋转结束的回调
     */
    @Override
    public void endAnimation(int index) {
        // The result is stored before the label is shown, so a share right after the spin uses
        // this index.
        selectedIndex = index;

        txt.setText(items.get(index));
        txt.setVisibility(View.VISIBLE);
    }


    public void spin() {

        // Records an analytics event on every spin request, before the rotation starts.
        MobclickAgent.onEvent(activity, "choice_dial");

        luckPanLayout.rotate(-1, 100);

    }

    /**
     * 绑定到 Fragment 生命周期
     */
    public <T> LifecycleTransformer<T> bindLifecycle() {
        return bindToLifecycle();
    }
}
