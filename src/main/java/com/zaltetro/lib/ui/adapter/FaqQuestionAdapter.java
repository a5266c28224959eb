/*
 * Adapts a list of FaqQuestion items into rows that show each question's content in black. A new
 * row's layout is inflated by name, and its TextView is cached in a holder stored as the view's
 * tag. Every getView call then attaches a new click listener bound to the question now shown,
 * which opens the detail screen. It also attaches a new context-menu listener built around this
 * adapter.
 */
package com.zaltetro.lib.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import com.zaltetro.lib.ui.entity.FaqQuestion;
import com.zaltetro.lib.ui.widgets.EmojiRegistry;

/**
 * <p> FAQ question list adapter
 *
 */
public class FaqQuestionAdapter extends BaseAdapter {

	/*
	 * 数据 List<FaqQuestion>
	 */
	private List items;
	
	/**
	 * Created once from the context in the constructor and used for every new row.
	 */
	private LayoutInflater inflater;
	
	/**
	 * Package-private so that the click and context-menu listeners can start activities with it.
	 */
	Context context = null;
    
    public FaqQuestionAdapter(Context context, List items){
        this.context = context;
        this.items = items;
        
        inflater = LayoutInflater.from(context);
    }
    
    @Override
    public int getCount() {
        // Each element must be a FaqQuestion, because getView casts to it.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are row positions.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
	
    	FaqQuestionViewHolder faqQuestionViewHolder = null;
		
    	if (convertView == null) {
    		convertView = inflater.inflate(EmojiRegistry.getInstance(context).getLayoutId("zaltetro_faq_sectionitem"), null);
    		
    		faqQuestionViewHolder = new FaqQuestionViewHolder();
    		// The row is found by its name through EmojiRegistry, so the layout must define a view
    		// with this name.
    		faqQuestionViewHolder.textView = (TextView)convertView.findViewById(EmojiRegistry.getInstance(context).getViewId("zaltetro_faq_question"));

    		convertView.setTag(faqQuestionViewHolder);
    	}
    	else
    		faqQuestionViewHolder = (FaqQuestionViewHolder)convertView.getTag();
    	
    	// The listeners set below are replaced on each bind because a recycled row may have shown
    	// a different question. A listener left over from earlier would open the wrong detail.
    	FaqQuestion faqQuestion = (FaqQuestion)items.get(position);
    	
        faqQuestionViewHolder.textView.setTextColor(Color.BLACK);
        faqQuestionViewHolder.textView.setText(faqQuestion.getContent());
    	
    	
    	//reset item OnClickListener
    	convertView.setOnClickListener(new FaqItemClickListener(this, faqQuestion));
    	
		//Context Menu
    	convertView.setOnCreateContextMenuListener(new FaqQuestionContextMenuListener(this));
		
        return convertView;
    }
}
