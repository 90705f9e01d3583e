/*
 * A MultiType binder for WorkItem rows. Each bind sets the name, loads the icon with Glide and
 * sets a click that opens the item's URL in WebActivity. Rows are recycled, so all three are set
 * again on every bind.
 */
package worktable.item;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.md.chinacpc.mobile.R;
import com.pritelio.webview.WebActivity;

import me.drakeet.multitype.ItemViewBinder;

/**
 * One app cell: its icon and name; a tap opens its page.
 */
public class WorkItemBinder extends ItemViewBinder<WorkItemBinder.WorkItem, WorkItemBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_worktable_app, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull WorkItem item) {
        holder.name.setText(item.getName());
        // Glide tied to the ImageView replaces any load still pending from the row's earlier item;
        // the default icon shows while the image loads.
        Glide.with(holder.icon).load(item.getIcon()).placeholder(R.drawable.ic_app_default).into(holder.icon);
        // The listener captures the item bound now, so a recycled row opens the URL of the item it
        // currently shows.
        holder.itemView.setOnClickListener(v -> WebActivity.launch(v.getContext(), item.getUrl()));
    }

    public abstract static class WorkItem {
        public abstract String getGroupName();

        public abstract String getName();

        public abstract String getIcon();

        public abstract String getUrl();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            // Both ids must exist in item_worktable_app, or findViewById returns null and binding
            // fails.
            icon = itemView.findViewById(R.id.iv_app_icon);
            name = itemView.findViewById(R.id.tv_app_name);
        }
    }
}
