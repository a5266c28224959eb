/*
 * Backs an expandable FAQ list in which each group is a FaqSection. The group row shows the
 * section's title, and every group has exactly one child row that shows its answer. Row layouts
 * are looked up by name through EmojiRegistry and inflated once per new row. A holder kept in the
 * view's tag then lets recycled rows skip findViewById.
 */
package com.zaltetro.lib.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import com.zaltetro.lib.ui.entity.FaqSection;
import com.zaltetro.lib.ui.widgets.EmojiRegistry;

public class FaqExpandableAdapter extends BaseExpandableListAdapter {

	private Context context;
	/**
	 * Each element must be a FaqSection, because getChild and getGroup cast to it without
	 * checking.
	 */
	private ArrayList groups;
	
	private LayoutInflater inflater;
	
	public FaqExpandableAdapter(Context context, ArrayList groups) {
		this.context = context;
		this.groups = groups;
		
		inflater = LayoutInflater.from(context);

	}
	
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// childPosition is ignored because each group has only one child, which is the section's
		// answer.
		return ((FaqSection)groups.get(groupPosition)).getAnswer();
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// The child id is its position inside the group, so it is always 0 here.
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		
    	// Stays null until one of the branches below either creates the holder or reads it back
    	// from a recycled row's tag.
    	FaqDetailViewHolder faqDetailViewHolder = null;
		
    	if (convertView == null) {
    		convertView = inflater.inflate(EmojiRegistry.getInstance(context).getLayoutId("zaltetro_faq_detailansweritem"), null);
    		
    		faqDetailViewHolder = new FaqDetailViewHolder();

    		// The holder keeps this TextView so that a recycled row can be refilled without
    		// searching its view tree again.
    		faqDetailViewHolder.textView = (TextView)convertView.findViewById(EmojiRegistry.getInstance(context).getViewId("zaltetro_faq_answer"));
    		convertView.setTag(faqDetailViewHolder);
    
    	}
    	else
    		faqDetailViewHolder = (FaqDetailViewHolder)convertView.getTag();
    	
    	// Colour and text are set on every call, new or recycled, so a reused row never keeps the
    	// previous answer.
    	faqDetailViewHolder.textView.setTextColor(Color.BLACK);
    	faqDetailViewHolder.textView.setText(getChild(groupPosition, childPosition).toString());

		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Fixed at one, which matches getChild returning a single answer per section.
		return 1;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return ((FaqSection)groups.get(groupPosition)).getTitle();
	}

	@Override
	public int getGroupCount() {
		// An empty list gives zero groups, so the list shows nothing.
		return groups.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Group ids are group positions, and hasStableIds below reports them as stable.
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {

    	FaqDetailViewHolder faqDetailViewHolder = null;
		
    	if (convertView == null) {
    		convertView = inflater.inflate(EmojiRegistry.getInstance(context).getLayoutId("zaltetro_faq_detailitem"), null);
    		
    		faqDetailViewHolder = new FaqDetailViewHolder();

    		// Uses the same holder type as the child rows, but looks up the question view id in
    		// the group layout.
    		faqDetailViewHolder.textView = (TextView)convertView.findViewById(EmojiRegistry.getInstance(context).getViewId("zaltetro_faq_question"));
    		convertView.setTag(faqDetailViewHolder);

    	}
    	else
    		faqDetailViewHolder = (FaqDetailViewHolder)convertView.getTag();
    	
    	faqDetailViewHolder.textView.setTextColor(Color.BLACK);
    	// getGroup returns the section title, and toString turns it into the displayed text.
    	faqDetailViewHolder.textView.setText(getGroup(groupPosition).toString());
    	
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
