/*
 * Declares multipart upload endpoints. Each takes a map from part name to RequestBody, so the
 * caller chooses part names and content types. Image and avatar uploads answer with a map of
 * string keys to UploadResult lists. The four share uploads answer with a Long, and the
 * large-image upload with an untyped Object. Every method returns a plain Call.
 */
package zenvavik.service;

import com.squareup.okhttp.RequestBody;

import compat.json.Response;

import java.util.List;
import java.util.Map;

import zenvavik.bean.UploadResult;

import retrofit.Call;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.PartMap;

public interface UploadService {
    /**
     * 上传图片
     */
    @Multipart
    @POST("picture/upload/image")
    Call<Response<Map<String, List<UploadResult>>>> uploadImageFile(@PartMap Map<String, RequestBody> body);

    /**
     * Same request and response shape as uploadImageFile, posted to the avatar path.
     */
    @Multipart
    @POST("picture/upload/avatar")
    Call<Response<Map<String, List<UploadResult>>>> uploadAvatarImage(@PartMap Map<String, RequestBody> body);

    /**
     * 天眼分享上传图片
     */
    @Multipart
    @POST("picture/share/tianyan")
    Call<Response<Long>> uploadTianYanImageFile(@PartMap Map<String, RequestBody> parts);

    /**
     * R图 - 分享上传图片
     */
    @Multipart
    @POST("picture/share/mapR")
    Call<Response<Long>> uploadMapRImageFile(@PartMap Map<String, RequestBody> parts);

    /**
     * T图 - 分享上传图片
     */
    @Multipart
    @POST("picture/share/mapT")
    Call<Response<Long>> uploadMapTImageFile(@PartMap Map<String, RequestBody> parts);

    /**
     * 挂天分享上传图片
     */
    @Multipart
    @POST("picture/share/guatian")
    Call<Response<Long>> uploadGuatinImageFile(@PartMap Map<String, RequestBody> parts);


    /**
     * 上传大图片
     */
    @Multipart
    @POST("resources/reUpload/image")
    Call<Response<Object>> uploadLargeImageFile(@PartMap Map<String, RequestBody> parts);


}
