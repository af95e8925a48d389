/*
 * Caches the check image and five text views of one categories_listitem row, kept as the row's tag
 * for reuse on rebind.
 */
package com.cloud.qd.basis.ui.panelTools;

import android.widget.ImageView;
import android.widget.TextView;

class CategoryViewHolder {
    final CategoryAdapter adapter;
    ImageView checkImage;
    TextView codeText;
    TextView nameText;
    TextView idText;
    TextView secondaryText;
    TextView tertiaryText;

    CategoryViewHolder(CategoryAdapter categoryAdapter) {
        adapter = categoryAdapter;
    }
}
