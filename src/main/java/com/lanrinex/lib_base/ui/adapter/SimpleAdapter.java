/*
 * Maps adapter positions onto a header slot, an empty-row slot or data indices: the header takes
 * position 0 when one is set, and every later position is shifted by headerCount() to reach
 * getData(). The view type picks the layout that onCreateViewHolder inflates and decides what
 * onBindViewHolder does. Item holders get one click listener at creation, which works out the
 * row's current index when clicked. Subclasses fill rows through convert and react to clicks
 * through onItemClick.
 */
package com.lanrinex.lib_base.ui.adapter;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrinex.lib_base.R;

/**
 * One item layout for every row, an optional header row (headerRes != 0) on top, and a single
 * empty row (lib_base item_empty) while there is no data; getData() stays empty then.
 */
public abstract class SimpleAdapter<T> extends BaseAdapter<T, SimpleAdapter.SimpleViewHolder> {

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_HEADER = 1;
    private static final int TYPE_EMPTY = 2;

    private final int mLayoutRes;
    private final int mHeaderRes;

    public SimpleAdapter(@LayoutRes int layoutRes, @LayoutRes int headerRes) {
        mLayoutRes = layoutRes;
        mHeaderRes = headerRes;
    }

    /**
     * 1 when a header layout was passed, else 0. Every conversion between position and data index
     * subtracts it.
     */
    private int headerCount() {
        return mHeaderRes != 0 ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        // With a header and 3 items this gives 1 + 3 = 4 rows. With a header and no items it gives
        // 1 + 1 = 2: the header plus the empty row.
        return headerCount() + (getData().isEmpty() ? 1 : getData().size());
    }

    @Override
    public int getItemViewType(int position) {
        // With a header, position 0 is the header and position 1 is the first item, or the empty
        // row when getData() is empty.
        if (position < headerCount()) {
            return TYPE_HEADER;
        }
        return getData().isEmpty() ? TYPE_EMPTY : TYPE_ITEM;
    }

    @NonNull
    @Override
    public SimpleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_HEADER) {
            return new SimpleViewHolder(inflater.inflate(mHeaderRes, parent, false));
        }
        if (viewType == TYPE_EMPTY) {
            // The empty row gets no click listener, and onBindViewHolder binds nothing into it.
            return new SimpleViewHolder(inflater.inflate(R.layout.item_empty, parent, false));
        }
        final SimpleViewHolder holder = new SimpleViewHolder(inflater.inflate(mLayoutRes, parent, false));
        holder.itemView.setOnClickListener(v -> {
            // The position is read at click time, not captured at creation, because a recycled
            // holder shows other rows. getAdapterPosition() is NO_POSITION (-1) while a change is
            // pending, so position turns negative and the range check drops the click.
            int position = holder.getAdapterPosition() - headerCount();
            if (position >= 0 && position < getData().size()) {
                onItemClick(getData().get(position), position);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull SimpleViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == TYPE_HEADER) {
            bindHeader(holder);
        } else if (type == TYPE_ITEM) {
            // With a header, position 1 maps to data index 0.
            int index = position - headerCount();
            convert(holder, index, getData().get(index));
        }
    }

    public void bindHeader(SimpleViewHolder viewHolder) {
    }

    public abstract void convert(SimpleViewHolder viewHolder, int position, T itemData);

    public abstract void onItemClick(T data, int position);

    public static class SimpleViewHolder extends RecyclerView.ViewHolder {

        /**
         * Caches findViewById results per id for the holder's lifetime, so repeated binds of a
         * recycled row skip the tree search. An id that was not found is stored as null and looked
         * up again on the next call.
         */
        private final SparseArray<View> mViews = new SparseArray<>();

        public SimpleViewHolder(View itemView) {
            super(itemView);
        }

        @SuppressWarnings("unchecked")
        public <V extends View> V getView(@IdRes int id) {
            View view = mViews.get(id);
            if (view == null) {
                view = itemView.findViewById(id);
                mViews.put(id, view);
            }
            // The cast is unchecked: asking for a type other than the view's real class throws
            // ClassCastException at the caller's assignment.
            return (V) view;
        }

        public void setText(@IdRes int id, CharSequence text) {
            TextView textView = getView(id);
            if (textView != null) {
                textView.setText(text);
            }
        }
    }
}
