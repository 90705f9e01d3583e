package workitems;

import com.md.cloud.business.datasource.entity.WebAppEntity;

import worktable.item.WorkItemBinder;

/**
 * The kinds of item the worktable lists.
 */
public final class WorktableItem {
    private WorktableItem() {
    }

    /**
     * An app, grouped by its class and opening the page at its address.
     */
    public static class AppItem extends WorkItemBinder.WorkItem {
        public final WebAppEntity app;

        /**
         * The entity is held as is; each getter reads it at call time.
         */
        public AppItem(WebAppEntity app) {
            this.app = app;
        }

        @Override
        public String getGroupName() {
            return app.getClassifyName();
        }

        @Override
        public String getName() {
            return app.getAppName();
        }

        @Override
        public String getIcon() {
            return app.getIcon();
        }

        @Override
        public String getUrl() {
            // The page a tap opens is this address field, passed on unchanged as the URL.
            return app.getIpAddress();
        }
    }
}
