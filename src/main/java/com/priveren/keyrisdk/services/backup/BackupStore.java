/*
 * Storage for backup values in the compiled form of Kotlin suspend functions. Each method takes a
 * Continuation and returns Object, which is either the result or a suspension marker.
 */
package com.priveren.keyrisdk.services.backup;

import java.util.Map;

import kotlin.coroutines.Continuation;

public interface BackupStore {

    Object getBackupValue(String str, Continuation<? super String> continuation);

    Object getAllBackupValues(Continuation<? super Map<String, String>> continuation);

    Object putBackupValue(String str, Continuation<? super String> continuation);

}
