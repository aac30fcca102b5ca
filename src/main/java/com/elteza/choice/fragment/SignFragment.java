/*
 * Runs a once-a-day fortune draw. drawSign picks a random entry from the loaded Sign data, stores
 * the time and index in preferences, and sends the entry's level to the rank repository. It then
 * spins a ticker to the entry's number in Chinese numerals. When the ticker stops, the key is
 * shown and the next tap reveals the value and level name. On view creation, loadSignState
 * restores today's finished draw or resets to the unsigned screen. clickAction and the animator
 * listener carry control between these steps.
 */
package com.elteza.choice.fragment;

import android.animation.Animator;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.elteza.choice.App;
import com.elteza.choice.R;
import com.elteza.choice.activity.RankActivity;
import com.elteza.choice.base.BaseActivity;
import com.elteza.choice.util.DateUtils;
import com.elteza.choice.util.DeviceInfo;
import com.elteza.choice.util.Logger;
import com.elteza.choice.util.PrefsHelper;
import com.elteza.choice.util.ShareImageUtils;
import com.elteza.choice.util.SignLoader;
import com.elteza.choice.data.RankRepository;
import com.elteza.choice.data.model.KeyValue;
import com.elteza.choice.data.model.Sign;
import com.elteza.choice.manager.WeChatShare;
import com.elteza.choice.widget.SimpleToast;
import com.elteza.choice.widget.VerTextView;
import com.robinhood.ticker.TickerView;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.umeng.analytics.MobclickAgent;

import java.util.Date;
import java.util.Random;

public class SignFragment extends ShareFragment {

    @BindView(R.id.sign_btn)
    Button v_btn;
    @BindView(R.id.sign_num)
    TickerView v_num;
    @BindView(R.id.sign_key)
    VerTextView v_key;
    @BindView(R.id.sign_level)
    TextView v_level;
    @BindView(R.id.sign_value)
    VerTextView v_value;
    @BindView(R.id.sign_desk)
    TextView v_desk;
    @BindView(R.id.sign_rank)
    ImageView v_rank;

    /**
     * True once today's draw is stored or restored; drawSign refuses to run while it is set.
     */
    private boolean signedToday;
    private Sign sign;
    private int resultIndex;
    private String[] levelNames;

    private boolean animating;
    private int clickAction = 0;// 0: draw, 1: value

    private AlphaAnimation fadeInAnimation;
    private AlphaAnimation fadeOutAnimation;

    private Animator.AnimatorListener animatorListener;
    private View.OnClickListener clickListener;

    /**
     * A stored time of 0 means no draw was ever saved, so it counts as not signed even if
     * DateUtils would match dates.
     */
    private boolean isSignedToday(long signTime) {
        long now = System.currentTimeMillis();
        boolean sameDay = DateUtils.isSameDay(new Date(signTime), new Date(now));
        return signTime > 0 && sameDay;
    }




    // 将数字转换为中文表示
    private String formatNumber(int resIndex) {
        // Shows the 1-based entry number as three Chinese digits. resIndex 41 gives index 42, then
        // digits 0, 4 and 2, so the result is "〇四二".
        int index = resIndex + 1;
        String num = "";

        // The range check is on resIndex, not index. showUnsignedState passes -2 to get the blank
        // "〇〇〇".
        if (resIndex > 999 || resIndex < 0) {
            return "〇〇〇";
        }

        num += digitToChinese(index / 100);
        index = index % 100;

        num += digitToChinese(index / 10);
        index = index % 10;

        num += digitToChinese(index);
        return num;
    }

    private String digitToChinese(int digit) {
        // Any value above 9 is cut to its leading digit, so 23 becomes 2.
        while (digit > 9) {
            digit = digit / 10;
        }
        String chinese = "";
        switch (digit) {
            case 0:
                chinese = "〇";
                break;
            case 1:
                chinese = "一";
                break;
            case 2:
                chinese = "二";
                break;
            case 3:
                chinese = "三";
                break;
            case 4:
                chinese = "四";
                break;
            case 5:
                chinese = "五";
                break;
            case 6:
                chinese = "六";
                break;
            case 7:
                chinese = "七";
                break;
            case 8:
                chinese = "八";
                break;
            case 9:
                chinese = "九";
                break;
            // Negative input falls through to the zero character.
            default:
                chinese = "〇";
                break;

        }
        return chinese;
    }

    /**
     * Reports only when the host activity is a BaseActivity, whose lifecycle transformer ties the
     * request to that activity. It sends the device id, level, stored nickname (empty by default)
     * and resultIndex. Success and failure are only logged.
     */
    private void saveSignResult(int level) {
        if (activity instanceof BaseActivity) {
            LifecycleTransformer<String> transformer = ((BaseActivity) activity).bindToLifecycle();
            String nickId = PrefsHelper.get(activity, "nickname", String.class, "");
            RankRepository.getInstance().updateLevel(
                    transformer,
                    new io.reactivex.functions.Consumer<String>() {
                        @Override
                        public void accept(String s) throws Exception {
                            Logger.log("SignFragment", "error=====>savedata end " + s);
                        }
                    }, new io.reactivex.functions.Consumer<Throwable>() {

                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            Logger.log("SignFragment", "error=====>" + throwable.toString());
                        }
                    }, DeviceInfo.getUniqueId(activity), level, nickId, resultIndex);
        }
    }


    /**
     * 读取缓存中的最后签到时间，判断当前状态是已签到还是未签到
     */
    private void loadSignState() {
        // A missing time reads as 0, which isSignedToday treats as not signed.
        long lastSignTime = PrefsHelper.get(activity, "lastsigntime", Long.class, 0L);
        signedToday = isSignedToday(lastSignTime);
        resultIndex = PrefsHelper.get(activity, "signindex", Integer.class, -1);
        // A time saved without an index can't be shown, so the stored time is reset to 0 and the
        // draw is treated as not made.
        if (-1 == resultIndex) {
            signedToday = false;
            PrefsHelper.put(App.getAppContext(), "lastsigntime", 0L);
        }

        // Both branches need sign and levelNames, which initListeners() loads; a stored
        // resultIndex must still fall within sign's data. An earlier day's index is dropped.
        if (signedToday) {
            showSignedState();
        } else {
            resultIndex = -1;
            showUnsignedState();
        }
    }


    private void showSignedState() {
        // Passing false sets the ticker without animating, so a restored draw appears at once.
        v_num.setText(formatNumber(resultIndex), false);
        v_btn.setClickable(false);
        v_btn.setText(R.string.fragment_sign_3);

        v_key.setVisibility(View.VISIBLE);
        v_value.setVisibility(View.VISIBLE);
        KeyValue kv = sign.getData().get(resultIndex);
        // The entry's level is used as an index into the levels array, so every level in the sign
        // data must be a valid index there.
        v_level.setText(levelNames[kv.getLevel()]);
        v_key.setText(kv.getKey());
        v_value.setText(kv.getValue());
    }

    private void showUnsignedState() {
        // -2 is out of range on purpose, so the ticker shows "〇〇〇".
        v_num.setText(formatNumber(-2), false);
        v_btn.setClickable(true);
        v_desk.setVisibility(View.VISIBLE);

        // One listener serves both taps. clickAction 0 draws, and after the ticker stops
        // onNumberAnimationEnd sets it to 1 so the next tap reveals the value. This method is the
        // only place the listener is attached.
        clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickAction == 0) {
                    drawSign();
                } else if (clickAction == 1) {
                    revealValue();
                }
            }
        };
        v_btn.setOnClickListener(clickListener);
        v_btn.setText(R.string.fragment_sign_1);

    }

    private void drawSign() {
        if (animating || signedToday) {
            return;
        }

        MobclickAgent.onEvent(activity, "choice_draw");

        Random rd = new Random();
        // nextInt(size) gives 0 to size-1. Empty sign data would make nextInt throw
        // IllegalArgumentException.
        resultIndex = rd.nextInt(sign.getData().size());

        // The draw is saved before the animation starts, so a fragment rebuilt mid-animation
        // restores the signed state rather than allowing a second draw.
        saveSignTime();
        saveSignResult(sign.getData().get(resultIndex).getLevel());


        // Passing true animates the ticker. Its end or cancel comes back through animatorListener
        // to onNumberAnimationEnd.
        v_num.setText(formatNumber(resultIndex), true);
        v_btn.setClickable(false);
        v_btn.setText(R.string.fragment_sign_2);

        // fadeOutAnimation has fillAfter set, so v_desk stays invisible after the three-second
        // fade.
        v_desk.startAnimation(fadeOutAnimation);
    }

    /**
     * 保存签到时间和签到结果
     */
    private void saveSignTime() {
        // Set before anything else so that a later drawSign the same day returns at once.
        signedToday = true;
        long lastSignTime = System.currentTimeMillis();
        PrefsHelper.put(App.getAppContext(), "lastsigntime", lastSignTime);
        // The index is saved with the time because loadSignState needs both to rebuild the signed
        // screen.
        PrefsHelper.put(App.getAppContext(), "signindex", resultIndex);
    }

    /**
     * Runs on both end and cancel of the ticker, so the button is always unlocked and moved to the
     * reveal step.
     */
    private void onNumberAnimationEnd() {
        animating = false;
        clickAction = 1;
        v_btn.setClickable(true);
        v_btn.setText(R.string.fragment_sign_6);

        revealKey();
    }

    private void revealKey() {
        v_key.setVisibility(View.VISIBLE);

        KeyValue kv = sign.getData().get(resultIndex);
        v_key.setTextByAnim(kv.getKey());
    }

    /**
     * After this the button stays locked. Only a later loadSignState on a new day makes it
     * clickable again.
     */
    private void revealValue() {
        v_btn.setClickable(false);
        v_btn.setText(R.string.fragment_sign_3);

        v_value.setVisibility(View.VISIBLE);

        KeyValue kv = sign.getData().get(resultIndex);
        v_level.setText(levelNames[kv.getLevel()]);
        v_value.setTextByAnim(kv.getValue());
    }

    private void initAnimations() {
        fadeInAnimation = new AlphaAnimation(0f, 1f);
        fadeInAnimation.setInterpolator(new DecelerateInterpolator());
        // 1500 ms fade-in with deceleration.
        fadeInAnimation.setDuration(1500);

        fadeOutAnimation = new AlphaAnimation(1f, 0f);
        fadeOutAnimation.setFillAfter(true);
        fadeOutAnimation.setInterpolator(new DecelerateInterpolator());
        // Lasts 3000 ms, the same as the ticker duration set in initViews.
        fadeOutAnimation.setDuration(3000);
    }

    // 随机选择一张底纹作为背景
    private String getShareBackgroundName() {
        // nextInt(4) + 1 gives 1 to 4, so the name is one of wx_share_bg1.png to wx_share_bg4.png.
        int bgIndex = new Random().nextInt(4) + 1;
        return "wx_share_bg" + bgIndex + ".png";
    }

    private void openRank() {
        Intent intent = new Intent(activity, RankActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sign;
    }

    @Override
    protected int initViews(View rootView) {
        v_num.setAnimationDuration(3000);
        v_num.setAnimationInterpolator(new OvershootInterpolator());
        // This must list the same ten characters that digitToChinese produces, in digit order, so
        // the ticker can spin between them.
        v_num.setCharacterLists("〇一二三四五六七八九");
        // animatorListener comes from initData, which must have run by now or a null listener is
        // added.
        v_num.addAnimatorListener(animatorListener);

        // The font is read from the app assets. createFromAsset throws if the file is absent.
        Typeface tf = Typeface.createFromAsset(activity.getAssets(), "fonts/STXINGKA.TTF");
        v_desk.setTypeface(tf);
        v_value.setVer(false);
        v_level.setTypeface(tf);

        v_rank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openRank();
            }
        });

        initAnimations();

        // Runs last, after the ticker, fonts and animations are set up, because both state screens
        // use them.
        loadSignState();
        return 0;
    }

    @Override
    public void onShare(int type) {
        // -1 means no draw for today, so there is no card to share.
        if (-1 == resultIndex) {
            SimpleToast.normal(activity, getString(R.string.fragment_sign_10), true).show();
            return;
        }
        // Builds a card from a random background plus the drawn key and value, then shares it with
        // the requested type.
        WeChatShare.INSTANCE.shareImage(ShareImageUtils.createSignCard(activity, getShareBackgroundName(), sign.getData().get(resultIndex).getKey(), sign.getData().get(resultIndex).getValue()), type);
    }

    @Override
    protected int initData() {
        animatorListener = new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                onNumberAnimationEnd();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                onNumberAnimationEnd();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        };
        return 0;
    }

    @Override
    protected int initListeners() {
        // sign and levelNames are read by loadSignState, drawSign and the reveal steps.
        sign = SignLoader.loadSign(activity);
        levelNames = getResources().getStringArray(R.array.levels);
        return 0;
    }

    @Override
    public void onTriggerClick() {
        // The external trigger shares drawSign's guard, so it does nothing while a draw is
        // animating or already done today.
        drawSign();
    }
}
