/*
 * Spreads the horizontal spacing across grid columns so every gap, both outer edges included, is
 * close to spacing wide, and adds spacing above every row except the first. With spanCount 3 and
 * spacing 10, everyWidth is 13 and the columns get left/right of 10/3, 7/6 and 4/9. That gives
 * gaps of 10 at the left and between columns, and 9 at the right edge because of integer rounding.
 */
package com.fennodor.outdoorexp.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class EvenItemDecoration extends RecyclerView.ItemDecoration {
    public int spacing;
    public int spanCount;

    public EvenItemDecoration(int pSpacing, int pSpanCount) {
        this.spacing = pSpacing;
        this.spanCount = pSpanCount;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int index = parent.getChildAdapterPosition(view);
        //根据列数和每个item间距计算item的宽度，公式可以这么理解，left和right的间距总和等于list的宽度
        int everyWidth = (spanCount + 1) * spacing / spanCount;
        //当前第几列
        int col = index % spanCount;
        //right的偏移量就是总的减去
        int right = everyWidth * (col + 1) - spacing * (col + 1);
        //left的偏移量可以随着left递增计算而得
        int left = spacing * (col + 1) - everyWidth * col;
        outRect.left = left;
        outRect.right = right;
        if (index >= spanCount) {
            outRect.top = spacing;
        }
    }
}
