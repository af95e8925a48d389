/*
 * Feeds a list view with partner rows kept in a private Vector of BtypeEntity, filled from the
 * Vector passed to the constructor or to setViewData. getView reuses row views through a
 * CallViewHolder stored as the view tag, then fills the holder's text views and call button from
 * the entity at that position. setViewData replaces the whole list and asks the list view to
 * redraw.
 */
package com.cloud.qd.basis.ui.tasksearch;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.cloud.qd.basis.datainfo.entity.BtypeEntity;

import java.util.Vector;

class CompanyListAdapter extends BaseAdapter {

	final Activity_SearchCompany activity;
	
	/**
	 * Copies vec's elements instead of keeping vec itself, so later changes to the caller's Vector
	 * don't show until setViewData runs. The companies initializer runs before this body even
	 * though it is declared below, so the field is never null here.
	 */
	public CompanyListAdapter(Activity_SearchCompany act,Vector vec){
		this.activity = act;
		companies.removeAllElements();
		companies.addAll(vec);	
	}
	
	private Vector<BtypeEntity> companies = new Vector<BtypeEntity>();


	@Override
	public int getCount() {
		return companies.size();
	}

	@Override
	public Object getItem(int position) {
		BtypeEntity pe = this.companies.elementAt(position);
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		CallViewHolder temp;
		// A null convertView means no recycled row exists, so one is inflated and its holder is
		// stored as the tag. Otherwise the stored tag is reused, so findViewById runs only once
		// per row view.
		if (convertView == null) {
			temp = new CallViewHolder(this);

			convertView = this.activity.getLayoutInflater().inflate(
					R.layout.activity_participant_child_item_adapter_callback,
					null);
			temp.nameText = (TextView) convertView
					.findViewById(R.id.tv_companyName);
			temp.contactText = (TextView) convertView
					.findViewById(R.id.tv_companyNo);
			temp.addressText = (TextView) convertView
					.findViewById(R.id.tv_companyKindPart);
			temp.phoneText = (TextView) convertView.findViewById(R.id.tv_phone);
			temp.callButton = (Button) convertView.findViewById(R.id.btn_call);

			convertView.setTag(temp);
		} else {
			temp = (CallViewHolder) convertView.getTag();
		}
		BtypeEntity btypeEntity = this.companies.elementAt(position);
		// busercode is shown in contactText and bfullname in nameText, whatever the local names
		// suggest.
		String name = btypeEntity.getBusercode();
		String number = btypeEntity.getBfullname();
		int prop = btypeEntity.getIsClient();

		// A null phone is shown as empty text.
		String phone = btypeEntity.getPhone() == null ? "" : btypeEntity.getPhone() + "";

		// All four text views are disabled on every bind, for new rows and recycled rows alike.
		temp.contactText.setEnabled(false);
		temp.nameText.setEnabled(false);
		temp.addressText.setEnabled(false);
		temp.phoneText.setEnabled(false);

		temp.contactText.setText(name);
		temp.nameText.setText(number);
		// isClient 10 (the partner type inbound documents pick) shows tasksearch_text1. Every other value shows tasksearch_text2.
		if (prop == 10) {
			temp.addressText.setText(R.string.tasksearch_text1);
		} else {
			temp.addressText.setText(R.string.tasksearch_text2);
		}
		temp.phoneText.setText(phone);
		// The listener comes from the holder, so it is set again on the reused button at each
		// bind.
		temp.callButton.setOnClickListener(temp.callClickListener);
		return convertView;
	}

	/**
	 * Replaces the contents in place, then calls notifyDataSetChanged so the list view re-reads
	 * getCount and getView.
	 */
	public void setViewData(Vector<BtypeEntity> vec) {
		this.companies.removeAllElements();
		this.companies.addAll(vec);
		this.notifyDataSetChanged();
	}

}
