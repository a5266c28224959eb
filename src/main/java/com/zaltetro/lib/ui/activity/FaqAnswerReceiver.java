package com.zaltetro.lib.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zaltetro.lib.xmpp.iq.RobotQueryAnswer;

/**
 * Hands the robot's answer to the FAQ detail screen when it answers that screen's question.
 */
class FaqAnswerReceiver extends BroadcastReceiver {
	final KFFAQDetailActivity detail;

	FaqAnswerReceiver(KFFAQDetailActivity detail) {
		this.detail = detail;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		RobotQueryAnswer answer = (RobotQueryAnswer) intent.getParcelableExtra("robot");
		if (detail.questionId != null && detail.questionId.equals(answer.getQuestionId())) {
			detail.showAnswer(answer);
		}
	}
}
