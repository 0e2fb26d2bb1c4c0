/*
 * Operations RecordButton needs from an audio recorder, from setup to cleanup.
 */
package com.solnerio.chat;

public interface RecordStrategy {
	void ready();

	void start();

	void stop();

	void deleteOldFile();

	double getAmplitude();

	String getFilePath();
}
