/*
 * Builds a RobotQueryAnswer from its XML. The workgroup name, question id and answer text come
 * from attributes of the element the parser is on at entry, and follow-up questions come from the
 * item tags inside it. Parsing ends on the closing robot-query-answer tag.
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
public class RobotQueryAnswerProvider implements IQProvider {
	
	@Override
	public IQ parseIQ(XmlPullParser parser)
			throws IOException, XmlPullParserException {
		LogUtil.log(parser.toString());

		RobotQueryAnswer robotQueryAnswer = new RobotQueryAnswer();

		// These attributes are read before the first next(), because they are gone once the parser
		// moves on; a missing attribute yields null.
		robotQueryAnswer.setWorkgroupName(parser.getAttributeValue(null, "workgroupname"));
		robotQueryAnswer.setQuestionId(parser.getAttributeValue(null, "questionid"));
		robotQueryAnswer.setAnswerText(parser.getAttributeValue(null, "answertext"));
		
		ArrayList<QuestionItem> questionItems = new ArrayList<QuestionItem>();

		boolean done = false;
		while (!done) {

			int eventType = parser.next();

			// Each item start tag at any depth becomes one QuestionItem, kept in document order;
			// with no items the list stays empty.
			if (eventType == XmlPullParser.START_TAG) {
				if (parser.getName().equals("item")) {
					
					QuestionItem questionItem = new QuestionItem();
					questionItem.setId(parser.getAttributeValue("", "id"));
					questionItem.setQuestion(parser.getAttributeValue("", "question"));
					
					questionItems.add(questionItem);
				}
			} else if (eventType == XmlPullParser.END_TAG) {
				
				if (parser.getName().equals("robot-query-answer")) {
					done = true;
				}
			}
		}

		robotQueryAnswer.setQuestionItems(questionItems);
		
		return robotQueryAnswer;
	}
}
