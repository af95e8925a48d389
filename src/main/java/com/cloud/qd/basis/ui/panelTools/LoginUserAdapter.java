/*
 * Feeds a GridView with login-user cells, each showing a 1-based row number, the full name passed
 * through NumberUtil.ToSBC, and the user id. The adapter keeps its own list; appendToList,
 * appendToTopList, clear and update change that list and then call notifyDataSetChanged. getView
 * inflates a cell only when there is no view to recycle and caches its TextViews in a
 * LoginUserViewHolder. It tags numberText with the position and nameText with the cell view, so
 * LoginUserPreDrawListener can find the neighbouring cell in gridView and match the two heights.
 */
package com.cloud.qd.basis.ui.panelTools;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.cloud.qd.basis.datainfo.entity.LoginUserEntity;
import com.cloud.view.basis.util.NumberUtil;

import java.util.ArrayList;
import java.util.List;

public class LoginUserAdapter extends BaseAdapter {
	/**
	 * Package-private so LoginUserPreDrawListener can reach it through the holder and look up the
	 * left cell with getChildAt.
	 */
	GridView gridView;

	private Context context;

	/**
	 * The constructor copies the caller's elements into this list, so later changes to the
	 * caller's list are not seen here.
	 */
	private List<LoginUserEntity> items = new ArrayList<LoginUserEntity>();

	public LoginUserAdapter(GridView txtGrideView, Context context, List<LoginUserEntity> items) {
		this.gridView = txtGrideView;
		this.context = context;
		if (items != null) {
			this.items.clear();
			this.items.addAll(items);
		}
	}

	public void appendToList(List newItems) {
		if (newItems != null) {
			items.addAll(newItems);
			notifyDataSetChanged();
		}
	}

	public void appendToTopList(List newItems) {
		if (newItems != null) {
			items.addAll(0, newItems);
			notifyDataSetChanged();
		}
	}

	public void clear() {
		items.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position, not the entity; read entities through getList.
		return Integer.valueOf(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Returns the internal list itself, not a copy.
	 */
	public List getList() {
		return items;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LoginUserViewHolder holder;

		if (convertView == null) {
			holder = new LoginUserViewHolder(this);
			convertView = View.inflate(context, R.layout.loginuserpanel_item,
					null);
			holder.numberText = ((TextView) convertView.findViewById(R.id.loginuserItem_name_textview));
			holder.nameText = ((TextView) convertView.findViewById(R.id.loginuserItem_chinesename_textview));
			holder.userIdText = ((TextView) convertView.findViewById(R.id.loginuserItem_userid_textview));
			convertView.setTag(holder);

			// Runs only for a newly inflated view, so each cell view sets up its pre-draw listener
			// once.
			holder.update();
		} else {
			holder = (LoginUserViewHolder) convertView.getTag();
		}

		// Shown as a 1-based number: position 0 displays "1".
		holder.numberText.setText((position + 1) + "");

		String fullName = NumberUtil.ToSBC(((LoginUserEntity) items
				.get(position)).getEfullname());

		holder.nameText.setText(fullName);

		holder.userIdText.setText(((LoginUserEntity) items.get(position))
				.getUserid());

		// These tags are what LoginUserPreDrawListener reads: the position decides whether a cell
		// is a right cell, and the view is the cell whose height is compared.
		holder.numberText.setTag(Integer.valueOf(position));
		holder.nameText.setTag(convertView);

		return convertView;
	}

	public void update(List items) {
		this.items.clear();
		this.items.addAll(items);

		notifyDataSetChanged();
	}
}
