// Stand-in for the floating filter menu library (com.linroid.filtermenu.library): a small working
// replacement that shows the menu's items as a row of tappable icons.
package com.linroid.filtermenu.library;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/** The menu: one icon per item in its layout, in the order the items were added. */
public class FilterMenu {

    /** The menu's listener: told when it collapses, when it expands and when an item is tapped. */
    public interface OnMenuChangeListener {
        void onMenuCollapse();

        void onMenuExpand();

        void onMenuItemClick(View item, int position);
    }

    /** The builder: items, the layout that shows them and the listener, then build(). */
    public static class Builder {
        private final Context context;
        private final List<Integer> icons = new ArrayList<>();
        private FilterMenuLayout layout;
        private OnMenuChangeListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder addItem(int drawable) {
            icons.add(drawable);
            return this;
        }

        public Builder attach(FilterMenuLayout layout) {
            this.layout = layout;
            return this;
        }

        public Builder withListener(OnMenuChangeListener listener) {
            this.listener = listener;
            return this;
        }

        public FilterMenu build() {
            for (int i = 0; i < icons.size(); i++) {
                final int position = i;
                ImageView item = new ImageView(context);
                item.setImageResource(icons.get(i));
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onMenuItemClick(view, position);
                    }
                });
                layout.addView(item);
            }
            return new FilterMenu();
        }
    }
}
