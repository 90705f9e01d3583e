/*
 * Multi-type RecyclerView adapter showing work items grouped under title rows. It registers one
 * binder for group titles and one for work items, hands its own CopyOnWriteArrayList to setItems,
 * and updateItems rewrites that list in place before a full refresh.
 */
package worktable;

import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import me.drakeet.multitype.MultiTypeAdapter;
import worktable.item.GroupTitleBinder;
import worktable.item.WorkItemBinder;

public class WorktableAdapter extends MultiTypeAdapter {
    public final LifecycleOwner lifecycleOwner;
    public CopyOnWriteArrayList<Object> items = new CopyOnWriteArrayList<>();

    /**
     * Unchecked cast: a wrong T fails with ClassCastException where the result is used.
     */
    public <T> T getItem(int position) {
        return (T) getItems().get(position);
    }

    public final void registerViewTypes() {
        register(GroupTitleBinder.GroupTitle.class, new GroupTitleBinder());
        register(WorkItemBinder.WorkItem.class, new WorkItemBinder());
    }

    // Groups the items by group name and puts a title row before each group
    public void updateItems(List<WorkItemBinder.WorkItem> list) {
        // Removing while iterating works because this iterator walks a snapshot of the
        // copy-on-write list.
        Iterator<Object> it = this.items.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            this.items.remove(next);
        }
        // LinkedHashMap keeps groups in order of first appearance: items in groups A, B, A yield
        // title A, both A items, title B, then the B item.
        LinkedHashMap<String, List<WorkItemBinder.WorkItem>> groups = new LinkedHashMap<>();
        for (WorkItemBinder.WorkItem item : list) {
            String group = item.getGroupName();
            if (!groups.containsKey(group)) {
                groups.put(group, new ArrayList<>());
            }
            groups.get(group).add(item);
        }
        for (Map.Entry<String, List<WorkItemBinder.WorkItem>> entry : groups.entrySet()) {
            System.out.println("worktable:" + entry.getKey() + " " + entry.getValue().size() + " ");
            this.items.add(new GroupTitleBinder.GroupTitle(entry.getKey()));
            this.items.addAll(entry.getValue());
        }
        notifyDataSetChanged();
    }

    public WorktableAdapter(LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
        // Types are registered before the list is set, so both item classes have binders before
        // any item is shown.
        registerViewTypes();
        setItems(this.items);
    }
}
