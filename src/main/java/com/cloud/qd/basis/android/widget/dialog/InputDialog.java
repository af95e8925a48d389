/*
 * Dialog with a title, an editable text field and confirm and cancel buttons. The setters only
 * record strings or resource ids in fields. onCreate loads the layout, wires the buttons, then
 * copies those fields into the views through setViews. So text set before the first show takes
 * effect, while setter calls made after onCreate leave the views as they are. Either button runs
 * its callback, if set, and then dismisses; getContentStr reads back the trimmed input.
 */
package com.cloud.qd.basis.android.widget.dialog;

import com.cloud.qd.basis.R;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cloud.view.basis.util.StringUtil;

/**
 * 用来显示一个输入的Dialog 可以设置上面显示title,content 也可以设置确定和取消按钮的显示内容和监听事件
 * 
 */
public class InputDialog extends BaseDialog implements View.OnClickListener {
    private String titleStr;
    /**
     * -1 means no id was set, for this and the other Int fields.
     */
    private int titleInt = -1;
    private String contentStr;
    private SpannableStringBuilder spContentStr;
    private ConfirmCallback confirmCallback;
    private CancelCallback cancelCallback;
    private String confirmStr;
    private String cancelStr;
    private TextView tvTitle;
    private EditText etContent;
    private Button btConfirm;
    private Button btCancel;
    private int contentInt = -1;
    private int confirmInt = -1;
    private int cancelInt = -1;
    /**
     * Caller's tag, stored by setTag and returned by getTag; the dialog never reads it.
     */
    private Object obj;

    public InputDialog(Context context) {
        super(context);
        init();
    }

    public InputDialog(Context context, ConfirmCallback confirmBack) {
        super(context);
        init();
        this.confirmCallback = confirmBack;
    }

    public InputDialog(Context context, ConfirmCallback confirmBack, CancelCallback cancelBack) {
        super(context);
        init();
        this.confirmCallback = confirmBack;
        this.cancelCallback = cancelBack;
    }

    /**
     * Must run after setContentView, because findViewById searches the layout loaded in onCreate.
     * The default labels set here are replaced in setViews when custom text was given.
     */
    private void findViews() {
        tvTitle = (TextView) findViewById(R.id.messagedialog_title);
        etContent = (EditText) findViewById(R.id.editText_messagedialog_content);

        btConfirm = (Button) findViewById(R.id.messagedialog_btn_confirm);
        btCancel = (Button) findViewById(R.id.messagedialog_btn_cancel);

        btConfirm.setOnClickListener(this);
        btCancel.setOnClickListener(this);

        btConfirm.setText(R.string.bname_sure);
        btCancel.setText(R.string.bname_cancel);
    }

    private void setViews() {
        // A string wins over a resource id; with neither, the layout's own title text stays.
        if (titleStr != null) {
            tvTitle.setText(titleStr);

        } else if (titleInt != -1) {
            tvTitle.setText(titleInt);
        }
        // Order of use is contentStr, then contentInt, then spContentStr, so a set string or id
        // hides the spannable.
        if (contentStr != null) {
            etContent.setText(contentStr);
        } else if (contentInt != -1) {
            etContent.setText(contentInt);
        } else if (spContentStr != null) {
            etContent.setText(spContentStr);
        }
        // Each button likewise prefers its string to its id and keeps the default label when
        // neither is set.
        if (confirmStr != null) {
            btConfirm.setText(confirmStr);
        } else if (confirmInt != -1) {
            btConfirm.setText(confirmInt);
        }
        if (cancelStr != null) {
            btCancel.setText(cancelStr);
        } else if (cancelInt != -1) {

            btCancel.setText(cancelInt);
        }

    }

    /**
     * 获取输入内容
     * 
     * @return
     */
    public String getContentStr() {
        // Reads the text now in the field and trims it with StringUtil.toTrim. It also stores the
        // result in contentStr. Before onCreate, etContent is null and this throws
        // NullPointerException.
        contentStr = etContent.getText().toString();
        contentStr = StringUtil.toTrim(contentStr);
        return contentStr;
    }

    /**
     * 获取标志
     * 
     * @return
     */
    public Object getTag() {
        return obj;
    }

    /**
     * 初始化标题、内容、按钮显示的资源Id
     */
    public void init() {
        titleStr = null;
        contentStr = null;
        confirmStr = null;
        cancelStr = null;

        titleInt = -1;
        contentInt = -1;
        confirmInt = -1;
        cancelInt = -1;
    }

    @Override
    public void onClick(View v) {
        // Any other id runs no callback but still reaches the dismiss below.
        switch (v.getId()) {
            case R.id.messagedialog_btn_cancel:
                if (cancelCallback != null)
                    cancelCallback.onCancel();
                break;
            case R.id.messagedialog_btn_confirm:
                if (confirmCallback != null)
                    confirmCallback.onConfirm();
                break;
            default:
                break;
        }
        // Runs only after the callback returns, so a confirm callback can still read
        // getContentStr.
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before findViews looks up its views, and findViews before
        // setViews fills them.
        setContentView(R.layout.editext_messagedialog);
        findViews();
        setViews();

    }

    /**
     * 设置按钮显示的内容
     * 
     * @param confirm
     *            资源ID
     * @param cancel
     *            资源ID
     */
    public void setButtonText(int confirm, int cancel) {
        // Ids are stored as given, even -1; a confirmStr or cancelStr that is set still takes
        // precedence.
        confirmInt = confirm;
        cancelInt = cancel;
    }

    /**
     * 设置按钮显示的内容
     * 
     * @param confirm
     *            字符串
     * @param cancel
     *            字符串
     */
    public void setButtonText(String confirm, String cancel) {
        // A null argument keeps the earlier value, so one label can be changed on its own.
        if (confirm != null)
            confirmStr = confirm;
        if (cancel != null)
            cancelStr = cancel;
    }

    /**
     * 设置输入框显示内内容
     * 
     * @param text
     *            字符串
     */
    public void setContentStr(String text) {
        // Unlike setViewText, null here clears contentStr, so a content id or spannable can apply
        // instead.
        contentStr = text;
    }

    /**
     * 设置标志
     * 
     * @param o
     *            标志
     */
    public void setTag(Object o) {
        obj = o;
    }

    /**
     * 设置上面的标题和输入框内容
     * 
     * @param title
     *            资源ID
     * @param content
     *            资源ID
     */
    public void setViewText(int title, int content) {
        // A title or content string that is already set still wins over these ids in setViews.
        titleInt = title;
        contentInt = content;
    }

    /**
     * The spannable is used only if neither contentStr nor contentInt is set.
     */
    public void setViewText(int title, SpannableStringBuilder spBuilder) {
        titleInt = title;
        spContentStr = spBuilder;
    }

    /**
     * 设置上面的标题和输入框内容
     * 
     * @param title
     *            字符串
     * @param content
     *            字符串
     */
    public void setViewText(String title, String content) {

        // A null argument keeps the earlier title or content.
        if (title != null)
            titleStr = title;
        if (content != null)
            contentStr = content;
    }

}
