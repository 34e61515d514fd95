/*
 * Sets up a RecyclerView with a linear or grid layout manager. The grid variant also adds spacing
 * decoration and runs a load-more callback when scrolling down near the end.
 */
package com.milaren.callscreen.extensions

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

fun RecyclerView.initWithHorizontal() {
    layoutManager = LinearLayoutManager(context,
        LinearLayoutManager.HORIZONTAL,false)
}
fun RecyclerView.initWithSpan(spaceCount: Int, spacing: Int = 10, onLoadMore: (() -> Unit)?)
{
    val grid = GridLayoutManager(context, spaceCount)
    layoutManager = grid
    addItemDecoration(GridSpacingItemDecoration(spaceCount, spacing, true))
    addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // Only downward scrolls count, so scrolling up or dy 0 never triggers paging.
            if (dy <= 0) return

            val lastVisibleItem = grid.findLastCompletelyVisibleItemPosition()
            val totalItemCount = grid.itemCount

            // Example: 40 items with last fully visible position 35 gives 40 <= 40, so it fires.
            // It fires on each qualifying scroll event, so one page may trigger it many times.
            if (totalItemCount <= lastVisibleItem + 5)
                onLoadMore?.invoke()
        }
    })
}
fun RecyclerView.initWithVertical() {
    layoutManager = LinearLayoutManager(context,
        LinearLayoutManager.VERTICAL,false)
}
