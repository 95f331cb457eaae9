/*
 * Lays out RecyclerView items left to right and wraps to a new row when the next item would pass
 * the RecyclerView width. Each layout pass scraps the attached views, then adds, measures and
 * places every item in adapter order.
 */
package com.example.aiart.ui.picture.widget;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 自动换行-布局管理
 */
public class AutoLayoutManager extends RecyclerView.LayoutManager {
    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.WRAP_CONTENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        //在布局之前，将所有的子View先Detach掉，放入到Scrap缓存中
        detachAndScrapAttachedViews(recycler);
        // sumWidth is the right edge of the last item placed in the current row, so each new item
        // starts at sumWidth minus its own width.
        int sumWidth = 0;//记录当前行总宽度
        int sumHeight = 0;//记录当前行高度
        int totalHeight = 0;//记录当前全部行高度
        for (int i = 0; i < getItemCount(); i++) {
            //遍历每一个子View
            View itemView = recycler.getViewForPosition(i);
            addView(itemView);
            //通过测量，得到View的宽/高
            measureChildWithMargins(itemView, 0, 0);
            int width = getDecoratedMeasuredWidth(itemView);
            int height = getDecoratedMeasuredHeight(itemView);
            sumWidth += width;
            // Example with a width of 300 and items 120, 120 and 100 wide: sumWidth becomes 120,
            // then 240, and both fit. At 340 the third item wraps and is placed at x 0.
            if (sumWidth <= getWidth()) {
                //如果当前行总宽度不超过RecyclerView的可用宽度
                //则在当前行布局，同时记录当前行的最大高度
                layoutDecorated(itemView, sumWidth - width, totalHeight, sumWidth, totalHeight + height);
                // The tallest item in the row sets how far down the next row starts.
                sumHeight = Math.max(sumHeight, height);
            } else {
                //累加当前行高度
                //换行从前一行的左边，顶部开始
                //如果当前行高度为0，则将它的高度设置为当前View的高度
                sumHeight = sumHeight == 0 ? height : sumHeight;
                totalHeight += sumHeight;
                layoutDecorated(itemView, 0, totalHeight, width, totalHeight + height);
                sumWidth = width;
                sumHeight = height;
            }
        }
    }
}
