/*
 * Builds a RobotQueryAnswerBymsg from its XML. The workgroup name and answer text come from
 * attributes of the element the parser is on at entry, and the suggested questions come from the
 * item tags inside it. Parsing ends on the closing robot-query-answer-bymsg tag.
 */
package com.zaltetro.lib.xmpp.iq;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import com.zaltetro.lib.util.LogUtil;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.provider.IQProvider;

//接收xml消息
public class RobotQueryAnswerBymsgProvider implements IQProvider {
	
	@Override
	public IQ parseIQ(XmlPullParser parser)
			throws IOException, XmlPullParserException {
		LogUtil.log(parser.toString());

		RobotQueryAnswerBymsg robotQueryAnswerBymsg = new RobotQueryAnswerBymsg();

		// These attributes are read before the first next(), because they are gone once the parser
		// moves on; a missing attribute yields null.
		robotQueryAnswerBymsg.setWorkgroupName(parser.getAttributeValue(null, "workgroupname"));
		robotQueryAnswerBymsg.setAnswerText(parser.getAttributeValue(null, "answertext"));
		
		ArrayList<QuestionItem> questionItems = new ArrayList<QuestionItem>();

		boolean done = false;
		while (!done) {

			int eventType = parser.next();

			if (eventType == XmlPullParser.START_TAG) {
				// Each item start tag at any depth becomes one QuestionItem, kept in document
				// order; with no items the list stays empty but is still set.
				if (parser.getName().equals("item")) {
					
					QuestionItem questionItem = new QuestionItem();
					questionItem.setId(parser.getAttributeValue("", "id"));
					questionItem.setQuestion(parser.getAttributeValue("", "question"));
					
					questionItems.add(questionItem);
				}
			} else if (eventType == XmlPullParser.END_TAG) {
				
				if (parser.getName().equals("robot-query-answer-bymsg")) {
					done = true;
				}
			}
		}

		robotQueryAnswerBymsg.setQuestionItems(questionItems);
		
		return robotQueryAnswerBymsg;
	}
}
