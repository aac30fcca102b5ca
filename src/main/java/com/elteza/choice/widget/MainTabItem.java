/*
 * Tab item that inflates an icon-and-label layout into itself and configures it from XML
 * attributes: label text, size and colour; a normal and a checked icon; the initial checked state;
 * and whether the large icon view is used. initAttr must run before initView, because initView
 * picks the icon view from isBig and the drawable from isCheck. setCheck swaps the icon to match
 * the new state.
 */
package com.elteza.choice.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elteza.choice.R;

/**
 * tab小组件
 */
public class MainTabItem extends RelativeLayout {
    private Context mContext;

    //没有默认值
    private static final int DEF_VALUE = -1;

    //是否显示选中
    private boolean isCheck;

    //比例大小
    private boolean isBig;

    //字符串
    private String name;

    //字符串颜色
    private int nameColor;

    //字符串字体大小
    private float nameSize;

    //图片
    private Drawable icon;

    //选中图片
    private Drawable iconCheck;

    private ImageView v_iv_icon;
    private TextView v_tv_name;

    private View root;

    public MainTabItem(Context context) {
        this(context,null);
    }

    public MainTabItem(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public MainTabItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.mContext = context;
        init();
        initAttr(attrs);
        initView();
    }

    //初始化
    private void init(){

    }

    //初始化属性
    private void initAttr(AttributeSet attrs){

        TypedArray ta = mContext.obtainStyledAttributes(attrs, R.styleable.MainTabItem);
        name = ta.getString(R.styleable.MainTabItem_name);
        nameSize = ta.getDimension(R.styleable.MainTabItem_nameSize, DEF_VALUE);
        nameColor = ta.getColor(R.styleable.MainTabItem_nameColor, DEF_VALUE);
        icon = ta.getDrawable(R.styleable.MainTabItem_icon);
        iconCheck = ta.getDrawable(R.styleable.MainTabItem_iconCheck);
        isCheck = ta.getBoolean(R.styleable.MainTabItem_isCheck, false);
        isBig = ta.getBoolean(R.styleable.MainTabItem_isBig, false);
        // Recycling releases the TypedArray, so every attribute is copied into fields before this
        // call.
        ta.recycle();

    }

    //初始化界面
    private void initView(){

        root = View.inflate(mContext, R.layout.item_maintab, this);

        // Only the chosen icon view is made visible here; the other keeps whatever visibility the
        // layout gives it.
        if( !isBig ) {
            v_iv_icon = (ImageView) root.findViewById(R.id.item_maintab_icon);
        }else{
            v_iv_icon = (ImageView) root.findViewById(R.id.item_maintab_icon_big);
        }
        v_iv_icon.setVisibility(View.VISIBLE);
        v_tv_name = (TextView) root.findViewById(R.id.item_maintab_name);

        upName();
        upIcon();
    }

    private void upIcon(){
        // If no drawable was given for the current state, null is passed and the image is cleared.
        v_iv_icon.setImageDrawable(isCheck?iconCheck:icon);
    }

    private void upName(){
        v_tv_name.setText(name);
        // The size is applied in raw pixels because getDimension has already converted the
        // attribute to pixels.
        if( DEF_VALUE != nameSize ) v_tv_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, nameSize);
        if( DEF_VALUE != nameColor ) v_tv_name.setTextColor(nameColor);
    }

    public void setCheck(boolean isCheck) {

        this.isCheck = isCheck;
        upIcon();
    }
}
