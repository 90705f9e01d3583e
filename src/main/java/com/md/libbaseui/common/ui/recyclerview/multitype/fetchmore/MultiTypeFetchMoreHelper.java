/*
 * Starts loading more data when scrolling comes to rest with the first item visible, and shows a
 * loading row at the top while it runs. The constructor registers a binder for LoadingItem on the
 * adapter and keeps the list that adapter.getItems returns. When the scroll listener finds hasMore
 * set and loading clear, it sets loading, inserts the footer at index 0, notifies the adapter and
 * calls the load-more listener. On ON_DESTROY it stops observing and removes the scroll listener
 * from recyclerView if that field is set.
 */
package com.md.libbaseui.common.ui.recyclerview.multitype.fetchmore;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import loading.LoadingItem;
import loading.LoadingItemBinder;

import me.drakeet.multitype.MultiTypeAdapter;

public class MultiTypeFetchMoreHelper implements LifecycleEventObserver {

    public interface LoadMoreListener {
        void onLoadMore();
    }
    public boolean hasMore;
    public boolean loading;
    public LoadMoreListener loadMoreListener;
    public final List<Object> items;
    public LoadingItem footer;
    public MultiTypeAdapter adapter;
    public RecyclerView recyclerView;

    public MultiTypeFetchMoreHelper(MultiTypeAdapter adapter, LoadMoreListener loadMoreListener) {
        this.adapter = adapter;
        this.loadMoreListener = loadMoreListener;
        this.footer = new LoadingItem();
        this.items = (List<Object>) adapter.getItems();
        adapter.register(LoadingItem.class, new LoadingItemBinder());
    }

    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE: {
                    // Only LinearLayoutManager and its subclasses, such as GridLayoutManager, are
                    // handled; other layouts never trigger a load.
                    if (!(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
                        return;
                    }
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int first = layoutManager.findFirstVisibleItemPosition();
                    // The check runs only when scrolling stops, and only if position 0 is visible.
                    if (first != 0) {
                        return;
                    }

                    if (hasMore && !loading) {
                        // Setting loading before the callback makes a second stop at the top do
                        // nothing while a load runs; hasMore and loading are public, and the
                        // caller must manage them.
                        loading = true;
                        items.add(0, footer);
                        adapter.notifyItemInserted(0);
                        loadMoreListener.onLoadMore();
                    }
                    break;
                }
                case RecyclerView.SCROLL_STATE_DRAGGING:
                case RecyclerView.SCROLL_STATE_SETTLING:
                default:
                    break;
            }
        }

    };

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            source.getLifecycle().removeObserver(this);
            if (recyclerView != null) {
                recyclerView.removeOnScrollListener(scrollListener);
            }
        }
    }
}
