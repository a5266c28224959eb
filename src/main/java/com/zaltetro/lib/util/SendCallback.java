package com.zaltetro.lib.util;

/**
 * Marks the screen that started an upload (ImageUploadTask, VoiceUploadTask).
 */
public interface SendCallback {
}
