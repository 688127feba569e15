/*
 * Describes filter entries as plain holders of a title, an icon name and an asset path, with two
 * shared lists, all items and recent items, kept as static fields on FilterItem.
 */
package world.media.glitchphoto.glitchvideo.effect.maker.util;

import java.util.ArrayList;

public class FilterData {
    public static class FilterItem{

        /**
         * Static, so one pair of lists is shared process-wide; the setters swap in the caller's
         * list object instead of copying it.
         */
        public static ArrayList<FilterItem> allItems = new ArrayList<>();
        public static ArrayList<FilterItem> recentItems = new ArrayList<>();

        /**
         * Fields start as empty strings, so the getters return empty strings rather than null
         * until a setter passes null.
         */
        String title = "";
        String iconName = "";
        String assetPath = "";

        public static void setAllItems(ArrayList<FilterItem> allItems) {
            FilterItem.allItems = allItems;
        }

        public static void setRecentItems(ArrayList<FilterItem> recentItems) {
            FilterItem.recentItems = recentItems;
        }

        public String getAssetPath() {
            return assetPath;
        }

        public void setAssetPath(String assetPath) {
            this.assetPath = assetPath;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getIconName() {
            return iconName;
        }

        public void setIconName(String iconName) {
            this.iconName = iconName;
        }
    }
}
