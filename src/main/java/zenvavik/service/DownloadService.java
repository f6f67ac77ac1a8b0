package zenvavik.service;

/**
 * 图片、视频下载。应用中目前没有调用。
 */
public interface DownloadService {
}
