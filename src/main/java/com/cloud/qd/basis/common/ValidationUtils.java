/*
 * Validates form controls found in an Activity or a given layout View. Each check returns either
 * an empty string when every control passes or the first formatted error message. Every check
 * reads control text by id and treats EditText and TextView alike. Anything else, including a view
 * that isn't found, counts as empty. The combined checks (autoCheck, autoCheckDate,
 * autoCheckValue) first run the non-empty check and go on to their length, date or range check
 * only when it returned "", so a caller gets one message at a time.
 */
package com.cloud.qd.basis.common;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cloud.view.basis.util.DateUtil;
import com.cloud.view.basis.util.StringUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 校验工具类
 * 
 */
public class ValidationUtils {
  public static String autoCheck(Activity context, int[] id, int[] ids,
      int[] lengthId, int[] errorId) {
    // Returns the non-empty message from errorId[0] if any control is blank. Only when all are
    // filled does it check lengths, using errorId[1], so errorId needs at least two entries and
    // id, ids and lengthId must line up index by index.
    String result = ValidationUtils.autoCheckIsnull(context, id, ids,
        errorId[0]);
    if (StringUtil.toTrim(result).equals("")) {
      result = ValidationUtils.autoCheckLength(context, id, ids, lengthId,
          errorId[1]);
    }
    return result;
  }

  public static String autoCheck(Activity context, int[] id, int[] ids,
      int[] lengthId, String[] errorMess) {
    // Runs the same two-stage check as the overload above, but errorMess[0] and errorMess[1] are
    // already format strings rather than resource ids.
    String result = ValidationUtils.autoCheckIsnull(context, id, ids,
        errorMess[0]);
    if (StringUtil.toTrim(result).equals("")) {
      result = ValidationUtils.autoCheckLength(context, id, ids, lengthId,
          errorMess[1]);
    }
    return result;
  }

  /**
   * 校验日期
   * 
   * @param context
   * @param Id
   * @param name
   * @param errorId
   *          序列1为非空验证错误提示语句，序列2为大于或等于验证错误提示语句
   * @return
   */
  public static String autoCheckDate(Activity context, int[] Id, int[] name,
      int isCompareEqual, int[] errorId, Date preDate) {
    // Dates are compared only after every control has passed the non-empty check with the message
    // from errorId[0].
    String result = autoCheckIsnull(context, Id, name, errorId[0]);
    if (StringUtil.toTrim(result).equals("")) {
      // Each control's text is parsed as yyyy-MM-dd and compared with preDate. The first failing
      // control stops the loop and returns errorId[1] formatted with that control's name from
      // name[i].
      for (int i = 0; i < Id.length; i++) {
        View v = context.findViewById(Id[i]);
        String val = "";
        if (v instanceof EditText) {
          val = ((EditText) v).getText().toString();
        } else if (v instanceof TextView) {
          val = ((TextView) v).getText().toString();
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date;
        try {
          date = sdf.parse(val);
          // isCompareEqual picks the direction. When it is nonzero, the control fails if
          // DateUtil.compare(date, preDate) is false; when it is zero, the control fails if that
          // call is true.
          if (isCompareEqual != 0) {
            if (!DateUtil.compare(date, preDate)) {
              String vname = context.getResources().getString(name[i]);
              return String.format(context.getResources().getString(
                  errorId[1]), vname);
            }
          } else {
            if (DateUtil.compare(date, preDate)) {
              String vname = context.getResources().getString(name[i]);
              return String.format(context.getResources().getString(
                  errorId[1]), vname);
            }
          }

        } catch (ParseException e) {
          // A value that doesn't parse as yyyy-MM-dd only prints the stack trace, so that control
          // yields no message and the loop moves on to the next one.
          e.printStackTrace();
        }
      }
    }
    return result;
  }

  /**
   * 校验控件非空
   * 
   * @param context
   * @param id
   *          待校验的控件id(数组
   * @param name
   *          校验控件的中文描述(数组
   * @param errorId
   *          传入的错误提示语
   * @return 如果返回空，则校验成功
   */
  public static String autoCheckIsnull(Activity context, int id[], int name[],
      int errorId) {
    // Resolves errorId to its string once, then hands the work to the String overload.
    return autoCheckIsnull(context, id, name, context.getResources().getString(
        errorId));
  }

  /**
   * 校验控件非空
   * 
   * @param context
   * @param id
   *          待校验的控件id(数组
   * @param name
   *          校验控件的中文描述(数组
   * @param errorMess
   *          传入的错误提示语
   * @return 如果返回空，则校验成功
   */
  public static String autoCheckIsnull(Activity context, int id[], int name[],
      String errorMess) {

    // Controls are checked in array order and the first blank one wins. For example, with three
    // ids where the second is empty, the message names name[1] and the third control is never
    // read.
    for (int i = 0; i < id.length; i++) {
      View v = context.findViewById(id[i]);
      String val = "";
      if (v instanceof EditText) {
        val = ((EditText) v).getText().toString();
      } else if (v instanceof TextView) {
        val = ((TextView) v).getText().toString();
      }
      if (StringUtil.toTrim(val).equals("")) {
        // errorMess is formatted with the single argument vname, so it should hold one %s for the
        // control's description.
        String vname = context.getResources().getString(name[i]);
        return String.format(errorMess, vname);
      }
    }

    return "";
  }

  /**
   * 校验控件非空
   * 
   * @param context
   * @param id
   *          待校验的控件id(数组
   * @param name
   *          校验控件的中文描述(数组
   * @param errorMess
   *          传入的错误提示语
   * @return 如果返回空，则校验成功
   */
  public static String autoCheckIsnull(Activity context, int id[], int name[],
      String errorMess, Object... args) {

    // Runs the same first-blank-wins scan as the overload without varargs.
    for (int i = 0; i < id.length; i++) {
      View v = context.findViewById(id[i]);
      String val = "";
      if (v instanceof EditText) {
        val = ((EditText) v).getText().toString();
      } else if (v instanceof TextView) {
        val = ((TextView) v).getText().toString();
      }
      if (StringUtil.toTrim(val).equals("")) {
        String vname = context.getResources().getString(name[i]);
        return String.format(errorMess, vname);
      }
    }

    return "";
  }

  /**
   * 校验控件非空
   * 
   * @param context
   * @param id
   *          待校验的控件id(数组
   * @param name
   *          校验控件的中文描述(数组
   * @param errorId
   *          传入的错误提示语
   * @return 如果返回空，则校验成功
   */
  public static String autoCheckIsnull2(Activity context, int id[], int name[],
      int errorId, View layoutView) {
    // Looks controls up inside layoutView instead of the Activity, so it can check a dialog or
    // inflated layout whose views aren't in the Activity's content. Only the message string comes
    // from context.
    return autoCheckIsnull2(layoutView, id, name, context.getResources()
        .getString(errorId));
  }

  public static String autoCheckIsnull2(View layoutView, int id[], int name[],
      String errorMess) {

    for (int i = 0; i < id.length; i++) {
      // Both the view lookup and the name lookup go through layoutView, so this overload needs no
      // Activity.
      View v = layoutView.findViewById(id[i]);
      String val = "";
      if (v instanceof EditText) {
        val = ((EditText) v).getText().toString();
      } else if (v instanceof TextView) {
        val = ((TextView) v).getText().toString();
      }
      if (StringUtil.toTrim(val).equals("")) {
        String vname = layoutView.getResources().getString(name[i]);
        return String.format(errorMess, vname);
      }
    }

    return "";
  }

  /**
   * 校验控件的输入长度(一个中文算两个字
   * 
   * @param context
   * @param id
   *          待检验的控件ID
   * @param name
   *          检验控件的中文描述
   * @param lengthId
   *          字符串中定义的控件最长长度
   * @param errorMess
   *          传入的错误提示语
   * @return 如果不为空，则出现提示语句
   */
  public static String autoCheckLength(Activity context, int id, int name,
      int lengthId, String errorMess) {
    String val = "";
    View v = context.findViewById(id);
    if (v instanceof EditText) {
      val = ((EditText) v).getText().toString();
    } else if (v instanceof TextView) {
      val = ((TextView) v).getText().toString();
    }
    // The limit is an integer resource rather than a literal, so each field's maximum lives in the
    // resource files.
    int len = context.getResources().getInteger(lengthId);
    val = StringUtil.toTrim(val);
    int valLength = val.length();
    // The counter starts at the character count and adds one for each char above 255, so such
    // characters count twice. For example, "ab中文" has length 4 and two wide chars, giving 6, which
    // fails a limit of 5.
    int counter = valLength;
    for (int i = 0; i < valLength; i++) {
      if (val.charAt(i) > 255)
        counter++;
    }
    if (counter > len) {
      String vname = context.getResources().getString(name);
      // The message takes two arguments, the control name and then the limit.
      return String.format(errorMess, vname, len);
    }
    return "";
  }

  /**
   * 校验控件的输入长度(一个中文算两个字
   * 
   * @param context
   * @param id
   *          待检验的控件ID
   * @param name
   *          检验控件的中文描述
   * @param lengthId
   *          字符串中定义的控件最长长度
   * @param errrorId
   *          传入的错误提示语
   * @return 如果不为空，则出现提示语句
   */
  public static String autoCheckLength(Activity context, int id[], int name[],
      int lengthId[], int errrorId) {
    // Resolves the message id once, then runs the array overload.
    return autoCheckLength(context, id, name, lengthId, context.getResources()
        .getString(errrorId));
  }

  /**
   * 校验控件的输入长度(一个中文算两个字
   * 
   * @param context
   * @param id
   *          待检验的控件ID
   * @param name
   *          检验控件的中文描述
   * @param lengthId
   *          字符串中定义的控件最长长度
   * @param errrorMess
   *          传入的错误提示语
   * @return 如果不为空，则出现提示语句
   */
  public static String autoCheckLength(Activity context, int id[], int name[],
      int lengthId[], String errrorMess) {
    // Walks the arrays in order, using lengthId[i] as the limit for id[i]. The first control over
    // its limit returns the message, and later controls are not checked.
    for (int i = 0; i < id.length; i++) {
      String val = "";
      View v = context.findViewById(id[i]);
      if (v instanceof EditText) {
        val = ((EditText) v).getText().toString();
      } else if (v instanceof TextView) {
        val = ((TextView) v).getText().toString();
      }
      int len = context.getResources().getInteger(lengthId[i]);
      val = StringUtil.toTrim(val);
      int valLength = val.length();
      int counter = valLength;
      for (int j = 0; j < valLength; j++) {
        if (val.charAt(j) > 255)
          counter++;
      }
      // The comparison is strict, so a weighted count exactly equal to len passes.
      if (counter > len) {
        String vname = context.getResources().getString(name[i]);
        return String.format(errrorMess, vname, len);
      }
    }
    return "";
  }

  /**
   * 校验数字控件的数值是否在范围内
   * 
   * @param context
   * @param id
   *          待校验的控件id
   * @param name
   *          控件的中文含义
   * @param valId
   *          数值范围的id存放于id[0]为最小值，id[1]为最大值
   * @param errorId
   *          错误提示语句 为非空校验错误提示语句，为数值范围错误提示语句
   * @return 如果返回空则不提示 核验成功
   */
  public static String autoCheckValue(Activity context, int[] id, int[] name,
      int[] valId, int[] errorId) {
    // Range checks run only after the non-empty check with errorId[0] has passed for every
    // control.
    String result = ValidationUtils
        .autoCheckIsnull(context, id, name, errorId[0]);
    if (StringUtil.toTrim(result).equals("")) {
      for (int i = 0; i < id.length; i++) {
        View v = context.findViewById(id[i]);
        String val = "";
        if (v instanceof EditText) {
          val = ((EditText) v).getText().toString();
        } else if (v instanceof TextView) {
          val = ((TextView) v).getText().toString();
        }
        // The bounds come from the string resources valId[0] (min) and valId[1] (max), parsed as
        // doubles. The same bounds apply to every control in id.
        double min = Double.valueOf(context.getResources().getString(valId[0]));
        double max = Double.valueOf(context.getResources().getString(valId[1]));
        // Text that isn't a valid number makes Double.valueOf throw NumberFormatException out of
        // this method, since only blank input was screened before.
        double dval = Double.valueOf(StringUtil.toTrim(val));
        // Both bounds are inclusive: with min 1 and max 100, a value of 100 passes and 100.5
        // fails.
        if (dval > max || dval < min) {
          String vname = context.getResources().getString(name[i]);
          // min and max are passed as strings built from the doubles, so a resource value "1"
          // appears as "1.0" in the message.
          return String.format(context.getResources().getString(
              errorId[1]), vname, min + "", max + "");
        }
      }
    }
    return result;
  }

  /**
   * 核验控件的值的大小和非空
   * 
   * @param context
   * @param id
   *          待校验的控件id(数组
   * @param name
   *          与id对应的控件的名字
   * @param valId
   *          核验的值的范围 小于为第一个元素，大于为第二个元素
   * @param errorId
   *          序列1为非空验证错误提示语句，序列2为大于或数值范围验证错误提示语句
   * @return
   */
  public static String autoCheckValue(Activity context, int[] id, int[] name,
      int[] valId, int[] errorId, View layoutView) {
    // The non-empty check runs against layoutView through autoCheckIsnull2.
    String result = ValidationUtils.autoCheckIsnull2(context, id, name,
        errorId[0], layoutView);
    if (StringUtil.toTrim(result).equals("")) {
      for (int i = 0; i < id.length; i++) {
        // Controls come from layoutView, while bounds and names come from context resources.
        View v = layoutView.findViewById(id[i]);
        String val = "";
        if (v instanceof EditText) {
          val = ((EditText) v).getText().toString();
        } else if (v instanceof TextView) {
          val = ((TextView) v).getText().toString();
        }
        double min = Double.valueOf(context.getResources().getString(valId[0]));
        double max = Double.valueOf(context.getResources().getString(valId[1]));
        double dval = Double.valueOf(StringUtil.toTrim(val));
        if (dval > max || dval < min) {
          String vname = context.getResources().getString(name[i]);
          return String.format(context.getResources().getString(
              errorId[1]), vname, min + "", max + "");
        }
      }
    }
    return result;
  }

}
