/*
 * Flattens Android view trees and copies property values from AbsValueBean objects into the child
 * views whose tag equals a property name. It also builds rows of inflated entries inside a
 * LinearLayout panel. getAllChildViews lists the descendants, initUi_Data2UI matches tags to
 * property names through PropertyInfo and hands each match to bindValue, and the setUiValue
 * methods create one entry view per bean, bind it and append it to the panel. The static
 * currentActivity is shared state: only the BaseActivity overloads of getAllChildViews set it, and
 * bindValue reads it for MyEditText and Spinner, so it must be set before those widgets are bound.
 */
package com.cloud.view.basis.util;

import com.cloud.qd.basis.R;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.cloud.qd.basis.android.widget.ComboBox;
import com.cloud.qd.basis.android.widget.MyEditText;
import com.cloud.qd.basis.datainfo.AbsValueBean;
import com.cloud.qd.basis.ui.base.BaseActivity;
import com.cloud.qd.basis.ui.tasksearch.Activity_selectDraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.ksoap2.serialization.PropertyInfo;

public class ViewUtil {
	/**
	 * Holds whatever activity was last passed to a getAllChildViews overload; the setUiValue paths
	 * call the View-only overload, so they rely on an earlier call having set it.
	 */
	public static BaseActivity currentActivity;
	
	/**
	 * 方法名称：getAllChildViews 
	 * 功能：获取View下的所有子View，并记录当前BaseActivity
	 * 参数：@param baseActivity
	 * 参数：@param view
	 * 参数：@return
	 * 返回值：List<View>
	 */
	public static List<View> getAllChildViews(BaseActivity baseActivity,View view) {  
		currentActivity=baseActivity;
	    return ViewUtil.getAllChildViews(view);  
	}
	/**
	 * 方法名称：getAllChildViews 
	 * 功能：获取BaseActivity下的所有子View 
	 * 参数：@param baseActivity
	 * 参数：@return
	 * 返回值：List<View>
	 */
	public static List<View> getAllChildViews(BaseActivity baseActivity) {  
		currentActivity=baseActivity;
	    // The decor view is the window's root, so the list covers every view in the window.
	    View view = baseActivity.getWindow().getDecorView();  
		return ViewUtil.getAllChildViews(view);  
	}
	/**
	 * 方法名称：getAllChildViews 
	 * 功能：获取View下所有子View 
	 * 参数：@param view
	 * 参数：@return
	 * 返回值：List<View>
	 */
	public static List<View> getAllChildViews(View view) {  
		// Pre-order depth first, with the root itself excluded and a non-ViewGroup giving an empty
		// list; a root with children A (holding A1) and B yields [A, A1, B].
		List<View> allchildren = new ArrayList<View>();  
		if (view instanceof ViewGroup) {  
			ViewGroup vp = (ViewGroup) view;  
			for (int i = 0; i < vp.getChildCount(); i++) {  
				View viewchild = vp.getChildAt(i);  
				allchildren.add(viewchild);  
				allchildren.addAll(ViewUtil.getAllChildViews(viewchild));  
			}  
		}  
		return allchildren;  
	}
	
	/**
	 * 方法名称：initUi_Data2UI 
	 * 功能：将绑定 实体的属性值 赋给 相应的属性(绑定值为 EntityProperty属性名)的控件，
	 * 标记为 "ObjectOrderInView" 的控件显示序号
	 * 请规范UI控件绑定属性名称，不要弄错哟
	 * 返回值：void
	 */
	public static void initUi_Data2UI(int tag_Order,List<View> views,AbsValueBean valueObject, boolean editable) {
		if (valueObject != null) {
			int tnum = valueObject.getPropertyCount();
			for (int i = 0; i < views.size(); i++) {
				View view = views.get(i);				
				Object tag = view.getTag();
				if (tag==null) {
					continue;
				}
				String bindEntity = tag.toString();
				
				// A view tagged with the string "ObjectOrderInView" receives tag_Order, autoboxed,
				// instead of a bean property, so a TextView there shows the entry's position, such
				// as "3".
				if (tag.equals("ObjectOrderInView")) {
					
					bindValue(view, tag_Order, editable);

				} else {

					// With no break, every property whose name matches binds in turn, and the last
					// one wins.
					for (int d = 0; d < tnum; d++) {
						// A fresh PropertyInfo is used per index because getPropertyInfo fills in
						// the object it is given.
						PropertyInfo prinfo = new PropertyInfo();
						valueObject.getPropertyInfo(d, prinfo);
						if (prinfo.getName().equals(bindEntity)) {
							bindValue(view, valueObject.getProperty(d),editable);
						}
					}
				}
			}
		}
	}
	/**
	 * The order of the instanceof checks matters: EditText and CheckBox are TextView subclasses,
	 * so they must be tested before TextView. A null value leaves the text unchanged, but the
	 * enabled state is still applied for the text types and CheckBox.
	 */
	private static void bindValue(View view, Object obj, boolean editable) {
		view.setClickable(editable);
		if (view instanceof MyEditText) {
			MyEditText editText = (MyEditText) view;
			
			if (obj!=null) {
				editText.setText(obj.toString());				
			}
			// Passes the shared currentActivity as both arguments, so it must have been set by a
			// getAllChildViews overload.
			editText.addTouchListener(currentActivity, currentActivity);
			editText.setEnabled(editable);
		} else if((view instanceof EditText)) {
			if (obj!=null) {
				((EditText) view).setText(obj.toString());
			}
			((EditText) view).setEnabled(editable);

		} else if((view instanceof CheckBox)) {
			// The value must be an integer string: "0" unchecks and "1" or any other nonzero
			// number checks, while non-numeric text throws NumberFormatException.
			if (obj!=null) 
				((CheckBox) view).setChecked(Integer.parseInt(obj.toString())!=0);
			((CheckBox) view).setEnabled(editable);
		}else if(view instanceof TextView){
			if (obj!=null) {
				((TextView) view).setText(obj.toString());
			}
			((TextView) view).setEnabled(editable);			
		}else if (view instanceof Spinner) {
			if (obj!=null) {
				// Shows only the value itself as a one-item list; the cast means a non-String
				// value throws ClassCastException, and with null the enabled state is left
				// untouched.
				String[] array = {(String)obj};
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(currentActivity, R.layout.window_spinner_context_textblack, array);
				Spinner spinner = (Spinner) view;
				spinner.setAdapter(adapter);
				spinner.setEnabled(editable);
			}
		} else if (view instanceof ComboBox) {
			if (obj!=null) {
				String[] array = {(String)obj};
				ComboBox spinner = (ComboBox) view;
				spinner.setOption(array);
				spinner.setEnabled(editable);
			}
		}
	}
	/**
	 * Unlike the other overload, it has no "ObjectOrderInView" case and stops at the first
	 * property whose name matches.
	 */
	public static void initUi_Data2UI(List<View> views,AbsValueBean valueObject, boolean editable,
			Object... isOrderNot) {
		if (valueObject != null) {
			int tnum = valueObject.getPropertyCount();
			for (int i = 0; i < views.size(); i++) {
				View view = views.get(i);				
				Object tag = view.getTag();
				if(tag==null){
					continue;
				}
				String bindEntity = tag.toString();
				
				for (int d = 0; d < tnum; d++) {
					PropertyInfo prinfo = new PropertyInfo();
					valueObject.getPropertyInfo(d, prinfo);
					if (prinfo.getName().equals(bindEntity)) {					
						bindValue(view, valueObject.getProperty(d),editable);
						break;
					}
				}
			}
		}
	}

	/**
	 * isNextPage is passed on as the height of each entry's layout params, and entries are tagged
	 * 1, 2, 3 in Vector order.
	 */
	public static void setUiValue_PtypeEntity2UI(BaseActivity activity, LinearLayout panelServiceDangan, Vector objs,
			int viewId, int isNextPage, boolean editable) {
		int size = objs.size();		
		for (int i = 0; i < size; i++) {
			AbsValueBean valueObject = (AbsValueBean) objs.elementAt(i);			
			setUiValue_PtypeEntity2UI_OneEntity(activity, panelServiceDangan, valueObject,
					viewId, i+1, isNextPage, editable);			
		}
	}

	public static void setUiValue_PtypeEntity2UI(BaseActivity activity, LinearLayout panelServiceDangan, Vector objs,
			int viewId, boolean editable) {
		int size = objs.size();		
		for (int i = 0; i < size; i++) {
			AbsValueBean valueObject = (AbsValueBean) objs.elementAt(i);			
			// Every entry uses WRAP_CONTENT as its height.
			setUiValue_PtypeEntity2UI_OneEntity(activity, panelServiceDangan, valueObject,
					viewId, i+1, LinearLayout.LayoutParams.WRAP_CONTENT, editable);			
		}
	}

	/**
	 * A viewId of zero or less gives an empty LinearLayout, which has no children and so binds
	 * nothing. Both tag branches inflate the same way, and a null parent means the XML root's
	 * layout params are dropped, which is why params are set below.
	 */
	public static void setUiValue_PtypeEntity2UI_OneEntity(
			BaseActivity activity, LinearLayout panelServiceDangan,
			AbsValueBean valueObject, int viewId, int tag,
			int isNextPage, boolean editable) {
		LayoutInflater inflater = activity.getLayoutInflater();
		final View orderGroup;
		if (viewId>0) {
			if (tag == -1) {
				orderGroup = inflater.inflate(viewId, null);
			} else {
				orderGroup = inflater.inflate(viewId, null);
			}
			
		} else {
			orderGroup = new LinearLayout(activity);
		}
		// The activity serves as both click listeners, and the tag stored next lets them tell
		// which entry was pressed.
		orderGroup.setOnClickListener(activity);
		orderGroup.setOnLongClickListener(activity);
		orderGroup.setTag(tag);			
		// Width MATCH_PARENT, height from isNextPage and weight 1, so entries sharing a horizontal
		// row divide its space.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 
				isNextPage, 1);
		params.gravity = Gravity.CENTER;
		orderGroup.setLayoutParams(params);
		List<View> views = ViewUtil.getAllChildViews(orderGroup);

		// The entry's tag doubles as the order number; filler and "add" entries pass -1.
		ViewUtil.initUi_Data2UI(tag, views, valueObject, editable);

		panelServiceDangan.addView(orderGroup);
	}
	/**
	 * 方法名称：setUiValue_PtypeEntity2UI_SearchOrder 
	 * 功能：搜索，两个 筛选条件布局(带增加一行数据)
	 * 参数：@param activity
	 * 参数：@param panelServiceDangan
	 * 参数：@param objs
	 * 参数：@param viewId
	 * 参数：@param editable true可编辑
	 * 参数：@param someObj 不为null时追加新增一行的布局
	 * 返回值：void
	 */
	public static void setUiValue_PtypeEntity2UI_SearchOrder(BaseActivity activity, LinearLayout panelServiceDangan, 
			Vector objs, int viewId, boolean editable, Object someObj) {
		int size = objs.size();
		LinearLayout orderGroup = null;
		boolean appendAddEntry = !(someObj==null);
		if(size>0){
			// Activity_selectDraft gets one vertical wrapper per bean. Other activities pair beans
			// two per horizontal row, where an even i opens a new row, so three beans give rows
			// [1,2] and [3].
			if(activity instanceof Activity_selectDraft){
				for (int i = 0; i < size; i++) {
					AbsValueBean valueObject = (AbsValueBean) objs.elementAt(i);		
					orderGroup = new LinearLayout(activity);	
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT, 
							LinearLayout.LayoutParams.WRAP_CONTENT, 1);
					orderGroup.setLayoutParams(params);
					orderGroup.setOrientation(LinearLayout.VERTICAL);
					panelServiceDangan.addView(orderGroup);
					setUiValue_PtypeEntity2UI_OneEntity(activity, orderGroup, valueObject,
							viewId, i+1, -1, editable);			
				}
			}else{
				for (int i = 0; i < size; i++) {
					AbsValueBean valueObject = (AbsValueBean) objs.elementAt(i);		
					if(i%2==0){
						orderGroup = new LinearLayout(activity);	
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.MATCH_PARENT, 
								LinearLayout.LayoutParams.WRAP_CONTENT, 1);
						orderGroup.setLayoutParams(params);
						orderGroup.setOrientation(LinearLayout.HORIZONTAL);
						panelServiceDangan.addView(orderGroup);
					}
					setUiValue_PtypeEntity2UI_OneEntity(activity, orderGroup, valueObject,
							viewId, i+1, -1, editable);			
				}
			}
			// Runs for both branches. Without someObj, an odd count gets an empty filler entry,
			// viewId -1 and a null bean, in the last row's second slot; an empty objs adds nothing
			// at all, not even the add entry.
			if(!appendAddEntry){
				// odd count: fill the second half of the last row with an empty entry
				if(size%2!=0)
					setUiValue_PtypeEntity2UI_OneEntity(activity, orderGroup, null, 
							-1, -1, -1, editable);
			}
			else if(size%2!=0)
				// layout of the extra "add" entry
				setUiValue_PtypeEntity2UI_OneEntity(activity, orderGroup, null, 
						R.layout.linearylayout_more, -1, -1, editable);
			else{
				// An even count leaves no free slot, so the add entry starts its own row: four
				// beans give [1,2], [3,4], [add].
				orderGroup = new LinearLayout(activity);	
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, 
						LinearLayout.LayoutParams.WRAP_CONTENT, 1);
				orderGroup.setLayoutParams(params);
				orderGroup.setOrientation(LinearLayout.HORIZONTAL);
				panelServiceDangan.addView(orderGroup);
				setUiValue_PtypeEntity2UI_OneEntity(activity, orderGroup, null, 
						R.layout.linearylayout_more, -1, -1, editable);
			}
		}
	}
}
