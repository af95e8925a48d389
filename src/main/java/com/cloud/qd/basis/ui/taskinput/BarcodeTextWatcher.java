/*
 * Watches the barcode field for a line break, tab or carriage return. It then rewrites the field
 * so that each of those and each listed forbidden character becomes a full-width comma, and posts
 * the codes from the last earlier comma onward to the activity handler.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;

import com.cloud.view.basis.util.StringUtil;

import java.util.regex.Pattern;

class BarcodeTextWatcher
		implements TextWatcher
{

    BarcodeTextWatcher(Activity_barcodeList activity_barcodelist)
    {
        super();
        activity = activity_barcodelist;
    }

    public void afterTextChanged(Editable editable)
    {
        String s = editable.toString();
        if(s.lastIndexOf("\n") >= 0 || s.lastIndexOf("\t") >= 0 || s.lastIndexOf("\r") >= 0)
        {
            String barcodeText = activity.barcodeEdit.getText().toString();
            // Taken before the rewrite. Each replaced character becomes one comma, so the index is
            // still valid in cleaned, and only the text from the last separator on is queued.
            int i = barcodeText.lastIndexOf("，");
            String cleaned = Pattern.compile("[/\\:*?<>|\"\n\t\r]").matcher(barcodeText).replaceAll("，");
            // setText calls afterTextChanged again, but cleaned no longer holds \n, \t or \r, so
            // the nested call does nothing and the message is sent once.
            activity.barcodeEdit.setText(cleaned);
            String s3[] = new String[1];
            s3[0] = "";
            String as[];
            // Example: "A，B\n" gives i = 1 and cleaned "A，B，", so only "，B，" is split and A is not
            // queued again.
            if(i < 0)
                as = StringUtil.split(cleaned, "，");
            else
                as = StringUtil.split(cleaned.substring(i), "，");
            Message message = new Message();
            Bundle bundle = new Bundle();
            bundle.putStringArray("barcode", as);
            message.setData(bundle);
            activity.handler.sendMessage(message);
            // The cursor is moved to the end so the next scan appends after the text.
            activity.barcodeEdit.setSelection(cleaned.length());
        }
    }

    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    public void onTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    final Activity_barcodeList activity;
}
