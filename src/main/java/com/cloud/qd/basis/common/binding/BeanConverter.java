/*
 * Copies values between plain bean objects and other data forms: column-name/value arrays, ksoap2
 * SoapObject results, XML strings and XmlDocumentReader content. The reflective paths pair each
 * declared field, except names starting with "v_", with a public method found by case-insensitive
 * name: setters for input, no-argument getters for output. Input text is then converted to the
 * field's type, either String or one of the int, long, boolean, double and float types. Beans that
 * implement KvmSerializable are filled through their indexed property API instead. getXml builds
 * on vb2Objarray. All members are static and share no state.
 */
package com.cloud.qd.basis.common.binding;

import android.util.Xml;

import com.cloud.qd.basis.android.log.Logger;
import com.cloud.qd.basis.android.xml.XmlDocumentReader;
import com.cloud.qd.basis.datainfo.AbsValueBean;
import com.cloud.view.basis.util.StringUtil;

import java.io.IOException;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.xmlpull.v1.XmlSerializer;

/**
 * VB数据转换类
 * 
 */
public class BeanConverter {

    /**
     * Fills the bean's indexed properties from parallel arrays, where fileds[i] names the column
     * holding values[i]; the values array needs at least as many entries as fileds.
     */
    public static void SQL2VB(String[] fileds, String[] values, AbsValueBean vb) {
        // Keys are lower-cased so that column names match property names regardless of case.
        HashMap<String, String> map = new HashMap<String, String>();

        for (int i = 0; i < fileds.length; i++) {
            // Values that StringUtil.toTrim reduces to an empty string are left out, so such a
            // column never overwrites the bean's current value.
            if (!StringUtil.toTrim(values[i]).equals("")) {
                // If two column names differ only in case, the later one in the array wins.
                map.put(fileds[i].toLowerCase(), values[i]);
            }
        }
        int classnum = vb.getPropertyCount();

        for (int i = 0; i < classnum; i++) {
            PropertyInfo info = new PropertyInfo();
            vb.getPropertyInfo(i, info);
            // For example, a column "USER_ID" with value "7" is stored as "user_id" and is found
            // here for a property named "User_Id".
            Object colum_value = map.get(info.name.toLowerCase());
            if (colum_value != null) // 如果不为空则设置该字段的值
            {
                // Properties that have no non-empty column keep whatever value they already had.
                vb.setProperty(i, colum_value);
            }
        }
    }

    /**
     * Sets the bean's fields through their setters, reading from the SoapObject itself when key is
     * null or empty, or otherwise from its child property named key.
     */
    private static void setFieldsFromSoap(Object vb, String key,
            SoapObject soapobject) {

        Object value = null;
        if ((key != null) && !key.equals("")) {
            try {
                // If the lookup throws, the error is logged and value stays null.
                value = soapobject.getProperty(key);
            } catch (RuntimeException e) {
                Logger.e(e.getMessage());
            }
        } else {
            value = soapobject;
        }

        // The check is on the soapobject argument, but the cast is applied to value. The one
        // caller in this class passes an empty key, so there value is soapobject itself.
        if (soapobject instanceof SoapObject) {
            SoapObject currentSoapObject = (SoapObject) value;

            Class<?> cls = vb.getClass();
            // getDeclaredFields returns only the fields declared by the bean's own class, while
            // getMethods returns public methods, including inherited ones.
            Field[] Fields = cls.getDeclaredFields();
            java.lang.reflect.Method[] Methods = cls.getMethods();

            HashMap<String, Field> Metstodlist = new HashMap<String, Field>();
            int i = Fields.length;
            for (int a = 0; a < i; a++) {
                String fname = Fields[a].getName();
                if (isFieldName(fname)) {
                    // The map key is "set" plus the lower-cased field name, so a field "userName"
                    // is keyed "setusername" and later matches a method "setUserName".
                    Metstodlist.put("set" + fname.toLowerCase(), Fields[a]);
                }
            }

            i = Methods.length;
            for (int a = 0; a < i; a++) {
                // Method names are lower-cased the same way, which makes the match with the field
                // map case-insensitive.
                String mname = Methods[a].getName().toLowerCase();
                Object paraobj = Metstodlist.get(mname);
                int b = Methods[a].getParameterTypes().length;
                // Only one-argument methods count as setters; an overload with another arity that
                // has the same name is skipped.
                if ((paraobj != null) && (b == 1)) {
                    try {
                        Field f = (Field) paraobj;
                        // Class.toString gives "class java.lang.String" for String, so this branch
                        // is taken only for String fields.
                        if (f.getType().toString()
                                .equals("String".getClass().toString())) // String
                        {
                            // The SOAP property name is the field name with its first letter
                            // upper-cased; for field "userName" the value of property "UserName"
                            // is passed, converted with toString.
                            Methods[a]
                                    .invoke(vb,
                                            currentSoapObject
                                                    .getProperty(
                                                            String.valueOf(
                                                                    f.getName()
                                                                            .substring(
                                                                                    0,
                                                                                    1))
                                                                    .toUpperCase()
                                                                    + f.getName()
                                                                            .substring(
                                                                                    1))
                                                    .toString());
                        } else if (f.getType().toString().equals("int")
                                || f.getType().getName()
                                        .equals("java.lang.Integer")) // int
                        {
                            // For field "age" of type int, property "Age" with text "42" becomes
                            // Integer 42. Text that is not a number throws NumberFormatException.
                            Methods[a]
                                    .invoke(vb,
                                            new Integer(
                                                    currentSoapObject
                                                            .getProperty(
                                                                    String.valueOf(
                                                                            f.getName()
                                                                                    .substring(
                                                                                            0,
                                                                                            1))
                                                                            .toUpperCase()
                                                                            + f.getName()
                                                                                    .substring(
                                                                                            1))
                                                            .toString()));
                        } else if (f.getType().toString().equals("long")
                                || f.getType().getName()
                                        .equals("java.lang.Long")) // long
                        {
                            Methods[a]
                                    .invoke(vb,
                                            new Long(
                                                    currentSoapObject
                                                            .getProperty(
                                                                    String.valueOf(
                                                                            f.getName()
                                                                                    .substring(
                                                                                            0,
                                                                                            1))
                                                                            .toUpperCase()
                                                                            + f.getName()
                                                                                    .substring(
                                                                                            1))
                                                            .toString()));
                        } else if (f.getType().toString().equals("boolean")
                                || f.getType().getName()
                                        .equals("java.lang.Boolean")) // boolean
                        {
                            // Boolean.valueOf gives true only for the text "true", ignoring case;
                            // any other text, such as "1", gives false.
                            Methods[a]
                                    .invoke(vb,
                                            Boolean.valueOf(currentSoapObject
                                                    .getProperty(
                                                            String.valueOf(
                                                                    f.getName()
                                                                            .substring(
                                                                                    0,
                                                                                    1))
                                                                    .toUpperCase()
                                                                    + f.getName()
                                                                            .substring(
                                                                                    1))
                                                    .toString()));
                        } else if (f.getType().toString().equals("double")
                                || f.getType().getName()
                                        .equals("java.lang.Double")) // double
                        {
                            Methods[a]
                                    .invoke(vb,
                                            new Double(
                                                    currentSoapObject
                                                            .getProperty(
                                                                    String.valueOf(
                                                                            f.getName()
                                                                                    .substring(
                                                                                            0,
                                                                                            1))
                                                                            .toUpperCase()
                                                                            + f.getName()
                                                                                    .substring(
                                                                                            1))
                                                            .toString()));
                        } else if (f.getType().toString().equals("float")
                                || f.getType().getName()
                                        .equals("java.lang.Float")) // float
                        {
                            // Fields of any type not handled by these branches are left unchanged.
                            Methods[a]
                                    .invoke(vb,
                                            new Float(
                                                    currentSoapObject
                                                            .getProperty(
                                                                    String.valueOf(
                                                                            f.getName()
                                                                                    .substring(
                                                                                            0,
                                                                                            1))
                                                                            .toUpperCase()
                                                                            + f.getName()
                                                                                    .substring(
                                                                                            1))
                                                            .toString()));
                        }
                    } catch (IllegalArgumentException e) {
                        // NumberFormatException is a subclass of IllegalArgumentException, so a
                        // failed number conversion ends up here. Only that one field is skipped,
                        // and the loop goes on.
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (InvocationTargetException e) {
                        e.printStackTrace();
                    } catch (RuntimeException e) {
                        // A missing SOAP property surfaces as a RuntimeException; it is logged and
                        // only that field is skipped.
                        Logger.d(e.getMessage());
                    }
                }
            }
        }
    }

    /**
     * Returns false only for names longer than two characters that start with "v_" in any case.
     * "v_name" is excluded, while "v_" alone and "value" are kept.
     */
    private static boolean isFieldName(String fname) {
        return !((fname.length() > 2) && fname.substring(0, 2)
                .equalsIgnoreCase("v_"));
    }

    /**
     * Serializes the bean's getter values, gathered by vb2Objarray, as an XML document with the
     * root element "comsoft" and one child element per field, named after the field. The result is
     * an empty string if serializing fails.
     */
    @SuppressWarnings("unchecked")
    public static String getXml(Object object) {
        String xmlstring = "";
        Map.Entry entity;
        HashMap<String, Object> data = null;
        XmlSerializer serializer = Xml.newSerializer();
        StringWriter writer = new StringWriter();
        try {
            serializer.setOutput(writer);
            // Writes an XML declaration with UTF-8 encoding and standalone set to true.
            serializer.startDocument("UTF-8", true);
            data = vb2Objarray(object);
            serializer.startTag("", "comsoft");

            // vb2Objarray returns a new map in every case, so this block runs even for a bean with
            // no matching getters; that case produces an empty root element.
            if (data != null) {
                // HashMap iteration order is not defined, so the order of the child elements does
                // not follow the order of the fields.
                for (Iterator entries = data.entrySet().iterator(); entries
                        .hasNext();) {
                    entity = (Map.Entry) entries.next();
                    Object value = entity.getValue();
                    String key = (String) entity.getKey();
                    serializer.startTag("", key);
                    // Values are never null here, because vb2Objarray stores "" for a null getter
                    // result.
                    serializer.text(value.toString());
                    serializer.endTag("", key);
                }
                serializer.endTag("", "comsoft");
                serializer.endDocument();
                // The string is taken only once the document is complete, so any exception caught
                // below leaves the result as "".
                xmlstring = writer.toString();
            }
        } catch (IllegalArgumentException e) {
            Logger.e(e.getMessage());
        } catch (IllegalStateException e) {
            Logger.e(e.getMessage());
        } catch (IOException e) {
            Logger.e(e.getMessage());
        } finally {
            if (data != null) {
                // The map was created only for this call, so clearing it affects no other code.
                data.clear();
            }
        }

        return xmlstring;
    }

    /**
     * 将soap结果数据转换成VB传出参数
     * 
     * @param vb
     *            VB
     * @param soapObject
     *            soap结果
     */
    public static void setParamFromSoapobject(Object vb, SoapObject soapObject) {
        // In this branch the bean must also be an AbsValueBean, because the cast below is made
        // without a check.
        if (vb instanceof KvmSerializable) {
            int i = soapObject.getPropertyCount();
            int j = ((AbsValueBean) vb).getPropertyCount();
            for (int p = 0; p < i; p++) {
                PropertyInfo pi = new PropertyInfo();
                soapObject.getPropertyInfo(p, pi);
                Object disc = soapObject.getProperty(p);
                // A child that is a SoapObject with at least one property is replaced by its first
                // property. Only one level is unwrapped this way, and empty or non-SoapObject
                // children are kept as they are.
                if ((!(disc instanceof SoapObject)) || (disc == null)
                        || ((SoapObject) disc).getPropertyCount() <= 0)
                    ;
                else {
                    disc = ((SoapObject) disc).getProperty(0);
                }
                // Only primitive values are copied. Children that are still SoapObjects after
                // unwrapping are ignored.
                if (disc instanceof SoapPrimitive) {
                    for (int k = 0; k < j; k++) {
                        PropertyInfo pi2 = new PropertyInfo();
                        ((AbsValueBean) vb).getPropertyInfo(k, null, pi2);
                        // Names are compared without regard to case. For example, SOAP property
                        // "UserName" holding a wrapped primitive "abc" sets the bean property
                        // "username" to "abc".
                        if (pi.getName().toLowerCase()
                                .equals(pi2.getName().toLowerCase())) {
                            ((AbsValueBean) vb).setProperty(k,
                                    ((SoapPrimitive) disc).toString());
                            // Stops at the first matching bean property, so a later property with
                            // the same name ignoring case is never set.
                            break;
                        }
                    }
                }
            }
        } else {
            // Beans that do not implement KvmSerializable go through the reflective setter path,
            // reading properties from the top-level SoapObject.
            setFieldsFromSoap(vb, "", soapObject);
        }
    }

    /**
     * VB转化为Hash表
     * 
     * @param vb
     *            VB
     */
    @SuppressWarnings("unchecked")
    public static HashMap<String, Object> vb2Objarray(Object vb) {
        // Returns a map from each declared field name, in its original case, to the value returned
        // by the field's getter. Fields without a matching public no-argument getter are absent.
        HashMap<String, Object> data = new HashMap<String, Object>();

        Class cls = vb.getClass();
        Field[] Fields = cls.getDeclaredFields();
        java.lang.reflect.Method[] Methods = cls.getMethods();

        HashMap<String, Field> Metstodlist = new HashMap<String, Field>();
        for (Field f : Fields) {
            if (isFieldName(f.getName())) {
                // A field whose type prints as "boolean" is paired with an "is" getter, for
                // example "isactive"; every other field is paired with a "get" getter, for example
                // "getname".
                if (f.getType().toString().equals("boolean")
                        || f.getType().toString().equals("java.lang.Boolean")) {
                    // boolean b;==>isb();
                    Metstodlist.put(
                            "is" + f.getName().toLowerCase(), f);
                } else {
                    // b=false;getb();==>getb();
                    Metstodlist.put(
                            "get" + f.getName().toLowerCase(), f);
                }
            }
        }
        for (Method m : Methods) {
            String mname = m.getName().toLowerCase();
            Object paraobj = Metstodlist.get(mname);
            int b = m.getParameterTypes().length;
            // Only getters with no parameters are invoked.
            if ((paraobj != null) && (b == 0)) {
                try {
                    Field f = (Field) paraobj;
                    Object a = m.invoke(vb);
                    if (a == null) {
                        // A null getter result is stored as an empty string, so callers such as
                        // getXml can call toString on every value.
                        data.put(f.getName(), "");
                    } else {
                        data.put(f.getName(), a);
                    }
                } catch (IllegalArgumentException e) {
                    // A failed getter call is logged and that field is left out of the map; the
                    // other fields are still collected.
                    Logger.e(e.getMessage());
                } catch (IllegalAccessException e) {
                    Logger.e(e.getMessage());
                } catch (InvocationTargetException e) {
                    Logger.e(e.getMessage());
                }
            }

        }

        return data;
    }

    /**
     * 获取xml转换成vb
     * 
     * @param vb
     *            VB
     * @param xml
     *            xml
     */
    public static void xml2VB(Object vb, XmlDocumentReader xml) {
        // Does nothing when either argument is null. Otherwise it sets each matched field from the
        // text of the first XML element whose tag equals the field name.
        if ((vb != null) && (xml != null)) {
            Class cls = vb.getClass();
            Field[] Fields = cls.getDeclaredFields();
            java.lang.reflect.Method[] Methods = cls.getMethods();

            HashMap<String, Field> Metstodlist = new HashMap<String, Field>();
            for (Field f : Fields) {
                if (isFieldName(f.getName())) {
                    // The setter map is built the same way as in setFieldsFromSoap, so setter
                    // matching is case-insensitive and "v_" fields are excluded.
                    Metstodlist.put(
                            "set" + f.getName().toLowerCase(), f);
                }
            }
            for (Method m : Methods) {
                String mname = m.getName().toLowerCase();
                Object paraobj = Metstodlist.get(mname);
                int b = m.getParameterTypes().length;
                if ((paraobj != null) && (b == 1)) {
                    try {
                        Field f = (Field) paraobj;
                        if (f.getType().toString()
                                .equals("String".getClass().toString())) // String
                        {
                            // Unlike the SOAP path, the tag name is the field name exactly as
                            // declared, with no change of case. Only the first matching element is
                            // used, so each mapped field needs at least one such element.
                            m.invoke(
                                    vb,
                                    xml.getTextByTagName(f
                                            .getName())[0]);
                        } else if (f.getType().toString().equals("int")
                                || f.getType().getName()
                                        .equals("java.lang.Integer")) // int
                        {
                            // The text is parsed with the boxed type's String constructor; for
                            // example, "15" becomes Integer 15 for an int or Integer field.
                            m.invoke(
                                    vb,
                                    new Integer(
                                            xml.getTextByTagName(f
                                                    .getName())[0]));
                        } else if (f.getType().toString().equals("long")
                                || f.getType().getName()
                                        .equals("java.lang.Long")) // long
                        {
                            m.invoke(
                                    vb,
                                    new Long(
                                            xml.getTextByTagName(f
                                                    .getName())[0]));
                        } else if (f.getType().toString().equals("boolean")
                                || f.getType().getName()
                                        .equals("java.lang.Boolean")) // boolean
                        {
                            // As in the SOAP path, only text equal to "true", ignoring case, sets
                            // the field to true.
                            m.invoke(
                                    vb,
                                    Boolean.valueOf(xml
                                            .getTextByTagName(f.getName())[0]));
                        } else if (f.getType().toString().equals("double")
                                || f.getType().getName()
                                        .equals("java.lang.Double")) // double
                        {
                            m.invoke(
                                    vb,
                                    new Double(
                                            xml.getTextByTagName(f
                                                    .getName())[0]));
                        } else if (f.getType().toString().equals("float")
                                || f.getType().getName()
                                        .equals("java.lang.Float")) // float
                        {
                            m.invoke(
                                    vb,
                                    new Float(
                                            xml.getTextByTagName(f
                                                    .getName())[0]));
                        }
                    } catch (IllegalArgumentException e) {
                        // A NumberFormatException from the parsing above lands in this catch, as
                        // it extends IllegalArgumentException. The trace is printed and the
                        // remaining setters are still tried.
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (InvocationTargetException e) {
                        e.printStackTrace();
                    }

                }
            }
        }
    }
}
