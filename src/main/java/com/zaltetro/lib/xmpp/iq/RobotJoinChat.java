/*
 * Carries a robot join request for one workgroup as a Smack IQ, and the welcome text and offered
 * questions once they are set, as an Android Parcelable. getChildElementXML sends only the
 * workgroup name. welcomeText and questionItems never go into the XML and move only through the
 * setters and the parcel. The Parcel constructor must read the fields in exactly the order
 * writeToParcel writes them, or values land in the wrong fields.
 */
package com.zaltetro.lib.xmpp.iq;

import android.os.Parcel;
import android.os.Parcelable;

import com.zaltetro.lib.util.AppConstants;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.util.StringUtils;

import java.util.ArrayList;

/**
 * Joins the robot of a workgroup. The answer carries a welcome text and the questions offered.
 * Parcel order: workgroup name, welcome text, question items.
 */
public class RobotJoinChat extends IQ implements Parcelable {
	public static final Parcelable.Creator<RobotJoinChat> CREATOR = new RobotJoinChatCreator();

	private String workgroupName;
	private String welcomeText;
	private ArrayList<QuestionItem> questionItems = new ArrayList<QuestionItem>();

	public RobotJoinChat() {
	}

	RobotJoinChat(Parcel source) {
		workgroupName = source.readString();
		welcomeText = source.readString();
		// Fills the list that was created empty when the object was built, so a parcel holding
		// zero items leaves an empty list rather than null.
		source.readTypedList(questionItems, QuestionItem.CREATOR);
	}

	public String getWorkgroupName() { return workgroupName; }
	public void setWorkgroupName(String workgroupName) { this.workgroupName = workgroupName; }
	public String getWelcomeText() { return welcomeText; }
	public void setWelcomeText(String welcomeText) { this.welcomeText = welcomeText; }
	public ArrayList<QuestionItem> getQuestionItems() { return questionItems; }
	public void setQuestionItems(ArrayList<QuestionItem> questionItems) { this.questionItems = questionItems; }

	@Override
	public String getChildElementXML() {
		// The workgroup name is escaped for XML, so a quote or ampersand in it cannot break the
		// attribute.
		return "<robot-join-chat xmlns=\"" + AppConstants.nsRobot + "\" workgroupname=\"" + StringUtils.escapeForXML(workgroupName) + "\"/>";
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(workgroupName);
		dest.writeString(welcomeText);
		dest.writeTypedList(questionItems);
	}
}
