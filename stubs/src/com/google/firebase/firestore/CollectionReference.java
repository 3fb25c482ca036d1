package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for Cloud Firestore's CollectionReference: add appends the document, with a new id, as
 * one JSON line to the collection's file.
 */
public final class CollectionReference {
	private final File file;

	CollectionReference(File file) {
		this.file = file;
	}

	public Task<DocumentReference> add(Map<String, Object> data) {
		TaskCompletionSource<DocumentReference> source = new TaskCompletionSource<>();
		String id = UUID.randomUUID().toString().replace("-", "").substring(0, 20);
		Map<String, Object> document = new LinkedHashMap<>();
		document.put("id", id);
		document.put("data", data);
		synchronized (CollectionReference.class) {
			file.getParentFile().mkdirs();
			try (Writer writer = new OutputStreamWriter(new FileOutputStream(file, true), StandardCharsets.UTF_8)) {
				writer.write(new Gson().toJson(document) + "\n");
				source.setResult(new DocumentReference(id));
			} catch (IOException ex) {
				source.setException(ex);
			}
		}
		// The task is already complete when it is returned, while Firestore's completes later,
		// once the backend accepts the write.
		return source.getTask();
	}
}
