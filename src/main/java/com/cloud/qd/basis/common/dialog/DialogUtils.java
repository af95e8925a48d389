/*
 * Static helpers that build AlertDialogs and ProgressDialogs, add buttons to them, open date and
 * time pickers and show toasts, resolving resource ids through getString. Buttons added without a
 * listener get a DismissClickListener, so clicking them just closes the dialog. The plain Dialog
 * button helpers cast to AlertDialog, so they need dialogs such as those returned by creatDialog.
 */
package com.cloud.qd.basis.common.dialog;

import com.cloud.qd.basis.R;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.view.View;
import android.widget.Toast;

import com.cloud.qd.basis.android.widget.DateDialogListener;
import com.cloud.qd.basis.android.widget.PickerHolder;
import com.cloud.qd.basis.android.widget.TimeSetCallback;

public class DialogUtils {

  // action dismiss
  private static DialogInterface.OnClickListener createDismissListener() {
    // Each button gets its own listener instance, which dismisses whichever dialog invokes it.
    return new DismissClickListener();
  }

  // addDialogButton
  public static void addDialogButton(Dialog dialog, int which,
      int textResourceId) {
    ((AlertDialog) dialog).setButton(which, getString(dialog.getContext(),
        textResourceId), createDismissListener());
  }

  /**
   * Same as the overload above but with the caller's listener. A Dialog that isn't an AlertDialog
   * makes the cast throw ClassCastException.
   */
  public static void addDialogButton(Dialog dialog, int which,
      int textResourceId, DialogInterface.OnClickListener listener) {
    ((AlertDialog) dialog).setButton(which, getString(dialog.getContext(),
        textResourceId), listener);
  }

  // addDialogButton
  public static void addDialogButton(Dialog dialog, int which, String text) {
    ((AlertDialog) dialog).setButton(which, text, createDismissListener());
  }

  public static void addDialogButton(Dialog dialog, int which, String text,
      android.content.DialogInterface.OnClickListener listener) {
    ((AlertDialog) dialog).setButton(which, text, listener);
  }

  // addDialogButtons
  public static void addDialogButtons(Dialog dialog, int[] whichs,
      int[] textResourceIds, DialogInterface.OnClickListener listener) {
    // A null whichs leaves the dialog unchanged. Otherwise the loop runs over textResourceIds, so
    // whichs needs at least that many entries. All buttons share one listener, which can tell them
    // apart by its which argument.
    if (whichs == null) {
      return;
    }
    for (int i = 0; i < textResourceIds.length; i++) {
      ((AlertDialog) dialog).setButton(whichs[i], getString(dialog.getContext(),
          textResourceIds[i]), listener);
    }
  }

  public static void addDialogButtons(Dialog dialog, int[] whichs,
      String[] texts, DialogInterface.OnClickListener listener) {
    // The loop length here comes from texts, so whichs must be at least as long.
    if (whichs == null) {
      return;
    }
    for (int i = 0; i < texts.length; i++) {
      ((AlertDialog) dialog).setButton(whichs[i], texts[i], listener);
    }
  }

  // addProgressDialogButton
  public static void addProgressDialogButton(ProgressDialog dialog,
      int textResourceId, int which) {
    // The button gets a dismiss listener, so clicking it closes the progress dialog.
    dialog.setButton(which,
        getString(dialog.getContext(), textResourceId),
        createDismissListener());
  }

  public static void addProgressDialogButton(ProgressDialog dialog,
      String text, int which) {
    dialog.setButton(which, text, createDismissListener());
  }

  // addProgressDialogButtons

  public static void addProgressDialogButtons(ProgressDialog dialog,
      int[] whichs, int[] textResourceIds, DialogInterface.OnClickListener listener) {
    // The loop length here is whichs.length, so the text id array must be at least that long.
    if (whichs == null) {
      return;
    }
    for (int i = 0; i < whichs.length; i++) {
      dialog.setButton(whichs[i], getString(dialog.getContext(),
          textResourceIds[i]), listener);
    }
  }

  public static void addProgressDialogButtons(ProgressDialog dialog,
      int[] whichs, int[] textResourceIds, DialogInterface.OnClickListener[] Listeners) {
    // Returns without change if either whichs or Listeners is null. Otherwise button i gets
    // Listeners[i].
    if ((whichs == null) || (Listeners == null)) {
      return;
    }
    for (int i = 0; i < whichs.length; i++) {
      dialog.setButton(whichs[i],
          getString(dialog.getContext(), textResourceIds[i]), Listeners[i]);
    }
  }

  public static void addProgressDialogButtons(ProgressDialog dialog,
      int[] whichs, String[] texts, DialogInterface.OnClickListener listener) {
    if (whichs == null) {
      return;
    }
    for (int i = 0; i < whichs.length; i++) {
      dialog.setButton(whichs[i], texts[i], listener);
    }
  }

  public static void addProgressDialogButtons(ProgressDialog dialog,
      int[] whichs, String[] texts, DialogInterface.OnClickListener[] listeners) {
    if ((whichs == null) || (listeners == null)) {
      return;
    }
    for (int i = 0; i < whichs.length; i++) {
      dialog.setButton(whichs[i], texts[i], listeners[i]);
    }
  }

  /**
   * Builds the dialog with title and message from resources and a fixed title icon.
   * setCancelable(false) keeps the back key from cancelling it.
   */
  public static Dialog creatDialog(Context context, int titleId, int messageId) {
    AlertDialog.Builder builder = new AlertDialog.Builder(context);
    builder
        .setTitle(getString(context, titleId))
        .setIcon(R.drawable.ic_dialog_title)
        .setMessage(getString(context, messageId))
        .setCancelable(false);
    return builder.create();
  }

  public static Dialog creatDialog(Context context, int titleId, String message) {
    AlertDialog.Builder builder = new AlertDialog.Builder(context);
    builder.setTitle(getString(context, titleId))
        .setMessage(message)
        .setIcon(R.drawable.ic_dialog_title)
        .setCancelable(false);
    return builder.create();
  }

  /**
   * Shows both the message and the given layout view, and has no icon.
   */
  public static Dialog creatDialog(Context context, int titleId, String message,
      View layout) {
    AlertDialog.Builder builder = new AlertDialog.Builder(context);
    builder
        .setTitle(getString(context, titleId)).setMessage(message)
        .setView(layout).setCancelable(false);
    return builder.create();
  }

  /**
   * Unlike the titleId overloads, this one sets no icon.
   */
  public static Dialog creatDialog(Context context, String title, int messageId) {
    AlertDialog.Builder builder = new AlertDialog.Builder(context);
    builder.setTitle(title).setMessage(getString(context, messageId))
        .setCancelable(false);
    return builder.create();
  }

  public static Dialog creatDialog(Context context, String title, String message) {
    AlertDialog.Builder builder = new AlertDialog.Builder(context);
    builder.setTitle(title).setMessage(message).setCancelable(false);
    return builder.create();
  }

  public static ProgressDialog creatProgressDialog(Context context) {
    return new ProgressDialog(context);
  }

  public static ProgressDialog creatProgressDialog(Context context,
      int titleId, int messageId) {
    ProgressDialog progressDialog = null;
    // Returns null unless both ids are positive, so callers must check the result before showing
    // it. For example, messageId 0 yields null.
    if ((titleId > 0) && (messageId > 0)) {
      progressDialog = creatProgressDialog(context, getString(context, titleId),
          context.getResources().getString(messageId));
    }
    return progressDialog;
  }

  public static ProgressDialog creatProgressDialog(Context context,
      int titleId, String message) {
    return creatProgressDialog(context, getString(context, titleId), message);
  }

  public static ProgressDialog creatProgressDialog(Context context,
      String title, String message) {
    ProgressDialog progressDialog = creatProgressDialog(context);
    progressDialog.setTitle(title);
    progressDialog.setMessage(message);
    // Unlike creatDialog results, progress dialogs built here can be cancelled with the back key.
    progressDialog.setCancelable(true);
    return progressDialog;
  }

  public static String getString(Context context, int id) {
    return context.getResources().getString(id);
  }

  // showDateDialog
  public static void showDateDialog(Context context, DateDialogListener listener,
      int year, int monthOfYear, int dayOfMonth) {
    // PickerHolder takes the listener, and its dateSetListener field is what DatePickerDialog
    // calls back. monthOfYear follows DatePickerDialog's zero-based months, and the picker is
    // shown at once.
    PickerHolder dateInterface = new PickerHolder();
    dateInterface.setDateInterface(listener);
    new DatePickerDialog(context, dateInterface.dateSetListener, year,
        monthOfYear, dayOfMonth).show();
  }

  public static void showTimeDialog(Context context, TimeSetCallback listener,
      int hourOfDay, int minute, boolean is24HourView) {
    // Works the same way for time: the holder's timeSetListener relays the chosen hour and minute
    // to the callback.
    PickerHolder timeInterface = new PickerHolder();
    timeInterface.setTimeInterface(listener);
    new TimePickerDialog(context, timeInterface.timeSetListener,
        hourOfDay, minute, is24HourView).show();
  }

  // showToasShort
  public static void showToasShort(Context context, int resourceId) {
    Toast.makeText(context, resourceId, Toast.LENGTH_SHORT).show();
  }

  public static void showToasShort(Context context, String message) {
    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
  }

  // showToast
  public static void showToast(Context context, int resourceId, int duration) {
    Toast.makeText(context, resourceId, duration).show();
  }

  public static void showToast(Context context, String message, int duration) {
    Toast.makeText(context, message, duration).show();
  }

  // showToastLong
  public static void showToastLong(Context context, int resourceId) {
    Toast.makeText(context, resourceId, Toast.LENGTH_LONG).show();
  }

  public static void showToastLong(Context context, String message) {
    Toast.makeText(context, message, Toast.LENGTH_LONG).show();
  }

  /**
   * Fills the messageId format with the strings for txtId1 and txtId2 as its two arguments and
   * shows the result as a toast. For example, "%s must be later than %s" gets two field names.
   */
  public static void showToastShort(Context context, int txtId1, int txtId2,
      int messageId) {
    Resources r = context.getResources();
    String txt1 = r.getString(txtId1);
    String txt2 = r.getString(txtId2);
    String message = r.getString(messageId);
    String toastText = String.format(message, txt1, txt2);
    Toast.makeText(context, toastText, Toast.LENGTH_LONG).show();
  }

}
