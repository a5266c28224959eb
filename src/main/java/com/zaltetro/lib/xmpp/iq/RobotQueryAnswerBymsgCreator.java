/*
 * Parcelable.Creator for RobotQueryAnswerBymsg. createFromParcel rebuilds the packet through its
 * Parcel constructor and newArray allocates an array of the given size with every slot null, each
 * by delegating to a public helper.
 */
package com.zaltetro.lib.xmpp.iq;

import android.os.Parcel;
import android.os.Parcelable;

class RobotQueryAnswerBymsgCreator implements Parcelable.Creator<RobotQueryAnswerBymsg> {

	@Override
	public RobotQueryAnswerBymsg createFromParcel(Parcel source) {
		return createRobotQueryAnswerBymsg(source);
	}

	@Override
	public RobotQueryAnswerBymsg[] newArray(int size) {
		return newRobotQueryAnswerBymsgArray(size);
	}

	public RobotQueryAnswerBymsg createRobotQueryAnswerBymsg(Parcel source) {
		return new RobotQueryAnswerBymsg(source);
	}

	public RobotQueryAnswerBymsg[] newRobotQueryAnswerBymsgArray(int size) {
		return new RobotQueryAnswerBymsg[size];
	}
}
