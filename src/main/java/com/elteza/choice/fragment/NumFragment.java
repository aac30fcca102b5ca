/*
 * Narrows a list of up to six user-written messages down to one, shown in six fixed ViewParticle
 * slots. On start, one random particle is exploded. The ExplosionField callback then calls
 * dismissOne again, repeating until a single message remains and onAllDismissed shows the result.
 * The messages are saved to preferences as one string with a separator after each item. A long
 * press deletes a message, and the add button appends one. The start button's label doubles as
 * state: after a finish it reads fragment_num_3, and the next press restores the round instead of
 * starting one. Sharing renders resultLayout to a bitmap on a background thread and shares it on
 * the main thread.
 */
package com.elteza.choice.fragment;

import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.elteza.choice.R;
import com.elteza.choice.util.Logger;
import com.elteza.choice.util.PrefsHelper;
import com.elteza.choice.util.ShareImageUtils;
import com.elteza.choice.listener.Callback;
import com.elteza.choice.listener.ViewClickListener;
import com.elteza.choice.manager.WeChatShare;
import com.elteza.choice.widget.SimpleAlert;
import com.elteza.choice.widget.SimpleToast;
import com.elteza.choice.widget.ViewParticle;
import com.elteza.choice.widget.particle.ExplosionField;
import com.umeng.analytics.MobclickAgent;
import com.trello.rxlifecycle2.LifecycleTransformer;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Random;

/**
 * 数字模式页
 */

public class NumFragment extends ShareFragment {


    /**
     * particles holds the slots still in play; explodedParticles holds those exploded in the
     * current round, so they can be restored or hidden later.
     */
    private ArrayList<ViewParticle> particles;
    private ArrayList<ViewParticle> explodedParticles;

    private View.OnClickListener startClickListener;
    private ExplosionField explosionField;

    /**
     * Set to -1 while a round is shown or running and to 1 after it finishes. Sharing is refused
     * only at -1. The initial 0 lasts until the delayed showParticles call runs.
     */
    private int resultState = 0;
    private boolean isRunning;

    @BindView(R.id.total_layout)
    LinearLayout linearLayout;
    @BindView(R.id.num_layout1)
    ViewParticle rv1;
    @BindView(R.id.num_layout2)
    ViewParticle rv2;
    @BindView(R.id.num_layout3)
    ViewParticle rv3;
    @BindView(R.id.num_layout4)
    ViewParticle rv4;
    @BindView(R.id.num_layout5)
    ViewParticle rv5;
    @BindView(R.id.num_layout6)
    ViewParticle rv6;
    @BindView(R.id.resultLayout)
    RelativeLayout resultLayout;
    @BindView(R.id.resultMsg)
    TextView tvTip;
    @BindView(R.id.addContent)
    ImageView v_add;
    @BindView(R.id.editext)
    EditText v_edit;
    @BindView(R.id.num_btn)
    Button v_start;

    private View.OnClickListener addClickListener;

    private ArrayList<String> messages;
    private Random random;

    /**
     * ArrayList.remove drops only the first equal entry, so one long-press removes one copy of a
     * duplicated message.
     */
    private void removeMessage(String s) {
        if (messages != null) {
            messages.remove(s);
            saveMessages(messages);
        }
    }

    /**
     * Writes each message followed by the separator; for example, ["a","b"] becomes "a#;#b#;#".
     * The trailing separator is harmless because split drops trailing empty strings when loading.
     * A message that itself contains the separator comes back as several messages.
     */
    private void saveMessages(ArrayList<String> ms) {
        if (ms != null) {
            String msg = "";
            for (int i = 0; i < ms.size(); i++) {
                msg = msg + ms.get(i) + "#;#";
            }
            Logger.log("saveSharedPfsMsg:" + msg);
            PrefsHelper.put(activity, "save_num_msg", msg);
        }
    }

    /**
     * Fills slots in order and hides the rest. The loop stops at six, so any messages past the
     * sixth are not shown.
     */
    private void showParticles(ArrayList<String> msgs) {
        resultState = -1;
        particles.clear();
        explodedParticles.clear();
        tvTip.setVisibility(View.INVISIBLE);
        for (int i = 0; i < 6; i++) {
            ViewParticle v = getParticle(i);
            if (i < msgs.size()) {
                v.setTitleText(msgs.get(i));
                v.setVisibility(View.VISIBLE);
                v.setFocusable(true);
                v.setClickable(true);
                v.setLongClickable(true);

                v.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        Logger.log(" onLongClick =" + isRunning);
                        // Deletion is refused while a round is running, so the particle lists are
                        // not changed under dismissOne.
                        if (!isRunning) {
                            final ViewParticle t = (ViewParticle) v;
                            final String s = t.getTitle();
                            SimpleAlert.create(activity)
                                    .setTitle(R.string.fragment_num_8)
                                    .setMessage(getResources().getString(R.string.fragment_num_9) + s)
                                    .setPositiveButton(R.string.dlg_enter, new ViewClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            removeMessage(s);
                                            t.setVisibility(View.GONE);
                                            // Removing the view from particles keeps dismissOne
                                            // from exploding a deleted message.
                                            particles.remove(t);
                                        }
                                    }).setNegativeButton(R.string.dlg_cancel, new ViewClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Logger.log("----->Enter Cancel");
                                }
                            }).setCanceledOnTouchOutside(true).show();
                        }
                        // Returning false leaves the long press unconsumed.
                        return false;
                    }
                });
                particles.add(v);
            } else {
                v.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Maps 0 to 5 to slots rv1 to rv6; any other index gives null.
     */
    private ViewParticle getParticle(int index) {
        ViewParticle p = null;
        switch (index) {
            case 0:
                p = rv1;
                break;
            case 1:
                p = rv2;
                break;
            case 2:
                p = rv3;
                break;
            case 3:
                p = rv4;
                break;
            case 4:
                p = rv5;
                break;
            case 5:
                p = rv6;
                break;
        }
        return p;
    }

    /**
     * Restores the scale and alpha of the exploded views and clears the explosion field.
     * Visibility is restored separately, by showParticles.
     */
    private void resetParticles() {
        for (int i = 0; i < explodedParticles.size(); i++) {
            ViewParticle p = explodedParticles.get(i);
            p.setScaleX(1);
            p.setScaleY(1);
            p.setAlpha(1f);
        }
        explosionField.clear();
    }

    private void dismissOne() {
        Logger.log("dismissOne() " + particles.size());
        // Stops at one survivor. With 4 particles, three explosions happen; each ExplosionField
        // callback calls back in here, and the fourth call reaches onAllDismissed.
        if (particles.size() > 1) {
            int i = random.nextInt(particles.size());
            explosionField.explode(particles.get(i));
            explodedParticles.add(particles.get(i));
            particles.remove(i);
        } else {
            onAllDismissed();
        }
    }

    private void startDismissing() {
        if (!isRunning) {
            // An empty or missing list shows a toast and leaves isRunning false.
            if (particles != null && particles.size() != 0) {
                MobclickAgent.onEvent(activity, "choice_particle");
                isRunning = true;
                v_start.setClickable(false);
                v_start.setText(R.string.fragment_num_2);
                dismissOne();
            } else {
                SimpleToast.normal(activity, getResources().getString(R.string.fragment_num_6), true).show();
            }
        }
    }

    private void onAllDismissed() {
        resultState = 1;
        isRunning = false;
        v_start.setText(R.string.fragment_num_3);
        v_start.setClickable(true);
        // Only exploded views are hidden, so the surviving particle stays on screen next to the
        // tip.
        for (int i = 0; i < explodedParticles.size(); i++) {
            ViewParticle p = explodedParticles.get(i);
            p.setVisibility(View.GONE);
        }
        tvTip.setVisibility(View.VISIBLE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_num;
    }

    @Override
    protected int initViews(View v) {
        v_start.setOnClickListener(startClickListener);
        v_add.setOnClickListener(addClickListener);
        return 0;
    }

    @Override
    public void onShare(int type) {
        if (resultState == -1) {
            SimpleToast.normal(activity, getString(R.string.fragment_num_15), true)
                    .show();
        } else {
            captureAndShare(type);
        }
    }

    public void shareBitmap(Bitmap bm, int type) {
        WeChatShare.INSTANCE.shareImage(bm, type);
    }

    @Override
    protected int initData() {
        explosionField = ExplosionField.attach2Window(activity, new Callback() {
            @Override
            public void call() {
                Logger.log(" ExplosionField onShow");
                dismissOne();
            }
        });
        startClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label decides the action: if it shows the finished text, the press restores
                // all messages; otherwise it starts a round.
                if (v_start.getText().toString().equals(getResources().getString(R.string.fragment_num_3))) {
                    v_start.setText(R.string.fragment_num_1);
                    resetParticles();
                    showParticles(messages);
                    resultState = -1;
                } else {
                    resultState = -1;
                    startDismissing();
                }
            }
        };
        addClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s = v_edit.getEditableText().toString();
                if (isRunning) {
                    SimpleToast.normal(activity, getResources().getString(R.string.fragment_num_7), true).show();
                } else if (TextUtils.isEmpty(s)) {
                    SimpleToast.normal(activity, getResources().getString(R.string.fragment_num_4), true).show();
                } else if (messages != null && messages.size() >= 6) {
                    SimpleToast.normal(activity, getResources().getString(R.string.fragment_num_5), true).show();
                } else if (messages != null) {
                    messages.add(s);
                    saveMessages(messages);
                    resetParticles();
                    showParticles(messages);
                    v_edit.setText("");
                }
            }
        };
        return 0;
    }

    public void captureAndShare(final int type) {
        // createShareImage runs on an io thread and the bitmap is delivered on the main thread.
        // The lifecycle binding stops delivery once the fragment's lifecycle ends.
        Observable.create(new ObservableOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(ObservableEmitter<Bitmap> e) throws Exception {
                e.onNext(ShareImageUtils.createShareImage(activity, resultLayout));
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<Bitmap>lifecycleTransformer())
                .subscribe(new Consumer<Bitmap>() {
                    @Override
                    public void accept(Bitmap bitmap) throws Exception {
                        shareBitmap(bitmap, type);
                    }
                });
    }

    @Override
    protected int initListeners() {
        messages = new ArrayList<>();
        particles = new ArrayList<>();
        random = new Random();
        explodedParticles = new ArrayList<>();
        String saveMsg = PrefsHelper.get(activity, "save_num_msg", String.class, "第一次是什么时候？#;#找个陌生男孩要电话号码#;#打电话给曾经的暗恋对象#;#找个陌生女孩加微信#;#");
        // An empty stored string falls back to the defaults. So deleting every message saves an
        // empty string, and the next load brings the four defaults back.
        if (TextUtils.isEmpty(saveMsg)) {
            saveMsg = "第一次是什么时候？#;#找个陌生男孩要电话号码#;#打电话给曾经的暗恋对象#;#找个陌生女孩加微信#;#";
        }
        String[] msgs = saveMsg.split("#;#");
        for (int i = 0; i < msgs.length; i++) {
            messages.add(msgs[i]);
        }
        // The Handler posts to the current thread's looper, so showParticles runs there 200 ms
        // later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showParticles(messages);
            }
        }, 200);
        return 0;
    }

    @Override
    public void onTriggerClick() {
        startDismissing();
    }

    public <T> LifecycleTransformer<T> lifecycleTransformer() {
        return bindToLifecycle();
    }

    @Override
    public void onPause() {
        // Only the flag is cleared here; the start button's label and clickability are left as
        // they were.
        isRunning = false;
        super.onPause();
    }
}
