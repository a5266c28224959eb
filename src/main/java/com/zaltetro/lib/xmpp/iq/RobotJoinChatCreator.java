/*
 * Parcelable.Creator for RobotJoinChat. createFromParcel rebuilds the packet through its Parcel
 * constructor and newArray allocates an array of the given size, each by delegating to a public
 * helper.
 */
package com.zaltetro.lib.xmpp.iq;

import android.os.Parcel;
import android.os.Parcelable;

class RobotJoinChatCreator implements Parcelable.Creator<RobotJoinChat> {

	@Override
	public RobotJoinChat createFromParcel(Parcel source) {
		return createRobotJoinChat(source);
	}

	@Override
	public RobotJoinChat[] newArray(int size) {
		return newRobotJoinChatArray(size);
	}

	public RobotJoinChat createRobotJoinChat(Parcel source) {
		return new RobotJoinChat(source);
	}

	public RobotJoinChat[] newRobotJoinChatArray(int size) {
		return new RobotJoinChat[size];
	}
}
