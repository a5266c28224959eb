/*
 * Requests the robot's answer to free text from the user for one workgroup, and holds the answer
 * text and question items once they are set. setMsg stores msg, and only getChildElementXML reads
 * it, sending it as the msg attribute. The parcel carries workgroupName, answerText and
 * questionItems. The Parcel constructor reads them back in the same order writeToParcel writes
 * them, so the two must change together.
 */
package com.zaltetro.lib.xmpp.iq;

import android.os.Parcel;
import android.os.Parcelable;

import com.zaltetro.lib.util.AppConstants;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.util.StringUtils;

import java.util.ArrayList;

/**
 * Asks the robot to answer the user's own words (msg). Parcel order: workgroup name, answer text,
 * question items.
 */
public class RobotQueryAnswerBymsg extends IQ implements Parcelable {
	public static final Parcelable.Creator<RobotQueryAnswerBymsg> CREATOR = new RobotQueryAnswerBymsgCreator();

	private String workgroupName;
	private String msg;
	private String answerText;
	private ArrayList<QuestionItem> questionItems = new ArrayList<QuestionItem>();

	public RobotQueryAnswerBymsg() {
	}

	RobotQueryAnswerBymsg(Parcel source) {
		workgroupName = source.readString();
		answerText = source.readString();
		source.readTypedList(questionItems, QuestionItem.CREATOR);
	}

	public String getWorkgroupName() { return workgroupName; }
	public void setWorkgroupName(String workgroupName) { this.workgroupName = workgroupName; }
	public void setMsg(String msg) { this.msg = msg; }
	public String getAnswerText() { return answerText; }
	public void setAnswerText(String answerText) { this.answerText = answerText; }
	public ArrayList<QuestionItem> getQuestionItems() { return questionItems; }
	public void setQuestionItems(ArrayList<QuestionItem> questionItems) { this.questionItems = questionItems; }

	@Override
	public String getChildElementXML() {
		// The user's text is escaped like the workgroup name, so quotes or angle brackets typed in
		// a message stay inside the attribute.
		return "<robot-query-answer-bymsg xmlns=\"" + AppConstants.nsRobot + "\" workgroupname=\"" + StringUtils.escapeForXML(workgroupName)
				+ "\" msg=\"" + StringUtils.escapeForXML(msg) + "\"/>";
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(workgroupName);
		dest.writeString(answerText);
		dest.writeTypedList(questionItems);
	}
}
