/*
 * onRefresh and onLoadMore set mCurrentPage and isLoadMore just before onRequest. loadData reads
 * isLoadMore to choose between replacing and appending, so each page's data has to come back
 * through loadData before the next request. The refresh and load-more indicators are finished only
 * in loadData. Subclasses supply the item layout, binding and click handling, which the adapter
 * built in initView forwards to them.
 */
package com.lanrinex.lib_base.ui;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrinex.lib_base.R;
import com.lanrinex.lib_base.mvp.IPresenter;
import com.lanrinex.lib_base.ui.adapter.SimpleAdapter;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged list in a pull-to-refresh layout (ids refresh_layout and recycler_view). A pull asks
 * onRequest(1), a load-more asks the next page; the result comes back through loadData. Page 1
 * replaces the list, later pages append; a page shorter than PAGE_SIZE ends paging.
 */
public abstract class BaseListFragment<T, P extends IPresenter> extends BaseFragment<P> {

    /**
     * A page of exactly PAGE_SIZE items means more may follow: 20 items keep load-more open, 12
     * end it.
     */
    public static final int PAGE_SIZE = 20;

    protected SimpleAdapter<T> mAdapter;
    protected int mCurrentPage = 1;
    protected boolean isLoadMore;
    protected RefreshLayout mRefreshLayout;
    protected RecyclerView mRecyclerView;

    @Override
    protected @LayoutRes int getContentView() {
        return R.layout.dy_base_fragment_list;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        mRefreshLayout = view.findViewById(R.id.refresh_layout);
        mRecyclerView = view.findViewById(R.id.recycler_view);
        // The anonymous adapter forwards binding and item clicks to this fragment's abstract
        // convert and onItemClick.
        mAdapter = new SimpleAdapter<T>(getItemLayout(), 0) {
            @Override
            public void convert(SimpleViewHolder viewHolder, int position, T itemData) {
                BaseListFragment.this.convert(viewHolder, position, itemData);
            }

            @Override
            public void onItemClick(T data, int position) {
                BaseListFragment.this.onItemClick(data, position);
            }
        };
        mRecyclerView.setLayoutManager(getLayoutManager());
        RecyclerView.ItemDecoration itemDecoration = getItemDecoration();
        if (itemDecoration != null) {
            mRecyclerView.addItemDecoration(itemDecoration);
        }
        mRecyclerView.setAdapter(mAdapter);

        // A null header or footer from the hooks keeps whatever the refresh layout already has.
        RefreshHeader header = getRefreshHeader();
        if (header != null) {
            mRefreshLayout.setRefreshHeader(header);
        }
        RefreshFooter footer = getLoadMoreFooter();
        if (footer != null) {
            mRefreshLayout.setRefreshFooter(footer);
        }
        mRefreshLayout.setOnRefreshListener(this::onRefresh);
        mRefreshLayout.setOnLoadMoreListener(this::onLoadMore);
        // Only header movement is forwarded; the other events keep SimpleMultiListener's empty
        // handlers.
        mRefreshLayout.setOnMultiListener(new SimpleMultiListener() {
            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {
                BaseListFragment.this.onHeaderMoving(offset, headerHeight, maxDragHeight);
            }
        });
    }

    protected RefreshHeader getRefreshHeader() {
        return new ClassicsHeader(requireContext());
    }

    protected RefreshFooter getLoadMoreFooter() {
        return new ClassicsFooter(requireContext());
    }

    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(requireContext());
    }

    protected RecyclerView.ItemDecoration getItemDecoration() {
        return null;
    }

    protected abstract @LayoutRes int getItemLayout();

    /**
     * Loads the given page (1 = refresh); the result is handed to loadData.
     */
    protected abstract void onRequest(int page);

    protected abstract void convert(SimpleAdapter.SimpleViewHolder viewHolder, int position, T itemData);

    protected abstract void onItemClick(T data, int position);

    /**
     * Called while the refresh header is pulled or springs back.
     */
    protected void onHeaderMoving(int offset, int headerHeight, int maxDragHeight) {
    }

    public void onRefresh(RefreshLayout refreshLayout) {
        // Resets to page 1 and clears isLoadMore, so the answer replaces the list.
        mCurrentPage = 1;
        isLoadMore = false;
        onRequest(mCurrentPage);
    }

    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page number moves forward before the request, so after a refresh the first load-more
        // asks for page 2.
        mCurrentPage++;
        isLoadMore = true;
        onRequest(mCurrentPage);
    }

    /**
     * Shows one page of results; null counts as an empty page.
     */
    protected void loadData(List<T> data) {
        // On load-more a null page appends nothing and ends paging; on refresh it empties the
        // list.
        if (data == null) {
            data = new ArrayList<>();
        }
        if (isLoadMore) {
            // A new list of the old items plus the new ones is set, rather than changing the
            // adapter's own list.
            List<T> all = new ArrayList<>(mAdapter.getData());
            all.addAll(data);
            mAdapter.setData(all);
            if (data.size() < PAGE_SIZE) {
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                mRefreshLayout.finishLoadMore();
            }
        } else {
            mAdapter.setData(data);
            mRefreshLayout.finishRefresh();
            // This also reopens load-more after an earlier page ended it, when the new first page
            // is full: 20 items set no-more-data to false, 5 set it to true.
            mRefreshLayout.setNoMoreData(data.size() < PAGE_SIZE);
        }
    }
}
