/*
 * Builds multipart bodies from local file paths and sends avatar uploads, reporting to the
 * listener either the server's results or the paths that failed. buildParts and flatten are
 * package-visible and shared with ImageUploader, which uses them for single-image uploads.
 */
package com.zendarix.guatian.manager.upload;

import android.content.Context;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.RequestBody;
import com.zendarix.guatian.manager.upload.inter.OnUploadListener;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import compat.ListenerCallback;
import compat.http.InvocationError;
import compat.json.Response;
import robusoft.http.retrofit.AutoLoginCall;
import zenvavik.bean.UploadResult;
import zenvavik.service.Services;

/**
 * 文件上传
 */
public class UploadFileManager {
    private static final String PART_NAME = "file";

    /**
     * 上传头像（picture/upload/avatar），全部成功时回调服务器返回的结果
     */
    public static void uploadAvatarFiles(Context context, final List<String> paths,
                                         final OnUploadListener<UploadResult> listener) {
        // The service call is wrapped in AutoLoginCall before being queued; the context parameter
        // is not used here.
        new AutoLoginCall<>(Services.uploadService.uploadAvatarImage(buildParts(paths)))
                .enqueue(new ListenerCallback<Response<Map<String, List<UploadResult>>>>() {
                    @Override
                    public void onResponse(Response<Map<String, List<UploadResult>>> response) {
                        // Success needs at least one result anywhere in the payload; a null or
                        // all-empty payload is reported as a failure, just like a network error.
                        List<UploadResult> results = flatten(response.getPayload());
                        if (results.isEmpty()) {
                            listener.onFail(paths);
                        } else {
                            listener.onSuccess(paths, results);
                        }
                    }

                    @Override
                    public void onErrorResponse(InvocationError error) {
                        listener.onFail(paths);
                    }
                });
    }

    /**
     * 每个文件一个名为file的part，带文件名
     */
    static Map<String, RequestBody> buildParts(List<String> paths) {
        Map<String, RequestBody> parts = new LinkedHashMap<>();
        for (int i = 0; i < paths.size(); i++) {
            File file = new File(paths.get(i));
            // Two paths ending in the same file name would collide as map keys; for ["x/a.jpg",
            // "y/a.jpg"] the second part is named "1_a.jpg", the prefix being its index in paths.
            String fileName = parts.containsKey(partKey(file.getName())) ? i + "_" + file.getName() : file.getName();
            parts.put(partKey(fileName), RequestBody.create(mediaType(fileName), file));
        }
        return parts;
    }

    static List<UploadResult> flatten(Map<String, List<UploadResult>> payload) {
        List<UploadResult> results = new ArrayList<>();
        if (payload != null) {
            for (List<UploadResult> list : payload.values()) {
                if (list != null) results.addAll(list);
            }
        }
        return results;
    }

    private static String partKey(String fileName) {
        // The map key becomes the part's form-data name, so embedding a closing quote plus a
        // filename attribute makes the header carry name "file" together with the file's own name.
        return PART_NAME + "\"; filename=\"" + fileName;
    }

    /**
     * Chosen by extension, ignoring case; anything other than .png or .gif, including .jpeg or no
     * extension, is sent as image/jpeg.
     */
    private static MediaType mediaType(String fileName) {
        String lower = fileName.toLowerCase();
        if (lower.endsWith(".png")) return MediaType.parse("image/png");
        if (lower.endsWith(".gif")) return MediaType.parse("image/gif");
        return MediaType.parse("image/jpeg");
    }
}
