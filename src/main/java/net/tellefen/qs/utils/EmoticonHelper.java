package net.tellefen.qs.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.style.ImageSpan;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.tellefen.tcdsy.R;

/**
 * Replaces bracketed emoticon codes in text with image spans. The patterns are built once, in the
 * static block.
 */
public class EmoticonHelper {
	private static final Spannable.Factory spannableFactory = Spannable.Factory.getInstance();
	
	/**
	 * This is a HashMap, so patterns are applied in no fixed order, not in the order they are
	 * added.
	 */
	private static final Map<Pattern, Integer> emoticonPatterns = new HashMap<Pattern, Integer>();

	/** The emoticon codes by the names of the expression grid (ee_1 to ee_19). */
	public static final String ee_1 = "[惊恐]", ee_2 = "[疑问]", ee_3 = "[抓狂]", ee_4 = "[惊讶]", ee_5 = "[傲慢]",
			ee_6 = "[流口水]", ee_7 = "[偷笑]", ee_8 = "[糗]", ee_9 = "[调皮]", ee_10 = "[害羞]", ee_11 = "[委屈]",
			ee_12 = "[大笑]", ee_13 = "[耍酷]", ee_14 = "[心]", ee_15 = "[微笑]", ee_16 = "[愤怒]", ee_17 = "[晕]",
			ee_18 = "[NO]", ee_19 = "[无语]";
	
	static {
		addEmoticon(emoticonPatterns, "[惊恐]", R.mipmap.ee_1);
		addEmoticon(emoticonPatterns, "[疑问]", R.mipmap.ee_2);
		addEmoticon(emoticonPatterns, "[抓狂]", R.mipmap.ee_3);
		addEmoticon(emoticonPatterns, "[惊讶]", R.mipmap.ee_4);
		addEmoticon(emoticonPatterns, "[傲慢]", R.mipmap.ee_5);
		addEmoticon(emoticonPatterns, "[流口水]", R.mipmap.ee_6);
		addEmoticon(emoticonPatterns, "[偷笑]", R.mipmap.ee_7);
		addEmoticon(emoticonPatterns, "[糗]", R.mipmap.ee_8);
		addEmoticon(emoticonPatterns, "[调皮]", R.mipmap.ee_9);
		addEmoticon(emoticonPatterns, "[害羞]", R.mipmap.ee_10);
		addEmoticon(emoticonPatterns, "[委屈]" , R.mipmap.ee_11);
		addEmoticon(emoticonPatterns, "[大笑]", R.mipmap.ee_12);
		addEmoticon(emoticonPatterns, "[耍酷]", R.mipmap.ee_13);
		addEmoticon(emoticonPatterns, "[心]" , R.mipmap.ee_14);
		addEmoticon(emoticonPatterns, "[微笑]", R.mipmap.ee_15);
		addEmoticon(emoticonPatterns, "[愤怒]", R.mipmap.ee_16);
		addEmoticon(emoticonPatterns, "[晕]" , R.mipmap.ee_17);
		addEmoticon(emoticonPatterns, "[NO]", R.mipmap.ee_18);
		addEmoticon(emoticonPatterns, "[无语]" , R.mipmap.ee_19);
	}
	
	/**
	 * Converts a text message containing text smileys to an Android Spannable
	 * string containing actual smiley images;
	 * 
	 * @param message
	 *            The message containing text smileys
	 * @return the built smiley text
	 */
	public static Spannable buildEmoticonText(Context context,CharSequence message) {
		// Converts the message to an Android Spannable;
		Spannable text = spannableFactory.newSpannable(message);

		// Adds all the smileys to the message;
		applyEmoticons(context,text);

		return text;
	}
	
	private static void addEmoticon(Map<Pattern, Integer> map,String emoticon, int resourceId) {
		 // Pattern.quote makes the square brackets literal. Without it, they would form a
		 // character class that matches any single listed character.
		 map.put(Pattern.compile(Pattern.quote(emoticon)), resourceId);
	}
	
	/**
	 * Adds smiley spans to a message.
	 * 
	 * @param text The message to which to add the smileys.
	 * @return <code>true</code> when the message contains at least one text
	 *         smiley, <code>false</code> when the message is unchanged.
	 */
	public static boolean applyEmoticons(Context context,Spannable text) {
		// True once at least one span has been set in this call.
		boolean addedSmiley = false;
		Matcher matcher;

		for (Map.Entry<Pattern, Integer> entry : emoticonPatterns.entrySet()) {
			matcher = entry.getKey().matcher(text);

			while (matcher.find()) {
				boolean canApply = true;

				// Check if the matcher overlaps with existing smileys;
				ImageSpan[] spans = text.getSpans(matcher.start(),matcher.end(), ImageSpan.class);

				for (ImageSpan span : spans) {
					int spanStart = text.getSpanStart(span);
					int spanEnd = text.getSpanEnd(span);

					if (spanStart >= matcher.start() && spanEnd <= matcher.end()) {
						// We are inside an existing span, silently remove it;
						text.removeSpan(span);
					} else {
						// We are only overlapping, do nothing;
						canApply = false;
						break;
					}
				}

				if (canApply) {
					// EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the span out of
					// the image.
					text.setSpan(new ImageSpan(context, entry.getValue()),matcher.start(), matcher.end(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

					addedSmiley = true;
				}
			}
		}

		return addedSmiley;
	}
	
	/**
	 * 判断是否包含表情
	 */
	public static boolean containsEmoticon(String text) {
		// Returns true on the first code found. text must not be null.
		for (Map.Entry<Pattern, Integer> entry : emoticonPatterns.entrySet()) {
			if(entry.getKey().matcher(text).find()){
				return true;
			}
		}
        return false;
    }
}
