/*
 * Builds a RobotJoinChat from its XML. The workgroup name and welcome text come from attributes of
 * the element the parser is on at entry, and the question list comes from the item tags inside it.
 * Parsing ends on the closing robot-join-chat tag.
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
public class RobotJoinChatProvider implements IQProvider {
	
	@Override
	public IQ parseIQ(XmlPullParser parser)
			throws IOException, XmlPullParserException {
		LogUtil.log(parser.toString());

		RobotJoinChat robotJoinChat = new RobotJoinChat();

		// These attributes are read before the first next(), because they are gone once the parser
		// moves on; a missing attribute yields null.
		robotJoinChat.setWorkgroupName(parser.getAttributeValue(null, "workgroupname"));
		robotJoinChat.setWelcomeText(parser.getAttributeValue(null, "welcometext"));
		
		ArrayList<QuestionItem> questionItems = new ArrayList<QuestionItem>();

		boolean done = false;
		while (!done) {

			int eventType = parser.next();

			if (eventType == XmlPullParser.START_TAG) {
				// Each item start tag at any depth becomes one QuestionItem, kept in document
				// order; with no items the list stays empty.
				if (parser.getName().equals("item")) {
					
					QuestionItem questionItem = new QuestionItem();
					questionItem.setId(parser.getAttributeValue("", "id"));
					questionItem.setQuestion(parser.getAttributeValue("", "question"));
					
					questionItems.add(questionItem);
				}
			} else if (eventType == XmlPullParser.END_TAG) {
				
				if (parser.getName().equals("robot-join-chat")) {
					done = true;
				}
			}
		}

		robotJoinChat.setQuestionItems(questionItems);
		
		return robotJoinChat;
	}
}
