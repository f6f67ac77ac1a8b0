/*
 * Glide stream loader for string models whose fetcher never opens a connection: loadData always
 * throws, so an image can appear only if Glide finds it in its caches under the key from getId.
 */
package robusoft.http.glide;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.stream.StreamModelLoader;

import java.io.IOException;
import java.io.InputStream;

/**
 * Glide 加载器：只用缓存，不走网络。缓存里没有时加载失败（监听者收到异常）。
 */
public class NetworkDisablingLoader implements StreamModelLoader<String> {

    @Override
    public DataFetcher<InputStream> getResourceFetcher(final String model, int width, int height) {
        return new DataFetcher<InputStream>() {
            @Override
            public InputStream loadData(Priority priority) throws Exception {
                throw new IOException("Network disabled, not in cache: " + model);
            }

            @Override
            public void cleanup() {
            }

            @Override
            public String getId() {
                // The model string itself is the cache key, so it has to match the key the image
                // was stored under.
                return model;
            }

            @Override
            public void cancel() {
            }
        };
    }
}
