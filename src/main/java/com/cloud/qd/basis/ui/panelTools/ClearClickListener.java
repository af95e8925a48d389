/*
 * Click handler that empties the panel's search field by setting its text to an empty string.
 */
package com.cloud.qd.basis.ui.panelTools;

import android.view.View;

class ClearClickListener implements View.OnClickListener {

    final PanelManager panel;

    ClearClickListener(PanelManager panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        panel.searchEdit.setText("");
    }
}
