/*
 * Parcelable.Creator for RobotQueryAnswer. createFromParcel rebuilds the packet through its Parcel
 * constructor and newArray allocates an array of the given size, each by delegating to a public
 * helper.
 */
package com.zaltetro.lib.xmpp.iq;

import android.os.Parcel;
import android.os.Parcelable;

class RobotQueryAnswerCreator implements Parcelable.Creator<RobotQueryAnswer> {

	@Override
	public RobotQueryAnswer createFromParcel(Parcel source) {
		return createRobotQueryAnswer(source);
	}

	@Override
	public RobotQueryAnswer[] newArray(int size) {
		return newRobotQueryAnswerArray(size);
	}

	public RobotQueryAnswer createRobotQueryAnswer(Parcel source) {
		return new RobotQueryAnswer(source);
	}

	public RobotQueryAnswer[] newRobotQueryAnswerArray(int size) {
		return new RobotQueryAnswer[size];
	}
}
