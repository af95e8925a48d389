/*
 * Routes key presses from the panel's custom keyboard into the panel's input field, editing its
 * text at the cursor. It also closes the panel, switches between normal and shifted layouts, or
 * starts a search. Only onKey does anything; the other callbacks are empty.
 */
package com.cloud.qd.basis.ui.panelTools;

import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;

class KeyboardKeyListener implements KeyboardView.OnKeyboardActionListener {

    final PanelManager panel;

    KeyboardKeyListener(PanelManager panel) {
        this.panel = panel;
    }

    @Override
    public void onPress(int primaryCode) {

    }

    @Override
    public void onRelease(int primaryCode) {

    }

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        Editable editable = panel.inputEdit.getText();
        // Inserts and deletes use the selection start as the cursor; with a selection, text goes
        // in before it and nothing is replaced.
        int start = panel.inputEdit.getSelectionStart();
        if (primaryCode == Keyboard.KEYCODE_CANCEL) {
            panel.dismissPanel();
        } else if (primaryCode == Keyboard.KEYCODE_DELETE) {
            if (editable != null && editable.length() > 0) {
                // Removes the single character left of the cursor; at position 0 nothing happens.
                if (start > 0) {
                    editable.delete(start - 1, start);
                }
            }
        } else if (primaryCode == Keyboard.KEYCODE_SHIFT) {
            // Shift always returns to the normal layout, while mode change toggles between layouts
            // only when shifting is enabled.
            panel.shifted = false;
            panel.keyboardView.setKeyboard(panel.keyboardNormal);
        } else if (primaryCode == Keyboard.KEYCODE_MODE_CHANGE) {
            if (panel.shiftEnabled) {
                if (panel.shifted) {
                    panel.shifted = false;
                    panel.keyboardView.setKeyboard(panel.keyboardNormal);
                } else {
                    panel.shifted = true;
                    panel.keyboardView.setKeyboard(panel.keyboardShifted);
                }
            }
        } else if (primaryCode == 57419 || primaryCode == 57421) {
            // 这两个键码不处理
        } else if (primaryCode == 1) {
            // Codes 1 to 8 are custom keys: code 4 clears the field, code 7 searches with the
            // current input, and the rest insert fixed text.
            editable.insert(start, "00");
        } else if (primaryCode == 2) {
            editable.insert(start, "0.");
        } else if (primaryCode == 3) {
            editable.insert(start, "-");
        } else if (primaryCode == 4) {
            editable.clear();
        } else if (primaryCode == 5) {
            editable.insert(start, ".");
        } else if (primaryCode == 6) {
            editable.insert(start, "_");
        } else if(primaryCode == 7) {
        	panel.serchLocationData(panel.inputEdit.getText().toString());
        }else if(primaryCode == 8) {
        	editable.insert(start, "*");
        }
        else {
            // Any other code is inserted as its character, e.g. 65 inserts A.
            editable.insert(start, Character.toString((char) primaryCode));
        }
    }

    @Override
    public void onText(CharSequence text) {
    }

    @Override
    public void swipeLeft() {
    }

    @Override
    public void swipeRight() {
    }

    @Override
    public void swipeDown() {
    }

    @Override
    public void swipeUp() {
    }
}
