package com.tecforte.api.common.lrc.util;

/**
 * Stand-in: the evaluation licence can't be had here, so this build always counts as expired.
 */
public class EvaluationUtil {

	public static boolean isEvalExpired() {
		return true;
	}
}
