// Stand-in for the floating filter menu library (com.linroid.filtermenu.library): a small working
// replacement that shows the menu's items as a row of tappable icons.
package com.linroid.filtermenu.library;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/** The menu: one icon per item in its layout, in the order the items were added. */
public class a_2 {

    /** The menu's listener: a() when it collapses, b() when it expands, a(item, position) on a tap. */
    public interface d {
        void a();

        void b();

        void a(View item, int position);
    }

    /** The builder: items, the layout that shows them and the listener, then a() builds. */
    public static class b_2 {
        private final Context context;
        private final List<Integer> icons = new ArrayList<>();
        private FilterMenuLayout layout;
        private d listener;

        public b_2(Context context) {
            this.context = context;
        }

        public b_2 a(int drawable) {
            icons.add(drawable);
            return this;
        }

        public b_2 a(FilterMenuLayout layout) {
            this.layout = layout;
            return this;
        }

        public b_2 a(d listener) {
            this.listener = listener;
            return this;
        }

        public a_2 a() {
            for (int i = 0; i < icons.size(); i++) {
                final int position = i;
                ImageView item = new ImageView(context);
                item.setImageResource(icons.get(i));
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.a(view, position);
                    }
                });
                layout.addView(item);
            }
            return new a_2();
        }
    }
}
