/*
 * Turns clicks and long clicks on a RecyclerView's children into callbacks that carry the adapter
 * position. One instance per RecyclerView is kept in its tag, and a child-attach listener puts the
 * shared click listeners on each child as it attaches, but only for the item listeners set at that
 * moment. As a lifecycle observer it unbinds itself on ON_DESTROY.
 */
package com.md.libbaseui.common.ui.recyclerview;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.md.libbaseui.R;

public class ItemClickSupport implements LifecycleEventObserver {

    public interface OnItemClickListener {

        void onItemClick(RecyclerView recyclerView, int position, View v);
    }

    public interface OnItemLongClickListener {

        boolean onItemLongClick(RecyclerView recyclerView, int position, View v);
    }

    public final RecyclerView recyclerView;
    public OnItemClickListener itemClickListener;
    public OnItemLongClickListener itemLongClickListener;
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(v);
                // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while an adapter
                // update is pending, and that value is passed on as is.
                itemClickListener.onItemClick(recyclerView, holder.getAdapterPosition(), v);
            }
        }
    };
    public View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            if (itemLongClickListener != null) {
                RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(v);
                return itemLongClickListener.onItemLongClick(recyclerView, holder.getAdapterPosition(), v);
            }
            return false;
        }
    };
    public RecyclerView.OnChildAttachStateChangeListener attachStateListener = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(View view) {
            if (itemClickListener != null) {
                // Children already attached when a listener is assigned get no click handler until
                // they attach again.
                view.setOnClickListener(clickListener);
            }
            if (itemLongClickListener != null) {
                view.setOnLongClickListener(longClickListener);
            }
        }

        @Override
        public void onChildViewDetachedFromWindow(View view) {
        }
    };

    /**
     * The helper of this RecyclerView, made on first use.
     */
    public static ItemClickSupport addTo(RecyclerView recyclerView) {
        // The tag lookup yields the existing helper, so repeated calls share one instance and one
        // attach listener; the constructor stores each new helper in the tag.
        ItemClickSupport support = (ItemClickSupport) recyclerView.getTag(R.id.item_click_support);
        return support != null ? support : new ItemClickSupport(recyclerView);
    }

    private ItemClickSupport(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.setTag(R.id.item_click_support, this);
        recyclerView.addOnChildAttachStateChangeListener(attachStateListener);
    }

    /**
     * Works on the given RecyclerView, not on the field; null is ignored, and children that
     * already hold the click listeners keep them.
     */
    public final void unbind(RecyclerView recyclerView) {
        if (null == recyclerView) {
            return;
        }
        recyclerView.removeOnChildAttachStateChangeListener(attachStateListener);
        recyclerView.setTag(R.id.item_click_support, null);
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            // The observer is removed before unbinding, so no later lifecycle event reaches this
            // helper.
            source.getLifecycle().removeObserver(this);
            unbind(recyclerView);
        }
    }
}
