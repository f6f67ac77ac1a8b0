/*
 * Declares the single image-recognition call: the ImageBody is serialized as the POST body and the
 * reply is a Response holding a ResultList of CloudInfo, through a plain Retrofit Call.
 */
package zenvavik.service;

import compat.json.Response;

import zenvavik.bean.CloudInfo;
import zenvavik.bean.ResultList;
import zenvavik.bean.post.ImageBody;

import retrofit.Call;
import retrofit.http.Body;
import retrofit.http.POST;

public interface FlowerService {

    /**
     * 图片识别：上传 base64 图片，返回识别记录及结果列表
     */
    @POST("classify/image")
    Call<Response<ResultList<CloudInfo>>> getImageInfo(@Body ImageBody body);
}
