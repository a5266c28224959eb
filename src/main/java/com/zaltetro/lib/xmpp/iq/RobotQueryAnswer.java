/*
 * Requests the robot's answer to one question by naming the workgroup and the question id in the
 * child element, and holds the answer text and follow-up question items once they are set. Only
 * workgroupName and questionId reach the XML. answerText and questionItems move only through the
 * setters and the parcel. The Parcel constructor reads four values in the order writeToParcel
 * writes them, so a field added on one side must be added at the same position on the other.
 */
package com.zaltetro.lib.xmpp.iq;

import android.os.Parcel;
import android.os.Parcelable;

import com.zaltetro.lib.util.AppConstants;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.util.StringUtils;

import java.util.ArrayList;

/**
 * Asks the robot for the answer to a question id. Parcel order: workgroup name, question id,
 * answer text, question items.
 */
public class RobotQueryAnswer extends IQ implements Parcelable {
	public static final Parcelable.Creator<RobotQueryAnswer> CREATOR = new RobotQueryAnswerCreator();

	private String workgroupName;
	private String questionId;
	private String answerText;
	private ArrayList<QuestionItem> questionItems = new ArrayList<QuestionItem>();

	public RobotQueryAnswer() {
	}

	RobotQueryAnswer(Parcel source) {
		workgroupName = source.readString();
		questionId = source.readString();
		answerText = source.readString();
		source.readTypedList(questionItems, QuestionItem.CREATOR);
	}

	public String getWorkgroupName() { return workgroupName; }
	public void setWorkgroupName(String workgroupName) { this.workgroupName = workgroupName; }
	public String getQuestionId() { return questionId; }
	public void setQuestionId(String questionId) { this.questionId = questionId; }
	public String getAnswerText() { return answerText; }
	public void setAnswerText(String answerText) { this.answerText = answerText; }
	public ArrayList<QuestionItem> getQuestionItems() { return questionItems; }
	public void setQuestionItems(ArrayList<QuestionItem> questionItems) { this.questionItems = questionItems; }

	@Override
	public String getChildElementXML() {
		// Both attribute values are escaped for XML, so a question id such as a&b is sent as
		// a&amp;b and stays inside its quotes.
		return "<robot-query-answer xmlns=\"" + AppConstants.nsRobot + "\" workgroupname=\"" + StringUtils.escapeForXML(workgroupName)
				+ "\" questionid=\"" + StringUtils.escapeForXML(questionId) + "\"/>";
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(workgroupName);
		dest.writeString(questionId);
		dest.writeString(answerText);
		dest.writeTypedList(questionItems);
	}
}
