/*
 * Static helpers for building and showing dialogs and toasts. The AlertDialog and ProgressDialog
 * factories resolve string resources through getString. The button helpers attach a caller's
 * listener, or a DismissClickListener when none is given. The date and time pickers report through
 * a new PickerListenerHolder, and the Toast shortcuts show a message in one line. Dialogs from
 * creatDialog are not cancelable, while the progress dialogs are cancelable but consume the search
 * key.
 */
package com.cloud.qd.basis.android.widget.dialog;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

public class DialogUtil {

    /**
     * A new listener on each call that only dismisses the dialog it was clicked in.
     */
    private static DialogInterface.OnClickListener createDismissListener() {
        return new DismissClickListener();
    }

    /**
     * The cast needs an AlertDialog, such as one from creatDialog; any other Dialog throws
     * ClassCastException. whichButton is a DialogInterface button constant such as
     * BUTTON_POSITIVE.
     */
    public static void addDialogButton(Dialog dialog, int whichButton, int textResId) {
        ((AlertDialog) dialog).setButton(whichButton, getString(dialog.getContext(), textResId), createDismissListener());
    }

    public static void addDialogButton(Dialog dialog, int whichButton, int textResId, DialogInterface.OnClickListener listener) {
        ((AlertDialog) dialog).setButton(whichButton, getString(dialog.getContext(), textResId), listener);
    }

    public static void addDialogButton(Dialog dialog, int whichButton, String text) {
        ((AlertDialog) dialog).setButton(whichButton, text, createDismissListener());
    }

    public static void addDialogButton(Dialog dialog, int whichButton, String text, DialogInterface.OnClickListener listener) {
        ((AlertDialog) dialog).setButton(whichButton, text, listener);
    }

    /**
     * The loop runs over textResIds, so whichButtons needs at least as many entries. A null
     * whichButtons adds nothing. All buttons share one listener, which tells them apart by its
     * which argument.
     */
    public static void addDialogButtons(Dialog dialog, int[] whichButtons, int[] textResIds, DialogInterface.OnClickListener listener) {
        if (whichButtons != null) {
            for (int i = 0; i < textResIds.length; i++) {
                ((AlertDialog) dialog).setButton(whichButtons[i], getString(dialog.getContext(), textResIds[i]), listener);
            }
        }
    }

    /**
     * Here texts sets the count, so whichButtons must be at least as long.
     */
    public static void addDialogButtons(Dialog dialog, int[] whichButtons, String[] texts, DialogInterface.OnClickListener listener) {
        if (whichButtons != null) {
            for (int i = 0; i < texts.length; i++) {
                ((AlertDialog) dialog).setButton(whichButtons[i], texts[i], listener);
            }
        }
    }

    public static void addProgressDialogButton(ProgressDialog progressDialog, int textResId, int whichButton) {
        progressDialog.setButton(whichButton, getString(progressDialog.getContext(), textResId), createDismissListener());
    }

    public static void addProgressDialogButton(ProgressDialog progressDialog, String text, int whichButton) {
        progressDialog.setButton(whichButton, text, createDismissListener());
    }

    /**
     * Here whichButtons sets the count, so textResIds must be at least as long.
     */
    public static void addProgressDialogButtons(ProgressDialog dialog, int[] whichButtons, int[] textResIds, DialogInterface.OnClickListener listener) {
        if (whichButtons != null) {
            for (int i = 0; i < whichButtons.length; i++) {
                dialog.setButton(whichButtons[i], getString(dialog.getContext(), textResIds[i]), listener);
            }
        }
    }

    /**
     * Button i gets listener[i]; a null listener array adds no buttons at all.
     */
    public static void addProgressDialogButtons(ProgressDialog dialog, int[] whichButtons, int[] textResIds, DialogInterface.OnClickListener[] listener) {
        if (whichButtons != null && listener != null) {
            for (int i = 0; i < whichButtons.length; i++) {
                dialog.setButton(whichButtons[i], getString(dialog.getContext(), textResIds[i]), listener[i]);
            }
        }
    }

    public static void addProgressDialogButtons(ProgressDialog dialog, int[] whichButtons, String[] texts, DialogInterface.OnClickListener listener) {
        if (whichButtons != null) {
            for (int i = 0; i < whichButtons.length; i++) {
                dialog.setButton(whichButtons[i], texts[i], listener);
            }
        }
    }

    /**
     * Pairs texts[i] and listener[i] with whichButtons[i]; a null whichButtons or listener array
     * adds nothing.
     */
    public static void addProgressDialogButtons(ProgressDialog dialog, int[] whichButtons, String[] texts, DialogInterface.OnClickListener[] listener) {
        if (whichButtons != null && listener != null) {
            for (int i = 0; i < whichButtons.length; i++) {
                dialog.setButton(whichButtons[i], texts[i], listener[i]);
            }
        }
    }

    /**
     * setCancelable(false) stops the back key from closing these dialogs. They close through an
     * added button or a dismiss call.
     */
    public static Dialog creatDialog(Context c, int title, int message) {
        return new AlertDialog.Builder(c).setTitle(getString(c, title)).setMessage(getString(c, message)).setCancelable(false).create();
    }

    public static Dialog creatDialog(Context c, int title, String message) {
        return new AlertDialog.Builder(c).setTitle(getString(c, title)).setMessage(message).setCancelable(false).create();
    }

    /**
     * The given view is shown below the message.
     */
    public static Dialog creatDialog(Context c, int title, String message, View view) {
        return new AlertDialog.Builder(c).setTitle(getString(c, title)).setMessage(message).setView(view).setCancelable(false).create();
    }

    public static Dialog creatDialog(Context c, String title, int message) {
        return new AlertDialog.Builder(c).setTitle(title).setMessage(getString(c, message)).setCancelable(false).create();
    }

    public static Dialog creatDialog(Context c, String title, String message) {
        return new AlertDialog.Builder(c).setTitle(title).setMessage(message).setCancelable(false).create();
    }

    public static ProgressDialog creatProgressDialog(Context c) {
        return new ProgressDialog(c);
    }

    public static ProgressDialog creatProgressDialog(Context c, int title, int message) {
        // Reads message through Resources directly, which gives the same string getString would.
        return creatProgressDialog(c, getString(c, title), c.getResources().getString(message));
    }

    public static ProgressDialog creatProgressDialog(Context c, int title, String message) {
        return creatProgressDialog(c, getString(c, title), message);
    }

    /**
     * Back still cancels this dialog because it is cancelable. MenuKeyListener consumes only the
     * search key.
     */
    public static ProgressDialog creatProgressDialog(final Context c, String title, final String message) {
        ProgressDialog pDialog = creatProgressDialog(c);
        pDialog.setTitle(title);
        pDialog.setMessage(message);
        pDialog.setOnKeyListener(new MenuKeyListener());
        pDialog.setCancelable(true);
        return pDialog;
    }

    /**
     * An unknown id makes Resources throw NotFoundException.
     */
    public static String getString(Context context, int id) {
        return context.getResources().getString(id);
    }

    /**
     * monthOfYear counts from zero, as DatePickerDialog expects. DateSetAdapter hands the operator
     * the picked date as year-MM-dd. A new holder per call means each dialog reports only to its
     * own operator.
     */
    public static void showDateDialog(Context context, DateCallback operator, int year, int monthOfYear, int dayOfMonth) {
        final PickerListenerHolder holder = new PickerListenerHolder();
        holder.setDateInterface(operator);
        DatePickerDialog datePickDialog = new DatePickerDialog(context, holder.dateSetListener, year, monthOfYear,
            dayOfMonth);
        datePickDialog.show();
    }

    /**
     * The operator gets HH:mm:ss in 24-hour form whatever is24HourView says, because
     * TimeSetAdapter formats it that way.
     */
    public static void showTimeDialog(Context context, TimeCallback operator, int hourOfDay, int minute,
        boolean is24HourView) {
        final PickerListenerHolder holder = new PickerListenerHolder();
        holder.setTimeInterface(operator);
        TimePickerDialog timePickDialog = new TimePickerDialog(context, holder.timeSetListener, hourOfDay, minute,
            is24HourView);
        timePickDialog.show();
    }

    /**
     * info is a string resource id here; the String overloads take the text itself.
     */
    public static void showToasShort(Context context, int info) {
        Toast.makeText(context, info, Toast.LENGTH_SHORT).show();
    }

    public static void showToasShort(Context context, String info) {
        Toast.makeText(context, info, Toast.LENGTH_SHORT).show();
    }

    /**
     * sec is given to Toast as its duration, which takes Toast.LENGTH_SHORT or Toast.LENGTH_LONG,
     * not a count of seconds.
     */
    public static void showToast(Context context, int info, int sec) {
        Toast.makeText(context, info, sec).show();
    }

    public static void showToast(Context context, String info, int sec) {
        Toast.makeText(context, info, sec).show();
    }

    public static void showToastLong(Context context, int info) {
        Toast.makeText(context, info, Toast.LENGTH_LONG).show();
    }

    public static void showToastLong(Context context, String info) {
        Toast.makeText(context, info, Toast.LENGTH_LONG).show();
    }
}
