/*
 * Adapts a list of ChatMessage objects for a ListView, using one of two row layouts per message.
 * Each row is rendered by the shape of its content: HTML starting with <img, a local image path,
 * an .amr voice clip, a robot_message: payload with numbered links, or plain text with expressions
 * and links. getView builds each row through a ViewHolder cached in the view tag. It attaches
 * small listener classes that reach back into the adapter for its context and player. playVoice
 * reuses one player instance for each clip.
 */
package com.zaltetro.lib.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zaltetro.lib.image.HtmlImageGetter;
import com.zaltetro.lib.image.html.HtmlTagHandler;
import com.zaltetro.lib.ui.entity.ChatMessage;
import com.zaltetro.lib.ui.widgets.EmojiRegistry;
import com.selrivio.net.BitmapUtils;
import com.zaltetro.lib.util.ChatUtils;
import com.zaltetro.lib.util.ExpressionUtil;
import com.zaltetro.lib.util.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Binds ChatMessage rows into two layouts, outgoing (type 1) and incoming (any other type). Voice
 * clips play through one shared MediaPlayer, which the chat screen releases when it closes.
 */
public class ChatMessageAdapter extends BaseAdapter implements MediaPlayer.OnErrorListener {

	 /**
	  * Raw list of ChatMessage objects; getItem, getItemViewType and getView cast each element, so
	  * any other element type fails with ClassCastException. The constructor stores the caller's
	  * list itself, so changes to it show up after notifyDataSetChanged.
	  */
	 private List messages;  
	 private Bitmap fromHeaderBitmap;
	 private Bitmap toHeaderBitmap;
	 private LayoutInflater inflater;
	 
	 /**
	  * Package-private so the listener classes in this package can start activities and reach
	  * KFChatActivity through adapter.context.
	  */
	 Context context;
	 String userId;
	 
	 /**
	  * Created in the constructor; playVoice builds a new one only if the field has been set to
	  * null, and onError resets it after a playback error.
	  */
	 public MediaPlayer mediaPlayer;
	 VoiceIconAnimator mediaPlayerListener;
	 
	 /**
	  * Stops any clip in progress, then resets the player to the idle state, which MediaPlayer
	  * requires before setDataSource. It then prepares asynchronously with an AudioHolder as the
	  * prepared listener. Any exception, such as an unreadable path, is printed and swallowed, so
	  * callers get no signal of failure.
	  */
	 final void playVoice(String voiceFilePath) {
			try {
				// 生成 MediaPlayer 对象
				if(mediaPlayer==null){
					mediaPlayer=new MediaPlayer();
					mediaPlayer.setOnErrorListener(this);  		
		 		}
			    //如果正在播放，则停止播放
			    if(mediaPlayer.isPlaying())
			    {
			        mediaPlayer.stop();       
			    }
			    // 重置mediaplayer状态
				mediaPlayer.reset();
			    // 指定需要播放的文件
				mediaPlayer.setDataSource(voiceFilePath);
				// 添加准备完成监听器
				mediaPlayer.setOnPreparedListener(new AudioHolder(this));
			    // 异步缓冲文件，避免因文件过大导致界面假死
			    mediaPlayer.prepareAsync();		   //转异步
			} catch (Exception e) {
				e.printStackTrace();
			} 
	    }

	 /**
	  * Either header bitmap may be null. The LayoutInflater is fetched once here and reused for
	  * every row.
	  */
	 public ChatMessageAdapter(Context context, String userId, ArrayList messages, Bitmap fromHeaderBitmap, Bitmap toHeaderBitmap) {
		this.context = context;
		this.userId = userId;
		this.messages = messages;
		this.fromHeaderBitmap = fromHeaderBitmap;
		this.toHeaderBitmap = toHeaderBitmap;
		inflater = LayoutInflater.from(context);  
		mediaPlayer=new MediaPlayer();
		mediaPlayer.setOnErrorListener(this);
	 }
	
    public int getCount() { 
        return messages.size();  
    }  
   
    public Object getItem(int position) { 
        return messages.get(position);  
    }  
   
    public long getItemId(int position) { 
        return position;  
    }  
  
    /**
     * Outgoing messages (type 1) map to view type 1 and all others to 0; the nested conditional
     * reduces to exactly that. Keeping this in step with getViewTypeCount makes the ListView pass
     * getView only convertViews inflated from the matching layout.
     */
    public int getItemViewType(int position) { 
        ChatMessage entity = (ChatMessage) messages.get(position);  
        boolean sendFromMe = entity.getType() == 1;  
        return (sendFromMe ? 1 : 0) == 0 ? 0 : 1;  
    }  
   
    public int getViewTypeCount() { 
        return 2;  
    }  
   
    /**
     * A null convertView gets a freshly inflated layout and a new ViewHolder stored as its tag;
     * otherwise the tag is reused. Every per-row field is then reset and rebound, because a
     * recycled view still carries the previous message's text, visibility and listeners. The
     * previous message is read only to decide whether this row shows a timestamp.
     */
    public View getView(int position, View convertView, ViewGroup parent) { 
        ChatMessage entity = (ChatMessage) messages.get(position);  
        ChatMessage entityPre = null;
        
        if(position > 0) {
        	entityPre = (ChatMessage) messages.get(position-1);
        }
        
        boolean sendFromMe = entity.getType() == 1;
  
        ViewHolder viewHolder;  
        if (convertView == null) {
            if (sendFromMe) {// 我发送的消息
                 convertView = inflater.inflate(EmojiRegistry.getInstance(context).getLayoutResourceId("zaltetro_message_toitem"), null);  
            } else {
                 convertView = inflater.inflate(EmojiRegistry.getInstance(context).getLayoutResourceId("zaltetro_message_fromitem"), null);  
            }  
            viewHolder = new ViewHolder();
            viewHolder.headerView = (ImageView) convertView.findViewById(EmojiRegistry.getInstance(context).getIdResourceId("zaltetro_message_item_header"));  
            viewHolder.timestampView = (TextView) convertView.findViewById(EmojiRegistry.getInstance(context).getIdResourceId("zaltetro_message_item_timestamp_textview"));
            viewHolder.contentView = (TextView) convertView.findViewById(EmojiRegistry.getInstance(context).getIdResourceId("zaltetro_message_item_content")); 
            // Caps text bubbles at the screen width minus 150 pixels; on a 1080-pixel-wide screen
            // the cap is 930.
            viewHolder.contentView.setMaxWidth(ChatUtils.getScreenWidth(context)-150);
            viewHolder.voiceContentView = (TextView) convertView.findViewById(EmojiRegistry.getInstance(context).getIdResourceId("zaltetro_message_item_content_voice"));
            viewHolder.voiceLengthView = (TextView) convertView.findViewById(EmojiRegistry.getInstance(context).getIdResourceId("zaltetro_message_item_voice_length")); 
            viewHolder.outgoing = sendFromMe;
            
            if(sendFromMe) {
            	// Only the outgoing layout is searched for the spinner and error icon. These
            	// fields stay null on incoming holders, so every later use is guarded by
            	// sendFromMe.
            	viewHolder.sendProgress = (ProgressBar) convertView.findViewById(EmojiRegistry.getInstance(context).getIdResourceId("zaltetro_message_item_send_progress"));
            	viewHolder.sendError = (ImageView) convertView.findViewById(EmojiRegistry.getInstance(context).getIdResourceId("zaltetro_message_item_send_error"));
            	viewHolder.sendError.setOnClickListener(new ErrorClickListener(this));
            }
            convertView.setTag(viewHolder);  
        } else {
            viewHolder = (ViewHolder) convertView.getTag();  
        }
        
        // The first row always shows its timestamp. Later rows show it only when more than 60
        // whole seconds separate them from the previous message, so a burst of messages shares one
        // header.
        if(entityPre != null) {
    		if(ChatUtils.isMoreThanOneMinuteApart(entity.getDate(), entityPre.getDate())) {
    			viewHolder.timestampView.setVisibility(View.VISIBLE);  
    			viewHolder.timestampView.setText(ChatUtils.formatRelativeTime(entity.getDate(), context));
    		}else {
    			viewHolder.timestampView.setVisibility(View.GONE);
    		}
        }else {
        	viewHolder.timestampView.setVisibility(View.VISIBLE);  
			viewHolder.timestampView.setText(ChatUtils.formatRelativeTime(entity.getDate(), context));
        }
        
        // attachment click
        viewHolder.contentView.setOnClickListener(new AttachmentClickListener(this, entity));
        // New listeners are created on every bind so each captures this row's message; reused
        // listeners on a recycled view would act on the message it showed before.
        viewHolder.voiceContentView.setOnClickListener(new VoiceClickListener(this, entity, sendFromMe));
        
        // message long click
        viewHolder.contentView.setOnLongClickListener(new MessageLongClickListener(this));
        
        viewHolder.voiceContentView.setOnLongClickListener(new VoiceLongClickListener(this));

        // An incoming row uses fromHeaderBitmap when it is set; if it is null, the row falls to
        // the else branch and gets toHeaderBitmap. With both null, the image is left as the layout
        // or recycled view had it.
        if (!sendFromMe && fromHeaderBitmap != null) {  
        	 viewHolder.headerView.setImageBitmap(fromHeaderBitmap);
        } else {  
        	 if (toHeaderBitmap != null) {
        		 viewHolder.headerView.setImageBitmap(toHeaderBitmap);
        	 }
        }  
        
        // Clears a recycled row's text, compound drawables, voice length and visibility. The robot
        // branch appends to contentView, so without this reset its text would pile onto the old
        // message.
        viewHolder.contentView.setText("");
        viewHolder.contentView.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
        viewHolder.voiceLengthView.setText("");
        viewHolder.contentView.setVisibility(View.VISIBLE);
        
         // 发送状态：1 正在发送、2 发送成功、3 发送失败
         if(sendFromMe && entity.getStatus() == 1) {
        	viewHolder.sendProgress.setVisibility(View.VISIBLE); 
        	viewHolder.sendError.setVisibility(View.GONE);
         }else if(sendFromMe && entity.getStatus() == 2) {
        	viewHolder.sendProgress.setVisibility(View.GONE); 
        	viewHolder.sendError.setVisibility(View.GONE);
         }else if(sendFromMe && entity.getStatus() == 3) {
        	 viewHolder.sendProgress.setVisibility(View.GONE); 
        	 viewHolder.sendError.setVisibility(View.VISIBLE);
         }
         
         // Voice views start hidden and only the .amr branch shows them again.
         viewHolder.voiceContentView.setVisibility(View.GONE);
         viewHolder.voiceLengthView.setVisibility(View.GONE);
        
        // 替换表情
        if (entity.getContent().startsWith("<img")) {
         	// Html.fromHtml asks HtmlImageGetter for each img source and HtmlTagHandler for
         	// unknown tags; LinkMovementMethod makes the resulting link spans respond to taps.
         	Spanned span = Html.fromHtml(entity.getContent(), new HtmlImageGetter(context, viewHolder.contentView), new HtmlTagHandler(context));
             viewHolder.contentView.setText(span);
             viewHolder.contentView.setMovementMethod(LinkMovementMethod.getInstance());
        }else if (entity.getContent().endsWith(".jpg") || entity.getContent().endsWith(".jpeg") || entity.getContent().endsWith(".png") || entity.getContent().endsWith(".bmp") || entity.getContent().endsWith(".gif")) {
    		// attachment type is image
        	Bitmap imgBitmap = BitmapUtils.decodeFile(entity.getContent(), 200, 200);
        	// The decoded bitmap is drawn by an ImageSpan over a one-character string, so the
        	// TextView shows the picture instead of the path. The full-size view on tap comes from
        	// AttachmentClickListener.
        	ImageSpan imgSpan = new ImageSpan(context, imgBitmap);
        	SpannableString spanString = new SpannableString(" ");
        	spanString.setSpan(imgSpan, spanString.length()-1, spanString.length(), Spanned.SPAN_MARK_MARK);
        	viewHolder.contentView.setText(spanString);
        	viewHolder.contentView.setMovementMethod(LinkMovementMethod.getInstance());
    	}else if (entity.getContent().endsWith(".amr")) {
    		// Voice messages swap the text view for the voice bubble and its length label.
    		viewHolder.contentView.setVisibility(View.GONE);
    		
    		if(sendFromMe) {
        		// 语音消息隐藏旋转器
       			viewHolder.sendProgress.setVisibility(View.GONE);
    		}
    		
    		viewHolder.voiceContentView.setVisibility(View.VISIBLE);
    		viewHolder.voiceLengthView.setVisibility(View.VISIBLE);
    		
    		if(!sendFromMe) {
    			viewHolder.voiceContentView.setCompoundDrawablesWithIntrinsicBounds(EmojiRegistry.getInstance(context).getDrawableResourceId("zaltetro_chatfrom_voice_playing"), 0, 0, 0);
            }else {
            	viewHolder.voiceContentView.setCompoundDrawablesWithIntrinsicBounds(0, 0, EmojiRegistry.getInstance(context).getDrawableResourceId("zaltetro_chatto_voice_playing"), 0);
            	
            	// 设置voice length
            	if(entity.getVoiceLength() != null) {
            		// Bubble width grows 40 pixels per second of length, capped at 300: "5" gives
            		// 200, and "9" gives 360, clipped to 300. The length must be a numeric string,
            		// or Integer.parseInt throws NumberFormatException.
            		int voiceTextViewWidth = (Integer.parseInt(entity.getVoiceLength())*40)>300 ? 300 : (Integer.parseInt(entity.getVoiceLength())*40);
            		viewHolder.voiceContentView.setWidth(voiceTextViewWidth);
            		viewHolder.voiceLengthView.setText(entity.getVoiceLength() + "\"");
            	} else {
            		// setWidth fixes both the minimum and maximum width, so on a recycled row
            		// these two calls undo a width set for an earlier clip.
            		viewHolder.voiceContentView.setMinWidth(0);
            		viewHolder.voiceContentView.setMaxWidth(Integer.MAX_VALUE);
            	}
            }
    		
    		
		}else if (entity.getContent().startsWith("robot_message:")) {
         	
    		// Drops the 14-character "robot_message:" prefix.
    		String question_encoded = entity.getContent().substring(14); 
         	
         	// 解析机器人相关类型、参数信息
         	String patternString = "[0-9]+:[0-9A-Za-z:/[-]_#[?][(),\"\"][“”（），、。？][ ][=][.][&][\\u4e00-\\u9fa5]]*";
    		// A link is one or more digits and a colon, followed by a run of letters, digits,
    		// common ASCII and CJK punctuation, spaces and CJK characters.
    		Pattern pattern = Pattern.compile(patternString);
    		Matcher matcher = pattern.matcher(question_encoded);
    		// 逐个处理匹配到的链接
    		int index = 0;
    		boolean found = false;
    		while (matcher.find()) {
                found = true;

                // Append the text from the previous match up to this one.
                viewHolder.contentView.append(question_encoded.substring(index,
                        matcher.start()));

                // Append the link.
                String uriLink_string = question_encoded.substring(matcher.start(), matcher.end());
                String[] uriinfo_array = uriLink_string.split(":");
                String uri_type = uriinfo_array[0];
                String uri_link_string = uriLink_string.substring(uri_type.length()+1);
                RobotLinkSpan touchListener = new RobotLinkSpan(this, uri_type, uri_link_string);
                SpannableString link = new SpannableString(uri_link_string);
			    link.setSpan(touchListener, 0, uri_link_string.length(), Spanned.SPAN_MARK_MARK);
	            
                viewHolder.contentView.append(link);

                // index marks where the next plain-text stretch starts, just after this match.
                index = matcher.end();
            }
    		if(found==false) {
    			// No link found. Just display whole question unchanged.
    			viewHolder.contentView.setText(question_encoded);
    		}
    		viewHolder.contentView.setMovementMethod(LinkMovementMethod.getInstance());	
     	}else {
     		
     		// The content passes through ExpressionUtil.replaceBracketEmoji, and that output is
     		// what toExpressionSpannable turns into expression spans.
     		String content_new = ExpressionUtil.replaceBracketEmoji(context, entity.getContent());
     		        		
     		// build expression spans for zaltetro_f000 ... zaltetro_f105 tags
     		viewHolder.contentView.setAutoLinkMask(Linkify.EMAIL_ADDRESSES | Linkify.PHONE_NUMBERS);
     		try {
     			// The regex covers zaltetro_f000 to zaltetro_f099 and zaltetro_f100 to zaltetro_f105,
     			// 106 names in all. If this throws, the content stays empty.
     			SpannableString span = ExpressionUtil.toExpressionSpannable(context, content_new, "zaltetro_f0[0-9]{2}|zaltetro_f10[0-5]");
     			
     			viewHolder.contentView.setText(span);
            } catch (Exception e) {
                e.printStackTrace();
            } 
     		
     		// setAutoLinkMask affects only later setText calls, so the EMAIL/PHONE mask set above
     		// applies to setText(span) and is cleared here before the url links are added.
     		viewHolder.contentView.setAutoLinkMask(0); // disalbe auto link
     		
     		// find strings related with url in given text, and convert them to links
		    String urlPatternString = "(http|https)://[0-9A-Za-z:/[-]_#[?][=][.][&]]*";
		    Pattern urlPattern = Pattern.compile(urlPatternString);
		    // Each matched URL becomes "<package>://zaltetro_url/?zaltetro_uid=" plus whatever
		    // UrlTransformFilter returns, so links use this app's own scheme.
		    String urlHref = String.format("%s/?%s=", ChatUtils.getAppUrlScheme(context), ChatUtils.APP_UID_KEY);
		    // Linkify.addLinks adds URL spans on top of the expression spans already set. The null
		    // MatchFilter means every match becomes a link.
		    Linkify.TransformFilter transformFilter = new UrlTransformFilter(this); 
     		Linkify.addLinks(viewHolder.contentView, urlPattern, urlHref, null, transformFilter);
        }
        
        // hide mic panel in KFChatActivity
		convertView.setOnClickListener(new HidePanelClickListener(this));
        
        return convertView;  
    } 
	
	/**
	 * Logs the error codes and resets the player to idle so the next playVoice can set a new
	 * source. Returning false reports the error as unhandled, so MediaPlayer then calls its
	 * OnCompletionListener if one is set.
	 */
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		LogUtil.error("mediaplayer error what:"+what+" extra:"+extra);  
		mediaPlayer.reset();
		return false;
	}
	
}
