/*
 * Turns emoji markup in chat text into a form that can be shown. expandExpressionCodes swaps
 * numbered codes for strings from EmojiTable, and replaceBracketEmoji swaps bracketed Chinese
 * names for the strings mapped to them. toExpressionSpannable wraps text in a SpannableString and
 * lets applyExpressionSpans place an ImageSpan over each pattern match that EmojiRegistry can
 * resolve to a drawable. The two string methods return new strings, while applyExpressionSpans
 * edits the SpannableString it is given.
 */
package com.zaltetro.lib.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.Log;

import com.zaltetro.lib.ui.widgets.EmojiRegistry;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 表情处理工具类
 */

// 使用说明：
// 步骤1：将原textView里的表情替换成字符串，String strNoUtf8Emo=ExpressionUtil.replaceBracketEmoji(context, content);
// 步骤2：将表情字符串转换成ImageSpan，SpannableString spanString=ExpressionUtil.toExpressionSpannable(context, strNoUtf8Emo, pattern);
// 步骤3：将ImageSpan设置到某个TextView中，textview.setText(spanString);

public class ExpressionUtil {
    
    /**
     * 对spanableString进行正则判断，如果符合要求，则以表情图片代替
     * 
     * @param context 程序上下文
     * @param spanableString 需要处理的文本
     * @param patten 表情的正则表达式
     * @param start 开始匹配的位置
     */
    public static void applyExpressionSpans(Context context, SpannableString spanableString,
            Pattern patten, int start) {
        // Each call scans again from the start of the text. Matches before start were handled by
        // an outer call and are skipped.
        Matcher matcher = patten.matcher(spanableString);
        while (matcher.find()) {
            String key = matcher.group();
            // Returns the start index of the previous match.
            if (matcher.start() < start) {
                continue;
            }
            // A resource id of 0 means the registry has no drawable for this key.
            int resId = EmojiRegistry.getInstance(context).getDrawableResId(key);
            if(resId == 0){
                // 如果找不到这个表情，则直接进行下一个循环
                continue;
            }
            
            // A new Bitmap is decoded for every match, even when the same emoji repeats.
            Bitmap map = BitmapFactory.decodeResource(context.getResources(), resId);
            ImageSpan span = new ImageSpan(context, map);
            int startIndex = matcher.start();
            int endIndex = startIndex + key.length();
            // SPAN_INCLUSIVE_EXCLUSIVE puts text inserted at the span's start inside the span, but
            // not text inserted at its end.
            spanableString.setSpan(span, matcher.start(), endIndex,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // Example: with matches at 0–4 and 6–10 in a 10-character text, the first call spans
            // 0–4 and recurses with start 4. That call skips the match at 0, spans 6–10, and does
            // not recurse, since 10 is not below the length.
            if (endIndex < spanableString.length()) {
                // 如果整个字符串还未验证完，则继续。。。
                applyExpressionSpans(context, spanableString, patten, endIndex);
            }
            
            // The loop stops after one span because the recursive call has covered the rest.
            // Recursion depth grows with the number of emoji drawn.
            break;
        }

    }

    /**
     * 将文字内容中的"zaltetro_f0[0-9]{2}|zaltetro_f10[0-5]"=“表情”
     * 
     * @param context 程序上下文
     * @param strText 需要修改的文字
     * @return 包含表情的文字
     */
    public static String expandExpressionCodes(Context context, String strText)
    {
        String strResult = strText;
        
        // Matches codes 000 to 099 and 100 to 105 after the prefix, in any letter case.
        Pattern p = Pattern.compile("zaltetro_f0[0-9]{2}|zaltetro_f10[0-5]",
                Pattern.CASE_INSENSITIVE);
        // Matching runs over the original text, so replacements made in strResult cannot shift
        // matches or create new ones.
        final Matcher matchUnicodeEmoticons = p.matcher(strText);

        EmojiTable emojiTable = new EmojiTable(context);

        while (matchUnicodeEmoticons.find()) {
            String uniEmoCode = matchUnicodeEmoticons.group();

            if (matchUnicodeEmoticons.start() >= 0) {
                
                String strPrefix1 = "";
                if(uniEmoCode.length() > 0)
                {
                    strPrefix1 = uniEmoCode.substring("zaltetro_f".length());
                }
                
                LogUtil.log(strPrefix1);
                // Codes are 1-based: "zaltetro_f012" gives suffix "012", which parses to 12 and
                // reads textResIds[11]. Case-insensitive matching does not change the prefix
                // length.
                int emojiIndex = Integer.parseInt(strPrefix1);
                // Code 000 parses to 0 and is left in place, since there is no slot before index
                // 0.
                if (emojiIndex < 1) {
                    continue;
                }
                
                // replace swaps every copy of this exact spelling at once. A later find of the
                // same code then has nothing left to replace.
                strResult = strResult.replace(uniEmoCode,
                        context.getString(emojiTable.textResIds[emojiIndex-1]));
            }
        }
        
        return strResult;
    }
    
    /**
     * 将文本转换为可以显示表情的SpannableString
     * 
     * @param context
     *            程序上下文
     * @param text
     *            文本内容
     * @param string
     *            表情的正则表达式
     * @return 可以显示表情的SpannableString
     */
    public static SpannableString toExpressionSpannable(Context context, String text, String string) {

        // SpannableString copies the characters, so the spans added below never touch the caller's
        // String.
        SpannableString spannable = new SpannableString(text);
        
        // The caller's regex is compiled again on each call and always matches without regard to
        // case.
        Pattern unicodeEmotionPatten = Pattern.compile(string,
                Pattern.CASE_INSENSITIVE);

        // Any exception during the span work is logged, and the string is returned with the spans
        // set so far.
        try {
            applyExpressionSpans(context, spannable, unicodeEmotionPatten, 0);
        } catch (Exception e) {
            Log.e("dealExpression", String.valueOf(e.getMessage()));
        }

        return spannable;
    }
    
    /**
     * 将文字中特殊的表情（如[微笑]）替换为对应的文字
     * @param context
     *            程序上下文
     * @param text 文本，如“[微笑]你好”
     * @return 替换后的文本
     */
    public static String replaceBracketEmoji(Context context, String text) {
        
        // Matches one or more characters from U+4E00 to U+9FA5 inside square brackets.
        String strPattern = "\\[[\u4e00-\u9fa5]+\\]"; // 中文
        Pattern p = Pattern.compile(strPattern, Pattern.CASE_INSENSITIVE);
        final Matcher match = p.matcher(text);
    
        String strResult = text;
        new EmojiTable(context); // fills bracketNameMap
        
        while (match.find()) {
            // Each replace below covers every copy of the matched name in strResult.
            String match_sin = match.group();
            if (match.start() >= 0) {
            	
            	if (EmojiTable.bracketNameMap.get(match_sin) != null) // unknown names stay as typed
            	strResult = strResult.replace(match_sin, (String)EmojiTable.bracketNameMap.get(match_sin));
                
            }
        }
        
        return strResult;
    }

}
