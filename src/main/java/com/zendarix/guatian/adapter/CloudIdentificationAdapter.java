/*
 * Reuses the question-card adapter unchanged, passing the list and column width straight through.
 */
package com.zendarix.guatian.adapter;

import java.util.List;

import zenvavik.bean.Question;

/**
 * 识别结果页下方“相关问题”列表：与交流页相同的问题卡片。
 */
public class CloudIdentificationAdapter extends CommunicationAdapter {

    public CloudIdentificationAdapter(List<Question> list, int itemWidth) {
        super(list, itemWidth);
    }
}
