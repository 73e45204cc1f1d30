/*
 * Row of page-indicator dots on a translucent dark strip. refreshViewGroup stores the total and
 * rebuilds every dot, giving the current page the focused drawable. Nothing is drawn when the
 * count is 1 or less.
 */
package com.welsatix.custom.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welsatix.constdata.L;
import com.welsatix.weivillage.R;

public class PageControlView extends LinearLayout {
    private int count;
    private Context context;

    /**
     * 刷新广告控制点
     */
    public void refreshViewGroup(int count, int currentIndex, Context context) {
        this.count = count;
        L.i(getClass(), "广告总数count------>" + count + "当前页数----->" + currentIndex);
        generatePageControl(currentIndex);
    }

    public PageControlView(Context context) {
        super(context);
        init(context);
    }

    public PageControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        ColorDrawable dw = new ColorDrawable(Color.parseColor("#66000000"));
        this.setBackgroundDrawable(dw);
        this.setGravity(Gravity.CENTER_HORIZONTAL);
        this.context = context;
    }

    private void generatePageControl(int currentIndex) {
        // Rebuilds from scratch on every refresh so old dots never remain.
        this.removeAllViews();

        int pageNum = this.count;           //页面控件的数量(根据imageView的个数)
        int pageNo = currentIndex+1;         //当前页号(当前点击位置的imageView的显示图)
        int pageSum = this.count;           //显示的总页数(根据imageView的个数)

       if (pageSum > 1) {
        // With pageNum equal to pageSum this is always 0 for indexes 0..count-1, e.g. count 4 and
        // index 3 give pageNo 4 and 4/4-1 = 0, and index 1 gives 2/4 = 0; so all count dots are
        // drawn.
        int currentNum = pageNo % pageNum == 0 ? pageNo / pageNum - 1 : pageNo / pageNum;      //当前的大页数
        currentNum = currentNum * pageNum;
        //当前页号原点(即点原位置)
        if (currentNum < 0) {
            currentNum = 0;
        }
        for (int i = 0; i < pageNum && (currentNum + i + 1 <= pageSum) && pageSum >= 2; i++) {
            ImageView imageView = new ImageView(context);
            // Dot i is focused when i+1 equals pageNo, that is when i equals currentIndex; an
            // index outside the range leaves no dot focused.
            if (currentNum + i + 1 == pageNo) {
                imageView.setImageResource(R.drawable.page_indicator_focused);       //选中点显示的图片设置
            } else {
                imageView.setImageResource(R.drawable.page_indicator);     //非选中点显示的图片设置
            }
            this.addView(imageView);
        }
        }
    }
}
