/*
 * A MultiType item binder that turns each GroupTitle into a row whose whole view is a TextView
 * holding the title.
 */
package worktable.item;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.md.chinacpc.mobile.R;

import me.drakeet.multitype.ItemViewBinder;

/**
 * The title row above a group of apps.
 */
public class GroupTitleBinder extends ItemViewBinder<GroupTitleBinder.GroupTitle, GroupTitleBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The root of item_group_title must itself be a TextView, or this cast fails.
        return new ViewHolder((TextView) inflater.inflate(R.layout.item_group_title, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull GroupTitle item) {
        holder.title.setText(item.title);
    }

    /**
     * An immutable item carrying only the title text.
     */
    public static class GroupTitle {
        public final String title;

        public GroupTitle(String title) {
            this.title = title;
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;

        ViewHolder(TextView itemView) {
            super(itemView);
            // The holder keeps the root view as its title, since the row is that one TextView.
            title = itemView;
        }
    }
}
