/*
 * Horizontal strip of picture thumbnails. The caller sets the list (and type), then calls
 * setAdapter(), which widens the grid to 81dp per picture with one column each, then either
 * creates the adapter or refreshes it. Passing a different list object drops the adapter, so the
 * next setAdapter() builds a new one with that list and the current type.
 */
package com.welsatix.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;

import com.welsatix.weivillage.R;
import com.welsatix.adapter.CamreaImgListAdapter;
import com.welsatix.table.PictureBean;

import java.util.ArrayList;

/**
 * 图片的GridView
 *
 */
public class MyCamreaGridView extends GridView {

    private Context context;
    private ArrayList<PictureBean> pictureBeanList;

    /**
     * 图片显示类型,传给适配器
     */
    private int type;

    private CamreaImgListAdapter adapter;

    /**
     * type reaches the adapter only when a new adapter is built, so set it before the first
     * setAdapter() or before passing a new list.
     */
    public void setType(int type) {
        this.type = type;
    }

    public MyCamreaGridView(Context context) {
        super(context);
        initView(context);
    }

    public MyCamreaGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MyCamreaGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;

        // AUTO_FIT is replaced by an exact column count in setParams.
        setNumColumns(GridView.AUTO_FIT);//设置每行列数
        setCacheColorHint(context.getResources().getColor(R.color.transparent));// 去除拖动默认背景色
        setHorizontalSpacing(5); // 横向间隔
        setVerticalSpacing(1);    // 纵向间隔
        setStretchMode(GridView.STRETCH_SPACING_UNIFORM);
    }

    /**
     * Needs a list set through setPictureBeanList and existing layout params, or setParams fails.
     */
    public void setAdapter() {
        setParams();
        if (adapter == null) {
            adapter = new CamreaImgListAdapter(context, pictureBeanList, type);
            setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 重新计算GridView的宽度
     */
    private void setParams() {
        ViewGroup.LayoutParams params = getLayoutParams();
        // e.g. 3 pictures at density 2.0 give 162 px each, so a width of 486 px.
        params.width = dip2px(context, 81) * pictureBeanList.size();
        // One column per picture keeps them all in a single row.
        setNumColumns(pictureBeanList.size());
        setLayoutParams(params);
        invalidate();
    }

    public void setPictureBeanList(ArrayList<PictureBean> pictureBeanList) {
        // Compares by identity: the same list object keeps the adapter, so content changes only
        // need setAdapter() to notify it.
        if (this.pictureBeanList != pictureBeanList) {
            adapter = null;
        }
        this.pictureBeanList = pictureBeanList;
    }

    private int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to the nearest pixel, e.g. 81 at density 1.5 is
        // 121.5, giving 122.
        return (int) (dpValue * scale + 0.5f);
    }

}
