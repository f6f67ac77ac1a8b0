/*
 * Routes an incoming Uri either to a native screen or to web content. parseUri hands the
 * scheme-specific part to analyseRegular, which tries every regex in the static route table. Each
 * regex is built by getFormatSchemeSpecificPart from a host pattern chosen by scheme, and match
 * runs it and starts the native screen for the question-detail route. If nothing launched and the
 * scheme is not one of the two app schemes, the URL is loaded in the supplied WebView or opened in
 * WebActivity.
 */
package com.zendarix.guatian.utils;

import android.content.Context;
import android.net.Uri;
import android.webkit.WebView;

import com.zendarix.guatian.activity.CommunicationDetailsActivity;
import com.zendarix.guatian.activity.WebActivity;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class XingeUtils {

    /**
     * This is a regex fragment, not a literal host: each dot matches any character, and the
     * trailing .* matches any text up to the path.
     */
    private static final String HOST = "lv.host-one.example.*";

    /**
     * Applied only to URIs whose scheme equals SCHEME_APP_NONGBANGZHU; every other scheme uses
     * HOST.
     */
    private static final String HOST_NONGBANGZHU = "app.host-two.example.*";

    private static final String SCHEME_APP = "huabanlv";


    private static final String SCHEME_APP_NONGBANGZHU = "guatian";

    /**
     * 上面是固定配置信息
     */

    private static Map<String, String[]> map = new ConcurrentHashMap<String, String[]>() {
        {
            //消息
            put("messages", new String[]{"/m/messages", "/m/messages"});
            //达人解答、咨询详情
            put("questionDetail", new String[]{"/m/questions/(\\d+)", "/m/questions/(\\d+)\\?.*"});
            //日志详情
            put("diaryDetail", new String[]{"/m/diaries/(\\d*)", "/m/diaries/(\\d*)\\?.*"});
            //知识库文章详情
            put("knowledgeDetail", new String[]{"/m/articles/knowledge/(\\d*)", "/m/articles/knowledge/(\\d*)\\?.*"});
            //文章评论
            put("articleComments", new String[]{"/m/articles/(\\d*)/comments", "/m/articles/(\\d*)/comments\\?.*"});
            //文章详情
            put("articleDetail", new String[]{"/m/articles/(\\d*)", "/m/articles/(\\d*)\\?.*"});
            //行业专栏
            put("specialColumn", new String[]{"/m/feature/(\\d*)", "/m/feature/(\\d*)\\?.*"});
            //行业资讯文章详情
            put("newsDetail", new String[]{"/m/articles/news/(\\d*)", "/m/articles/news/(\\d*)\\?.*"});
            //知识库文章评论
            put("knowledgeComments", new String[]{"/m/articles/knowledge/(\\d*)/comments", "/m/articles/knowledge/(\\d*)/comments\\?.*"});
            //行业资讯文章评论
            put("newsComments", new String[]{"/m/articles/news/(\\d*)/comments", "/m/articles/news/(\\d*)/comments\\?.*"});

            //所有问题
            put("questionAll", new String[]{"/m/questions/all", "/m/questions/all\\?.*"});
            //提问页
            put("questionAsk", new String[]{"/m/questions/ask", "/m/questions/ask\\?.*"});
            //达人未解答
            put("questionUnsolved", new String[]{"/m/questions/unSolved", "/m/questions/unSolved\\?.*"});
            //日志列表页
            put("diaries", new String[]{"/m/diaries", "/m/diaries\\?.*"});
            //知识库文章列表页
            put("articlesKnowledge", new String[]{"/m/articles/knowledge", "/m/articles/knowledge\\?.*"});
            //行业资讯文章列表页
            put("articlesNews", new String[]{"/m/articles/news", "/m/articles/news\\?.*"});
            //消息（覆盖上面的同名规则）
            put("messages", new String[]{"/m/messages", "/m/messages\\?.*"});
            //话题介绍页
            put("topicIntroduce", new String[]{"/m/topics/(\\d*)/introduce", "/m/topics/(\\d*)/introduce\\?.*"});
            //话题首页
            put("topic", new String[]{"/m/topics/(((?![\\?/]).)*)", "/m/topics/(((?![\\?/]).)*)\\?.*"});
            //拍照提问
            put("photoFlower", new String[]{"/m/questions/photo", "/m/questions/photo\\?.*"});
            //个人主页
            put("personal", new String[]{"/m/personal/(\\d*)", "/m/personal/(\\d*)\\?.*"});
            //意见反馈列表
            put("feedback", new String[]{"/m/feedback/history", "/m/feedback/history\\?.*"});
            //专家认证页面
            put("expertCertification", new String[]{"/m/expert/certification", "/m/expert/certification\\?.*"});
        }
    };

    public static void parseUri(Context context, Uri uri) {
        parseUri(context, uri, null);
    }

    /**
     * 打开匹配的本地页面，未匹配且非自定义scheme时用网页打开
     */
    public static void parseUri(Context context, Uri uri, WebView webView) {
        if (uri != null) {
            String schemeSpecificPart = uri.getSchemeSpecificPart();
            boolean handled = analyseRegular(context, schemeSpecificPart, uri.getScheme());

            // A Uri with either app scheme that matched no native route ends here with no screen
            // opened. Unknown app links are therefore ignored rather than shown as web pages.
            if (handled || uri.getScheme().equals(SCHEME_APP) || uri.getScheme().equals(SCHEME_APP_NONGBANGZHU)) {
                //屏蔽自定义scheme
            } else {
                if (webView != null) {
                    webView.loadUrl(uri.toString());
                } else {
                    WebActivity.launch(context, uri.toString());
                }
            }

        }
    }

    /**
     * 解析地址规则
     *
     * @param schemeSpecificPart 地址
     */
    private static boolean analyseRegular(Context context, String schemeSpecificPart, String urlScheme) {
        boolean isRegular = false;

        // ConcurrentHashMap iteration order is unspecified. Only the questionDetail route can make
        // match return true, though, so the order does not change which screen opens. The second
        // "messages" put replaces the first, so only its pair of patterns is in the table.
        for (String key : map.keySet()) {
            String[] values = map.get(key);
            for (String value : values) {
                isRegular = match(context, schemeSpecificPart, key, value, urlScheme);
                if (isRegular) {
                    break;
                }
            }
            if (isRegular) {
                break;
            }
        }

        return isRegular;
    }

    private static boolean match(Context context, String schemeSpecificPart, String key, String value, String urlScheme) {
        //规则起始
        boolean isRegular = false;

        Pattern pattern = Pattern.compile(getFormatSchemeSpecificPart(value, urlScheme));
        Matcher matcher = pattern.matcher(schemeSpecificPart);
        if (matcher.matches()) {
            isRegular = true;
            // A regex hit counts as handled only if its key has a case here, and questionDetail is
            // the only case. Other matched routes reset isRegular to false, so the search goes on
            // and the Uri can reach the web fallback.
            switch (key) {
                // 达人解答
                case "questionDetail": {
                    // Group 1 is one or more digits, so parseLong fails only when the id exceeds
                    // the long range; that throws NumberFormatException out of parseUri.
                    CommunicationDetailsActivity.launch(context, Long.parseLong(matcher.group(1)));
                    break;
                }
                default: {
                    isRegular = false;
                    break;
                }
            }
        }

        return isRegular;
    }

    /**
     * 格式化uri
     */
    private static String getFormatSchemeSpecificPart(String value, String urlScheme) {
        String host;
        // Only the exact scheme "guatian" selects the second host pattern; http, https and
        // "huabanlv" all use HOST.
        if (urlScheme.equals(SCHEME_APP_NONGBANGZHU)) {
            host = HOST_NONGBANGZHU;
        } else {
            host = HOST;
        }
        return "//" + host + value;
    }

}
