/*
 * Keeps header and footer views in two lists that the inner HFAdapter reads directly, so rows are
 * laid out as headers, then the wrapped adapter's rows, then footers. Each header or footer row
 * gets a reserved view type taken from its index, and onCreateViewHolder maps that type back to
 * the stored View. Holder lifecycle calls and bind calls for those rows never reach the wrapped
 * adapter, which only sees its own holders and positions.
 */
package ptr.ptrview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView with header and footer views. setAdapter wraps the given adapter: headers come
 * first, then the adapter's items, then footers. The adapter keeps its own positions (0 = its
 * first item); its notify calls are passed on shifted by the header count, and
 * HFViewHolder.getAdapterHFPosition gives a holder's position in that adapter.
 */
public class HFRecyclerView extends RecyclerView {
    /**
     * List order is display order; HFAdapter reads these lists live, so counts and positions
     * change as soon as a view is added.
     */
    private final List<View> mHeaders = new ArrayList<>();
    private final List<View> mFooters = new ArrayList<>();
    private HFAdapter mHFAdapter;

    public HFRecyclerView(Context context) {
        super(context);
    }

    public HFRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HFRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void addHeaderView(View view) {
        mHeaders.add(view);
        if (mHFAdapter != null) {
            // The new header goes just after the earlier ones, at index size - 1, and every
            // wrapped row moves down by one.
            mHFAdapter.notifyItemInserted(mHeaders.size() - 1);
        }
    }

    public void addFooterView(View view) {
        mFooters.add(view);
        if (mHFAdapter != null) {
            // The count is read after the list has grown, so this is the last row: 2 headers, 5
            // items and a first footer give 8 rows and position 7.
            mHFAdapter.notifyItemInserted(mHFAdapter.getItemCount() - 1);
        }
    }

    public int getHeaderViewsCount() {
        return mHeaders.size();
    }

    public int getFooterViewsCount() {
        return mFooters.size();
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (mHFAdapter != null) {
            // Unregisters the old wrapper's observer so the previous adapter stops sending notices
            // to a wrapper that is no longer shown.
            mHFAdapter.release();
        }
        mHFAdapter = adapter == null ? null : new HFAdapter(adapter);
        super.setAdapter(mHFAdapter);
    }

    /**
     * A row of the wrapped adapter that knows its position there.
     */
    public static class HFViewHolder extends ViewHolder {
        /**
         * Set by the wrapper at each bind; before that, getAdapterHFPosition returns the raw
         * adapter position.
         */
        HFAdapter mOwner;

        public HFViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Position in the wrapped adapter (adapter position minus headers), or NO_POSITION.
         */
        public int getAdapterHFPosition() {
            int position = getAdapterPosition();
            if (position == NO_POSITION || mOwner == null) {
                return position;
            }
            // With 2 headers, adapter position 5 is row 3 of the wrapped adapter.
            return position - mOwner.headerCount();
        }
    }

    private static class FixedViewHolder extends ViewHolder {
        FixedViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Header i gets type MIN_VALUE + i and footer j gets MIN_VALUE / 2 + j; the wrapped adapter's
     * view types must stay out of both ranges, or its rows would be built from header or footer
     * views.
     */
    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE / 2;

    @SuppressWarnings("unchecked")
    class HFAdapter extends Adapter<ViewHolder> {
        private final Adapter mInner;
        private final AdapterDataObserver mObserver = new AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                // Each notice is shifted by the headerCount() current when it arrives, which
                // matches the layout at that moment.
                notifyItemRangeChanged(positionStart + headerCount(), itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + headerCount(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + headerCount(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // Sent as single-item moves, one per item: with 3 headers, moving 2 items from 1
                // to 4 gives the moves 4 to 7 and 5 to 8.
                for (int i = 0; i < itemCount; i++) {
                    notifyItemMoved(fromPosition + headerCount() + i, toPosition + headerCount() + i);
                }
            }
        };

        HFAdapter(Adapter inner) {
            mInner = inner;
            // setHasStableIds throws once observers are registered, so it is set here in the
            // constructor, before RecyclerView registers on this wrapper.
            setHasStableIds(inner.hasStableIds());
            // This registration is what carries the wrapped adapter's notify calls to the list;
            // release() undoes it.
            inner.registerAdapterDataObserver(mObserver);
        }

        void release() {
            mInner.unregisterAdapterDataObserver(mObserver);
        }

        int headerCount() {
            return mHeaders.size();
        }

        private boolean isInner(int position) {
            return position >= mHeaders.size() && position < mHeaders.size() + mInner.getItemCount();
        }

        private boolean isFixed(ViewHolder holder) {
            return holder instanceof FixedViewHolder;
        }

        @Override
        public int getItemCount() {
            return mHeaders.size() + mInner.getItemCount() + mFooters.size();
        }

        @Override
        public int getItemViewType(int position) {
            if (position < mHeaders.size()) {
                return TYPE_HEADER + position;
            }
            if (isInner(position)) {
                return mInner.getItemViewType(position - mHeaders.size());
            }
            // The footer index is the position minus headers and items: with 1 header and 4 items,
            // position 6 is footer 1.
            return TYPE_FOOTER + position - mHeaders.size() - mInner.getItemCount();
        }

        @Override
        public long getItemId(int position) {
            if (isInner(position)) {
                return mInner.getItemId(position - mHeaders.size());
            }
            // Fixed rows get ids counted up from Long.MIN_VALUE by their type's distance from
            // MIN_VALUE, computed in long so it can't overflow: header i gets Long.MIN_VALUE + i,
            // footer j gets Long.MIN_VALUE + 2^30 + j.
            return Long.MIN_VALUE + ((long) getItemViewType(position) - Integer.MIN_VALUE);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View fixed = null;
            // Maps a reserved type back to its stored View; any type outside both ranges belongs
            // to the wrapped adapter.
            if (viewType >= TYPE_HEADER && viewType < TYPE_HEADER + mHeaders.size()) {
                fixed = mHeaders.get(viewType - TYPE_HEADER);
            } else if (viewType >= TYPE_FOOTER && viewType < TYPE_FOOTER + mFooters.size()) {
                fixed = mFooters.get(viewType - TYPE_FOOTER);
            }
            if (fixed == null) {
                return mInner.onCreateViewHolder(parent, viewType);
            }
            // A View can have only one parent, so a fixed view still attached elsewhere is
            // detached first; adding it while attached would throw.
            if (fixed.getParent() instanceof ViewGroup) {
                ((ViewGroup) fixed.getParent()).removeView(fixed);
            }
            return new FixedViewHolder(fixed);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            onBindViewHolder(holder, position, new ArrayList<>());
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
            // Header and footer rows show their View as given and need no binding.
            if (!isInner(position)) {
                return;
            }
            // Links the holder to this wrapper so getAdapterHFPosition can subtract the header
            // count.
            if (holder instanceof HFViewHolder) {
                ((HFViewHolder) holder).mOwner = this;
            }
            mInner.onBindViewHolder(holder, position - mHeaders.size(), payloads);
        }

        @Override
        public void onViewRecycled(@NonNull ViewHolder holder) {
            // Fixed holders never came from the wrapped adapter, so they are kept out of its
            // recycle and detach callbacks.
            if (!isFixed(holder)) {
                mInner.onViewRecycled(holder);
            }
        }

        @Override
        public boolean onFailedToRecycleView(@NonNull ViewHolder holder) {
            return isFixed(holder) ? super.onFailedToRecycleView(holder) : mInner.onFailedToRecycleView(holder);
        }

        @Override
        public void onViewAttachedToWindow(@NonNull ViewHolder holder) {
            if (isFixed(holder)) {
                // headers and footers take the whole row in a staggered grid
                ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
                if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                    ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
                }
            } else {
                mInner.onViewAttachedToWindow(holder);
            }
        }

        @Override
        public void onViewDetachedFromWindow(@NonNull ViewHolder holder) {
            if (!isFixed(holder)) {
                mInner.onViewDetachedFromWindow(holder);
            }
        }

        @Override
        public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
            // The wrapped adapter is never set on a RecyclerView itself, so it learns of the one
            // it is shown in through this call.
            mInner.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
            mInner.onDetachedFromRecyclerView(recyclerView);
        }
    }
}
