/*
 * Callback interface for reporting that an operation has finished.
 */
package com.lh.wunschhimmel;

public interface FinishedCallback {

	void onFinished();
}
